/*
 * Starts the app along its real launch path and prints what each screen shows, without asserting
 * anything. It launches the manifest's launcher activity, agrees to a dialog if one is showing,
 * and waits for that first screen to finish. It then rebuilds every started activity from its
 * class name alone and prints its visible texts.
 */
package com.teldavex.smxzs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Android;
import testsupport.FreshProcess;
import testsupport.StandIn;

/**
 * The README's start command: starts the app from its manifest's launcher with the stand-in
 * server running, agrees to the privacy dialog as a user would, and prints each screen it reaches
 * with the texts it shows. Run with: mvn -B -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @After
    public void tearDown() {
        FreshProcess.restoreInstrumentation();
    }

    @Test
    public void start() {
        System.out.println("stand-in server: " + StandIn.start());
        // A fixed device id, so that every run presents the same device.
        FreshProcess.device("5b4a39281706f5e4");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Resolves the launcher activity from the manifest; with none, the result is null and
        // launch fails on it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(launcher);
        print(screen.getClass().getName(), texts(screen.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When no dialog is showing, nothing is clicked and the first screen is waited on
        // directly.
        if (dialog != null && dialog.isShowing()) {
            print("dialog", texts(dialog.getWindow().getDecorView()));
            dialog.findViewById(com.teldavex.core.R.id.tv_positive).performClick();
        }
        Activity splash = screen;
        Android.await(splash::isFinishing);
        for (String next : Android.startedActivities()) {
            // Only the class name is copied, so extras of the original start intents do not reach
            // these screens.
            Intent intent = new Intent().setClassName(app, next);
            screen = launch(intent);
            Android.settle();
            print(screen.getClass().getName(), texts(screen.getWindow().getDecorView()));
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        try {
            // The class is loaded from the intent's component, and the unchecked cast assumes it
            // is an Activity.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped with its
     * whole subtree, and empty texts are left out.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void print(String screen, List<String> texts) {
        System.out.println("== " + screen);
        for (String text : texts) {
            // Newlines become spaces, so each text prints on one line under its screen.
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
