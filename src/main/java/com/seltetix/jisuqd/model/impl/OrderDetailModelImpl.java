/*
 * Posts goods-detail and buy requests, each serializing the caller's map to JSON and sending the
 * stored token header.
 */
package com.seltetix.jisuqd.model.impl;

import com.google.gson.Gson;
import com.seltetix.jisuqd.model.IOrderDetailModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class OrderDetailModelImpl implements IOrderDetailModel {
    @Override
    public void selectOrderDetail(Map<String, String> map, Callback callback) {
        // Uses the general goods/detail path, not the customer goods detail used by
        // CustomerModelImpl.
        OkGo.post("https://api.app.example/jisu/mobile/goods/detail")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }

    @Override
    public void snatchOrder(Map<String, String> map, Callback callback) {
        // snatchOrder targets the customer buy endpoint with the map as the JSON body.
        OkGo.post("https://api.app.example/jisu/mobile/customer/goods/buy")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }

}
