// Stand-in for China Mobile's sign-in page (a sign-in service, not rebuilt): the masked number, a
// login button (id mobileAuthPageoneKeyLogin) and back. As the SDK's page does, it keeps the number
// in field o and leaves by a(boolean).
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class GenLoginAuthActivity extends Activity {
    public static final String EXTRA_NUMBER = "number";
    private static WeakReference<GenLoginAuthActivity> sCurrent = new WeakReference<>(null);

    private String o;

    public static Activity current() {
        return sCurrent.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sCurrent = new WeakReference<>(this);
        o = getIntent().getStringExtra(EXTRA_NUMBER);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView number = new TextView(this);
        number.setText(o);
        root.addView(number);
        Button login = new Button(this);
        login.setId(getResources().getIdentifier("mobileAuthPageoneKeyLogin", "id", getPackageName()));
        login.setText("本机号码一键登录");
        login.setOnClickListener(v -> login());
        root.addView(login);
        setContentView(root);
    }

    private void login() {
        GenAuthnHelper helper = GenAuthnHelper.getInstance(this);
        GenAuthThemeConfig config = helper.getAuthThemeConfig();
        GenLoginClickListener listener = config == null ? null : config.loginClickListener;
        if (listener != null) {
            listener.onLoginClickStart(this, new JSONObject());
        }
        helper.pageLogin();
        if (listener != null) {
            listener.onLoginClickComplete(this, new JSONObject());
        }
    }

    /** Leaves the page; true when the user cancels. */
    private void a(boolean cancel) {
        if (cancel) {
            GenAuthnHelper.getInstance(this).pageCancel();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        a(true);
    }

    @Override
    protected void onDestroy() {
        if (sCurrent.get() == this) {
            sCurrent.clear();
        }
        super.onDestroy();
    }
}
