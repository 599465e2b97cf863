package ui.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets the window draw its own status bar, as the light and dark modes need.
 */
public class StatusBarHelper {
    public static void initStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
