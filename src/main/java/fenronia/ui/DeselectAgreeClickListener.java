package fenronia.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;

public class DeselectAgreeClickListener implements View.OnClickListener {
    public final CmccLoginActivity activity;

    public DeselectAgreeClickListener(CmccLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing unless both agreeBox and agreeHint exist; only the checked state of agreeBox
        // differs from SelectAgreeClickListener.
        if (activity.agreeBox != null && activity.agreeHint != null) {
            activity.agreeBox.setChecked(false);
            activity.agreed.setVisibility(View.VISIBLE);
            activity.agreeHint.setVisibility(View.GONE);
        }
    }
}
