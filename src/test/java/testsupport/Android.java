package testsupport;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import onekey.LoginActivityInstrumentation;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the Android system does that Robolectric leaves to the test: running the activity that the
 * app started, and the main thread while background work answers.
 */
public final class Android {
    private Android() {
    }

    /** Runs the main thread for a second, while background work answers. */
    public static void settle() {
        await(() -> false, 1_000);
    }

    /** Runs the main thread until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        await(condition, 10_000);
    }

    private static void await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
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
     * The next activity the app started, or null. QAuth.init wraps the process's instrumentation,
     * so what the app started is kept by the wrapper or by the instrumentation it wraps.
     */
    public static Intent nextStartedActivity() {
        Instrumentation instrumentation = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mInstrumentation");
        while (instrumentation != null) {
            ShadowInstrumentation shadow = Shadow.extract(instrumentation);
            Intent intent = ReflectionHelpers.callInstanceMethod(shadow, "getNextStartedActivity");
            if (intent != null) {
                return intent;
            }
            instrumentation = instrumentation instanceof LoginActivityInstrumentation
                    ? ((LoginActivityInstrumentation) instrumentation).baseInstrumentation : null;
        }
        return null;
    }

    /**
     * The activities the app started since the last call, in the order it started them.
     */
    public static java.util.List<String> startedActivities() {
        java.util.List<String> started = new java.util.ArrayList<>();
        for (Intent intent = nextStartedActivity(); intent != null; intent = nextStartedActivity()) {
            started.add(0, intent.getComponent().getClassName());
        }
        return started;
    }

    /**
     * Creates and shows the activity that the app started last, through the process's
     * instrumentation, as the system does.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchStarted() {
        Intent intent = nextStartedActivity();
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
