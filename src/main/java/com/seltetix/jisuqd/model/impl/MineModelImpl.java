/*
 * Loads the user's info with a JSON POST and uploads an image as a multipart form, both with the
 * stored token header.
 */
package com.seltetix.jisuqd.model.impl;

import com.google.gson.Gson;
import com.seltetix.jisuqd.model.IMineModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.File;
import java.util.Map;

public class MineModelImpl implements IMineModel {
    @Override
    public void selectUserinfo(Map<String, Object> map, Callback callback) {
        // The map is posted as JSON; an empty map still sends a {} body.
        OkGo.post("https://api.app.example/jisu/mobile/customer/info")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }

    @Override
    public void uploadImage(Map<String, Object> map, Callback callback) {
        // Same upload as IDCardVerifyModelImpl: "file" must map to a String path and "type" to an
        // Integer, or a NullPointerException or ClassCastException is thrown before sending.
        File file = new File((String) map.get("file"));
        OkGo.post("https://api.app.example/jisu/mobile/v2/upload")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .isMultipart(true)
                .params("file", file)
                .params("type", ((Integer) map.get("type")).intValue())
                .execute(callback);
    }
}
