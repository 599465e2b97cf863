/*
 * An Instrumentation that intercepts activity creation and, for three login-SDK authorization
 * activity class names, creates a replacement activity instead, delegating all creation to the
 * wrapped base instrumentation. Each matched intent gets its extras class loader set and a
 * component pointing at the replacement within the given context. The CmccLoginActivity case picks
 * its replacement by OneKeyManager.currentProvider. Any other class name passes through unchanged.
 */
package onekey;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qiniu.qlogin_fenronia.QSYCmccLoginActivity;
import com.qiniu.qlogin_fenronia.QSYLoginActivity;
import com.qiniu.qloin_cmcc.QCmccActivity;

public class LoginActivityInstrumentation extends Instrumentation {

    public Instrumentation baseInstrumentation;
    public Context context;


    public LoginActivityInstrumentation(Instrumentation instrumentation, Context context) {
        baseInstrumentation = instrumentation;
        this.context = context;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException {
        if (className.equals("com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity")) {
            try {
                //进行 extra 取值操作
                intent.setExtrasClassLoader(cl);
                // Reading an extra makes the bundle unparcel with the class loader set above, so
                // later extras reads in the replacement activity can resolve the SDK's classes;
                // the returned value is discarded.
                intent.getBooleanExtra("a", false);
                // 创蓝闪验，在 intent 中设置新的 activity component
                intent.setComponent(new ComponentName(context, QSYLoginActivity.class.getName()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if the try block threw, instantiating by the class name passed here rather
            // than by the intent's component.
            return baseInstrumentation.newActivity(cl, QSYLoginActivity.class.getName(), intent);
        } else if (className.equals("com.chuanglan.shanyan_sdk.view.CmccLoginActivity")) {
            try {
                //进行 extra 取值操作
                intent.setExtrasClassLoader(cl);
                intent.getBooleanExtra("a", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Chooses between the two replacements by provider name; a null currentProvider would
            // throw here because equals is called on it.
            if (OneKeyManager.currentProvider.equals("chuanglan")) {
                intent.setComponent(new ComponentName(context, QSYCmccLoginActivity.class.getName()));
                return baseInstrumentation.newActivity(cl, QSYCmccLoginActivity.class.getName(), intent);
            } else {
                intent.setComponent(new ComponentName(context, QCmccActivity.class.getName()));
                return baseInstrumentation.newActivity(cl, QCmccActivity.class.getName(), intent);
            }
        } else if (className.equals("com.cmic.gen.sdk.view.GenLoginAuthActivity")) {
            try {
                //进行 extra 取值操作
                intent.setExtrasClassLoader(cl);
                intent.getBooleanExtra("a", false);
                intent.setComponent(new ComponentName(context, QCmccActivity.class.getName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseInstrumentation.newActivity(cl, QCmccActivity.class.getName(), intent);
        }
        return baseInstrumentation.newActivity(cl, className, intent);
    }
}
