package fenronia.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

public class OneKeyDeselectClickListener implements View.OnClickListener {
    public final ShanYanOneKeyActivity activity;

    public OneKeyDeselectClickListener(ShanYanOneKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing unless both t_2 and w_2 exist; only the checked state of t_2 differs from
        // OneKeySelectClickListener.
        if (activity.t_2 != null && activity.w_2 != null) {
            activity.t_2.setChecked(false);
            activity.x_2.setVisibility(View.VISIBLE);
            activity.w_2.setVisibility(View.GONE);
        }
    }
}
