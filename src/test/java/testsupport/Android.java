package testsupport;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the Android system does that Robolectric leaves to the test: running the activity that the
 * app started, and the main thread while background work answers.
 */
public final class Android {
    private Android() {
    }

    /** Runs the main thread until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates and shows the activity that the app started last, through the process's
     * instrumentation, as the system does.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchStarted() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Instrumentation instrumentation = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mInstrumentation");
            Activity activity = instrumentation.newActivity(RuntimeEnvironment.getApplication().getClassLoader(),
                    intent.getComponent().getClassName(), intent);
            ActivityController.of(activity, intent).setup();
            return (T) activity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
