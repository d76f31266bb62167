/*
 * Wraps four customer requests; each adds the stored token header, the list uses query parameters,
 * detail and cancel post the map as JSON, and the banner request takes no input.
 */
package com.seltetix.jisuqd.model.impl;

import com.google.gson.Gson;
import com.seltetix.jisuqd.model.ICustomerModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class CustomerModelImpl implements ICustomerModel {
    @Override
    public void selectCustomer(Map<String, String> map, Callback callback) {
        OkGo.get("https://api.app.example/jisu/mobile/customer/goods/list")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .params(map)
                .execute(callback);
    }

    @Override
    public void selectCustomerDetail(Map<String, String> map,Callback callback) {
        // Unlike the list call, the detail request sends its map as a JSON body via POST.
        OkGo.post("https://api.app.example/jisu/mobile/customer/goods/detail")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }

    @Override
    public void returnOrder(Map<String, String> map,Callback callback) {
        // Posts to the cancel endpoint with the map as JSON; the callback receives the server's
        // reply.
        OkGo.post("https://api.app.example/jisu/mobile/customer/goods/cancel")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);

    }

    @Override
    public void getAdvertisementList(Callback callback) {
        // Same banner endpoint as HomeModelImpl and RechargeModelImpl, so a change to its URL
        // applies in three places.
        OkGo.get("https://api.app.example/jisu/mobile/v1/banner/list")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .execute(callback);

    }
}
