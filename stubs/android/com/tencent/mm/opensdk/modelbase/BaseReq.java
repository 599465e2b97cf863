// Stand-in for the WeChat OpenSDK's request base (a sign-in and billing service, not rebuilt).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
