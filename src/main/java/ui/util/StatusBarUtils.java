package ui.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    // Set status bar color
    public static void setStatusBarColor(Activity activity, int statusBarColor) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the status bar background, so the color set
        // below would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // FLAG_TRANSLUCENT_STATUS must be cleared before setting to display StatusBarColor
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusBarColor);
    }

    /**
     * Setting light/dark mode
     * @param activity Set activity
     * @param isDarkMode Whether the status bar content is drawn dark
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        StatusBarHelper.initStatusBar(activity);


        Window window = activity.getWindow();
        // True sets LIGHT_STATUS_BAR, which draws the status bar icons dark, and false clears it.
        // The OR and AND-NOT keep the other system UI flags.
        if (isDarkMode) {
            View decorView = window.getDecorView();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            View decorView = window.getDecorView();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
    }
}
