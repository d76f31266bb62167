/*
 * Reads deposit info, submits a deposit as a JSON POST, and loads banners, all with the stored
 * token header and results delivered to the callback.
 */
package com.seltetix.jisuqd.model.impl;

import com.google.gson.Gson;
import com.seltetix.jisuqd.model.IRechargeModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class RechargeModelImpl implements IRechargeModel {
    @Override
    public void selectRechargeInfo(Callback callback) {
        // Takes no parameters beyond the token header.
        OkGo.get("https://api.app.example/jisu/mobile/v2/deposit/info")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .execute(callback);
    }

    @Override
    public void rechargeInfo(Map<String, String> map, Callback callback) {
        // The map is serialized into the JSON body of the v2 deposit add request.
        OkGo.post("https://api.app.example/jisu/mobile/v2/deposit/add")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }

    @Override
    public void getAdvertisementList(Callback callback) {
        // The same banner endpoint as the home and customer models.
        OkGo.get("https://api.app.example/jisu/mobile/v1/banner/list")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .execute(callback);

    }
}
