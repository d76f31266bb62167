/*
 * Posts login-flow maps as JSON bodies. The code and login requests send no token header, while
 * device binding sends the stored token, so binding uses whatever token is stored at call time.
 */
package com.seltetix.jisuqd.model.impl;

import com.google.gson.Gson;
import com.seltetix.jisuqd.model.ILoginModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class LoginModelImpl implements ILoginModel {
    @Override
    public void getCode(Map<String, Object> map, Callback callback) {
        // Sent without the token header, unlike every other request in these models except login.
        OkGo.post("https://api.app.example/jisu/mobile/vcode/sms")
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }

    @Override
    public void login(Map<String, Object> map, Callback callback) {
        OkGo.post("https://api.app.example/jisu/mobile/customer/login")
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }

    @Override
    public void bindDeviceToken(Map<String, Object> map, Callback callback) {
        // The token is read when the request is built, so a token from login must already be
        // stored before this call for it to be sent.
        OkGo.post("https://api.app.example/jisu/mobile/customer/bind/device")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }
}
