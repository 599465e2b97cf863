// Stand-in for the Shanyan SDK's one-key page for Unicom and Telecom numbers (see AuthPageActivity).
package com.chuanglan.shanyan_sdk.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

public class ShanYanOneKeyActivity extends AuthPageActivity {
    public CheckBox t_2;
    public View w_2;
    public View x_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        t_2 = agreeBox;
        w_2 = agreeHint;
        x_2 = agreed;
    }
}
