/*
 * Reads and saves delivery settings without implementing an interface: one GET for current info
 * and two POSTs that send a parameter map as JSON, all with the stored token header.
 */
package com.seltetix.jisuqd.model.impl;

import com.google.gson.Gson;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class DeliverySettingModel {
    public void selectDeliverySetting(Callback callback) {
        OkGo.get("https://api.app.example/jisu/mobile/customer/distribute/info")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .execute(callback);
    }

    /**
     * Posts to the update endpoint, separate from the full save below; the map's contents are
     * chosen by the caller.
     */
    public void updateDeliverySettingStatus(Map<String,Object> param, Callback callback) {
        OkGo.post("https://api.app.example/jisu/mobile/customer/distribute/update")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(param))
                .execute(callback);
    }

    /**
     * Posts the whole settings map to the save endpoint.
     */
    public void updateDeliverySetting(Map<String,Object> param, Callback callback) {
        OkGo.post("https://api.app.example/jisu/mobile/customer/distribute/save")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(param))
                .execute(callback);
    }
}
