// Stand-in for the Shanyan SDK's one-key page for Unicom and Telecom numbers (see AuthPageActivity).
package com.chuanglan.shanyan_sdk.view;

public class ShanYanOneKeyActivity extends AuthPageActivity {
}
