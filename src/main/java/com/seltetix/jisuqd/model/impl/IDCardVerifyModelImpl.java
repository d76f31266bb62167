/*
 * Sends identity-verification requests: a multipart image upload built from a file path and
 * integer type, plus four JSON POSTs that serialize the caller's map. Every request carries the
 * stored token header and reports through the callback.
 */
package com.seltetix.jisuqd.model.impl;

import com.google.gson.Gson;
import com.seltetix.jisuqd.model.IIDCardVerifyModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.File;
import java.util.Map;

public class IDCardVerifyModelImpl implements IIDCardVerifyModel {
    @Override
    public void uploadImage(Map<String, Object> map, Callback callback) {
        // The map must hold a String path under "file" and an Integer under "type"; a missing
        // entry throws NullPointerException before any request is made, and a wrong type throws
        // ClassCastException.
        File file = new File((String) map.get("file"));
        OkGo.post("https://api.app.example/jisu/mobile/v2/upload")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .isMultipart(true)
                .params("file", file)
                .params("type", ((Integer) map.get("type")).intValue())
                .execute(callback);
    }

    @Override
    public void submitVerify(Map<String, String> map, Callback callback) {
        OkGo.post("https://api.app.example/jisu/mobile/customer/auth/add")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }

    @Override
    public void submitVerifyV2(Map<String, String> map, Callback callback) {
        // Same body as submitVerify but sent to the v2 endpoint.
        OkGo.post("https://api.app.example/jisu/mobile/v2/customer/auth/add")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }

    @Override
    public void verifyIdCard(Map<String, String> map, Callback callback) {
        OkGo.post("https://api.app.example/jisu/mobile/v1/customer/idcard/verify")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }

    @Override
    public void getESignUrl(Map<String,String> map ,Callback callback) {
        // Posts the map to the sign-flow protocol endpoint as JSON.
        OkGo.post("https://api.app.example/jisu/mobile/get/sign/flows/protocol")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }
}
