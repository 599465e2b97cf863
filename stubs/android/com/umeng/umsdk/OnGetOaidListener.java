// Stand-in for the Umeng SDK's OAID callback.
package com.umeng.umsdk;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
