/*
 * Holds the login SDK's shared state in one lazily created object and routes every result to the
 * app. prepare stores the context and the carrier helper and hands the same two to the LoginAuth
 * singleton. failStep turns a refused step into a result message and sends it to that step's
 * listeners. Each deliver method takes its listener out of its field, clears the field and posts
 * the call onto the main thread. The executor must be set before startTask, which uses it without
 * a check.
 */
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import auth.AuthUIConfig;
import auth.LoginAuth;
import auth.PhoneInfoCollector;
import listener.InitListener;
import listener.LoginAuthListener;
import listener.LoginResultListener;
import listener.PreMobileListener;
import listener.TokenListener;
import util.ConfigReader;

import java.util.concurrent.ExecutorService;

/**
 * The login SDK's core: its context, task executor, carrier helper, page style and the listeners of
 * the running calls. Each listener hears one result, on the main thread, and is then let go.
 */
public class AuthCore {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * object.
     */
    private static volatile AuthCore instance;

    public Context context;
    public ExecutorService executor;
    public String appId;
    public GenAuthnHelper genAuthnHelper;
    public InitListener initListener;
    public PreMobileListener preMobileListener;
    public TokenListener tokenListener;
    public LoginAuthListener loginAuthListener;
    public LoginResultListener loginResultListener;
    public AuthUIConfig portraitConfig;
    public AuthUIConfig landscapeConfig;
    public AuthUIConfig uiConfig;
    /** The page closes itself once it has a result. */
    public boolean isDialog;

    /**
     * Bound to the main looper when the object is built, so every delivery runs on the main thread
     * whichever thread calls it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AuthCore getInstance() {
        if (instance == null) {
            synchronized (AuthCore.class) {
                if (instance == null) {
                    instance = new AuthCore();
                }
            }
        }
        return instance;
    }

    /**
     * clearCache can drop the carrier scrip only after this has run, because until then
     * genAuthnHelper is null and that step is skipped.
     */
    public void prepare(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        genAuthnHelper = GenAuthnHelper.getInstance(context);
        LoginAuth.getInstance().context = context;
        LoginAuth.getInstance().authHelper = genAuthnHelper;
    }

    /**
     * Queues a task: 2 is the number pre-fetch.
     */
    public void startTask(int type, Object extra, long uptime, long wallClock) {
        // Other types are ignored; uptime and wallClock go to the collector unchanged.
        if (type == 2) {
            executor.execute(() -> PhoneInfoCollector.getInstance().collect(uptime, wallClock));
        }
    }

    /**
     * Forgets the pre-fetched number.
     */
    public void clearCache(Context context) {
        // All four keys go in one edit, and a key that is not stored is simply passed over.
        ConfigReader.remove(context, "timeend", "cucc_fakeMobile", "cucc_accessCode", "securityphone");
        if (genAuthnHelper != null) {
            genAuthnHelper.delScrip();
        }
    }

    /**
     * A step that may not run: 1 init, 2 pre-fetch, 3 token or login page.
     */
    public void failStep(int step, int code, String desc) {
        // desc fills both innerDesc and message, so failStep(2, 1004, "x") gives
        // {"innerCode":1004,"innerDesc":"x","message":"x"}.
        String msg = util.ResultUtils.build(code, desc, desc);
        if (step == 1) {
            deliverInit(code, msg);
        } else if (step == 2) {
            deliverPreMobile(code, msg);
        } else {
            // Every step other than 1 and 2, including 3 and 0, reaches both the token and the
            // login-page listener, so whichever of them is set hears it.
            deliverToken(code, msg);
            deliverLoginAuth(code, msg);
        }
    }

    public void deliverInit(int code, String msg) {
        InitListener listener = initListener;
        // The field is cleared before posting, so a second delivery finds null and is dropped, and
        // a new call can set its listener at once. The lambda holds the local copy.
        initListener = null;
        if (listener != null) {
            mainHandler.post(() -> listener.onResult(code, msg));
        }
    }

    public void deliverPreMobile(int code, String msg) {
        PreMobileListener listener = preMobileListener;
        preMobileListener = null;
        if (listener != null) {
            mainHandler.post(() -> listener.onResult(code, msg));
        }
    }

    public void deliverToken(int code, String msg) {
        TokenListener listener = tokenListener;
        tokenListener = null;
        if (listener != null) {
            mainHandler.post(() -> listener.onResult(code, msg));
        }
    }

    public void deliverLoginAuth(int code, String msg) {
        LoginAuthListener listener = loginAuthListener;
        loginAuthListener = null;
        if (listener != null) {
            mainHandler.post(() -> listener.onResult(code, msg));
        }
    }

    public void deliverLoginResult(int code, String msg) {
        LoginResultListener listener = loginResultListener;
        loginResultListener = null;
        if (listener != null) {
            mainHandler.post(() -> listener.onResult(code, msg));
        }
    }

    /**
     * The runnable always runs later through the queue, even when called from the main thread.
     */
    public void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
