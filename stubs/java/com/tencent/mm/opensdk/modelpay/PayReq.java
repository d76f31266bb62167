// Stands in for the WeChat OpenSDK (com.tencent.mm.opensdk, a billing SDK that can't be had): a
// plain stand-in written from the app's calls.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * A pay request built from the server's prepay answer.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
