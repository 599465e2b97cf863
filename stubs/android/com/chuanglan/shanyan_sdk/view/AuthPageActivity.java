// Stand-in for the Shanyan one-key login SDK's page (a sign-in service, not rebuilt): the
// operator's line, the masked number, the agreement box, the login button, back and a loading
// view, under the SDK's ids. Login and back go to the SDK core's page listener.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class AuthPageActivity extends Activity {
    public static final String EXTRA_NUMBER = "number";
    public static final String EXTRA_IDENTIFY = "identify";

    /** Set by the SDK core before it opens the page. */
    public interface PageListener {
        void onLogin(AuthPageActivity page);

        void onBack(AuthPageActivity page);
    }

    public static volatile PageListener pageListener;

    public CheckBox agreeBox;
    public View agreeHint;
    public View agreed;
    private FrameLayout loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(this);
        back.setId(id("fenronia_view_navigationbar_back_root"));
        back.setText("返回");
        back.setOnClickListener(v -> {
            if (pageListener != null) {
                pageListener.onBack(this);
            } else {
                finish();
            }
        });
        root.addView(back);
        TextView number = new TextView(this);
        number.setId(id("fenronia_view_tv_per_code"));
        number.setText(getIntent().getStringExtra(EXTRA_NUMBER));
        root.addView(number);
        TextView identify = new TextView(this);
        identify.setId(id("fenronia_view_identify_tv"));
        identify.setText(getIntent().getStringExtra(EXTRA_IDENTIFY));
        root.addView(identify);
        agreeBox = new CheckBox(this);
        root.addView(agreeBox);
        agreeHint = new TextView(this);
        root.addView(agreeHint);
        agreed = new TextView(this);
        agreed.setVisibility(View.GONE);
        root.addView(agreed);
        Button login = new Button(this);
        login.setId(id("fenronia_view_bt_one_key_login"));
        login.setText("本机号码一键登录");
        login.setOnClickListener(v -> {
            if (pageListener != null) {
                pageListener.onLogin(this);
            }
        });
        root.addView(login);
        loading = new FrameLayout(this);
        loading.setId(id("fenronia_view_onkeylogin_loading"));
        loading.setVisibility(View.GONE);
        loading.addView(new ProgressBar(this));
        root.addView(loading);
        setContentView(root);
    }

    public void showLoading(boolean show) {
        View view = findViewById(id("fenronia_view_onkeylogin_loading"));
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        findViewById(id("fenronia_view_navigationbar_back_root")).performClick();
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }
}
