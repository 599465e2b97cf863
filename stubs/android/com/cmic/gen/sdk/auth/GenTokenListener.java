// Stand-in for China Mobile's sign-in SDK callback (a sign-in service, not rebuilt).
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
