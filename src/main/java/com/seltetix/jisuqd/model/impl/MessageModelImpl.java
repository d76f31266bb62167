/*
 * Handles message requests: the list and unread count are GETs, marking read is a JSON POST, and
 * all carry the stored token header and report through the callback.
 */
package com.seltetix.jisuqd.model.impl;

import com.google.gson.Gson;
import com.seltetix.jisuqd.model.IMessageModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class MessageModelImpl implements IMessageModel {
    @Override
    public void selectMessage(Map<String,String> map,Callback callback) {
        // The map becomes query parameters on the v2 list endpoint, whereas marking read uses the
        // unversioned path.
        OkGo.get("https://api.app.example/jisu/mobile/v2/customer/message/list")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .params(map)
                .execute(callback);

    }

    @Override
    public void readMessage(Map<String,String> map,Callback callback) {
        // The map is sent as a JSON body rather than as query parameters.
        OkGo.post("https://api.app.example/jisu/mobile/customer/message/read")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);

    }

    @Override
    public void selectUnreadMessageCount(Callback callback) {
        OkGo.get("https://api.app.example/jisu/mobile/customer/message/info")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .execute(callback);

    }
}
