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
        // Does nothing unless both b0 and k0 exist; only the checked state of b0 differs from
        // SelectAgreeClickListener.
        if (activity.b0 != null && activity.k0 != null) {
            activity.b0.setChecked(false);
            activity.e0.setVisibility(View.VISIBLE);
            activity.k0.setVisibility(View.GONE);
        }
    }
}
