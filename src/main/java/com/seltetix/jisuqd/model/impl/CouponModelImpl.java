/*
 * Posts the coupon filter map as a JSON body with the stored token header and returns the reply
 * through the callback.
 */
package com.seltetix.jisuqd.model.impl;

import com.google.gson.Gson;
import com.seltetix.jisuqd.model.ICouponModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class CouponModelImpl implements ICouponModel {
    @Override
    public void selectCoupon(Map<String, Object> map, Callback callback) {
        // Gson turns the map into a JSON object, so each Object value is serialized by its own
        // type rather than as a string.
        OkGo.post("https://api.app.example/jisu/mobile/v3/customer/coupon/list")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .upJson(new Gson().toJson(map))
                .execute(callback);
    }
}
