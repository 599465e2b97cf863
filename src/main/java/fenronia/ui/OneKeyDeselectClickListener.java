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
        // Does nothing unless both agreeBox and agreeHint exist; only the checked state of agreeBox
        // differs from OneKeySelectClickListener.
        if (activity.agreeBox != null && activity.agreeHint != null) {
            activity.agreeBox.setChecked(false);
            activity.agreed.setVisibility(View.VISIBLE);
            activity.agreeHint.setVisibility(View.GONE);
        }
    }
}
