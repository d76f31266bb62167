/*
 * Contract for the login flow: requesting an SMS code, logging in, and binding a device token.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface ILoginModel {
    void  getCode(Map<String,Object> map,Callback callback);

    void  login(Map<String,Object> map,Callback callback);
    //绑定设备信息
    void bindDeviceToken(Map<String,Object> map,Callback callback);
}
