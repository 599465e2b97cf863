package fenronia.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;

public class SelectAgreeClickListener implements View.OnClickListener {
    public final CmccLoginActivity activity;

    public SelectAgreeClickListener(CmccLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing unless both agreeBox and agreeHint exist; only then is agreeBox checked and
        // agreeHint hidden.
        if (activity.agreeBox != null && activity.agreeHint != null) {
            activity.agreeBox.setChecked(true);
            activity.agreeHint.setVisibility(View.GONE);
            activity.agreed.setVisibility(View.VISIBLE);
        }
    }
}
