// Stands in for the WeChat OpenSDK (com.tencent.mm.opensdk, a billing SDK that can't be had): a
// plain stand-in written from the app's calls.
package com.tencent.mm.opensdk.modelbase;

/**
 * WeChat's answer to a request. errCode 0 means done, -2 that the user cancelled.
 */
public class BaseResp {
    public int errCode;
}
