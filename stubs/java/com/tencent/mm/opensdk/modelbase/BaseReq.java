// Stands in for the WeChat OpenSDK (com.tencent.mm.opensdk, a billing SDK that can't be had): a
// plain stand-in written from the app's calls.
package com.tencent.mm.opensdk.modelbase;

/**
 * A request sent to WeChat.
 */
public abstract class BaseReq {
}
