package fenronia.ui;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

public class OneKeySelectClickListener implements View.OnClickListener {
    public final ShanYanOneKeyActivity activity;

    public OneKeySelectClickListener(ShanYanOneKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing unless both t_2 and w_2 exist; only then is t_2 checked and w_2 hidden.
        if (activity.t_2 != null && activity.w_2 != null) {
            activity.t_2.setChecked(true);
            activity.w_2.setVisibility(View.GONE);
            activity.x_2.setVisibility(View.VISIBLE);
        }
    }
}
