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
        // Does nothing unless both b0 and k0 exist; only then is b0 checked and k0 hidden.
        if (activity.b0 != null && activity.k0 != null) {
            activity.b0.setChecked(true);
            activity.k0.setVisibility(View.GONE);
            activity.e0.setVisibility(View.VISIBLE);
        }
    }
}
