/*
 * Puts the app's static state back to what a new process would have. reset clears the login
 * manager held by QAuth, the SDK singletons, the loaded user, the cached device id and the
 * event-bus lists. device sets the Android id that later reads of Settings.Secure return.
 * restoreInstrumentation unwraps the instrumentation that QAuth.init put around Robolectric's.
 * AppUnderTest.start calls reset and then device before it builds any activity, so the splash
 * screen starts from this cleared state.
 */
package testsupport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.qiniu.qlogin.QAuth;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.login.OneKeyLoginImpl;
import onekey.LoginActivityInstrumentation;
import onekey.GenOneKeyLogin;

/**
 * Robolectric gives each test a new Application but keeps the app's own singletons: this lets
 * them go, as a new process of the app would start without them.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    /**
     * Every field and setter is reached by name through reflection, so a renamed member fails here
     * with a ReflectiveOperationException, which is rethrown as IllegalStateException.
     */
    public static void reset() {
        try {
            Field inner = QAuth.class.getDeclaredField("loginInner");
            inner.setAccessible(true);
            // loginInner is static, so get(null) reads it; the steps below need it to be set
            // already, since a null manager throws at getClass.
            Object manager = inner.get(null);
            // A call of the last test may still wait on its lock: this process starts without it.
            Field mutex = manager.getClass().getDeclaredField("mutex");
            mutex.setAccessible(true);
            // The new mutex is created unlocked (false), so the first login call of this test can
            // take it at once.
            mutex.set(manager, kotlinx.coroutines.sync.MutexKt.Mutex(false));
            // getMethod needs the exact parameter type, so the primitive boolean.class and
            // long.class are passed rather than their wrapper classes.
            call(manager, "setReady", boolean.class, false);
            call(manager, "setCurrentLogin", com.qiniu.qlogin_core.IOneKeyLogin.class, null);
            call(manager, "setLastCheckTime", long.class, 0L);
            // Both login providers are put back as new instances, so nothing held by the previous
            // test's providers carries over.
            call(manager, "setChuanglanLogin", com.qiniu.qlogin_core.IOneKeyLogin.class, new OneKeyLoginImpl());
            call(manager, "setCmccLogin", com.qiniu.qlogin_core.IOneKeyLogin.class, new GenOneKeyLogin());
            QAuth.setUIConfig(null);
            // Each of these statics is set to null, as it is before its first use in a new
            // process.
            clear(core.AuthCore.class, "instance");
            clear(auth.LoginAuth.class, "instance");
            clear(auth.PhoneInfoCollector.class, "instance");
            clear(com.cmic.gen.sdk.auth.GenAuthnHelper.class, "instance");
            clear(com.teldavex.smxzs.bean.UserBean.class, "userBean");
            clear(com.teldavex.thirdsdk.oaid.OAIDManager.class, "sInstance");
            clear(com.teldavex.thirdsdk.hume.HumeManager.class, "sInstance");
            clear(com.teldavex.core.utils.DeviceIdUtil.class, "sDeviceId");
            // Each event-bus static may be either a Collection or a Map, so it is cleared in place
            // through whichever interface it has; a value that is neither fails the Map cast.
            for (String list : new String[]{"sSubscribers", "sStickyEvents"}) {
                Field f = com.teldavex.core.event.EventHelper.class.getDeclaredField(list);
                f.setAccessible(true);
                Object value = f.get(null);
                if (value instanceof java.util.Collection) {
                    ((java.util.Collection<?>) value).clear();
                } else {
                    ((java.util.Map<?, ?>) value).clear();
                }
            }
            // The SDK's init flags go back to not done and not running.
            sdk.SdkGlobals.initState = 0;
            sdk.SdkGlobals.initInProgress.set(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device's identity: its Android id.
     */
    public static void device(String androidId) {
        // Later reads of ANDROID_ID through this resolver, such as the OAID helper's, return this
        // value; AppUnderTest passes the hex of System.nanoTime, so each start is a new device.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, androidId);
    }

    /**
     * QAuth.init wraps the process's instrumentation; the test's end needs Robolectric's own back.
     */
    public static void restoreInstrumentation() {
        // Follows baseInstrumentation through every wrapper layer, so several nested wraps are
        // unwound too, and stores the first instrumentation that is not a wrapper back into the
        // activity thread.
        Object thread = RuntimeEnvironment.getActivityThread();
        Object current = ReflectionHelpers.getField(thread, "mInstrumentation");
        while (current instanceof LoginActivityInstrumentation) {
            current = ((LoginActivityInstrumentation) current).baseInstrumentation;
        }
        ReflectionHelpers.setField(thread, "mInstrumentation", current);
    }

    private static void call(Object target, String name, Class<?> type, Object value) throws ReflectiveOperationException {
        // getMethod finds only public methods, inherited ones included, with exactly this one
        // parameter type.
        Method method = target.getClass().getMethod(name, type);
        method.invoke(target, value);
    }

    private static void clear(Class<?> type, String field) throws ReflectiveOperationException {
        // getDeclaredField looks only in this class, not in its superclasses, and set(null, null)
        // works only on a static field.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
