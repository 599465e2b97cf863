// Stand-in for the Shanyan SDK's one-key page for China Mobile numbers (see AuthPageActivity).
package com.chuanglan.shanyan_sdk.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

public class CmccLoginActivity extends AuthPageActivity {
    public CheckBox b0;
    public View k0;
    public View e0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b0 = agreeBox;
        k0 = agreeHint;
        e0 = agreed;
    }
}
