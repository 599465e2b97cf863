// Stand-in for the Shanyan SDK's one-key page for China Mobile numbers (see AuthPageActivity).
package com.chuanglan.shanyan_sdk.view;

public class CmccLoginActivity extends AuthPageActivity {
}
