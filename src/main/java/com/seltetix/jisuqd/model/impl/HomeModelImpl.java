/*
 * Issues the home screen's GET requests; every one carries the stored token header, only the goods
 * list adds query parameters, and each result goes to the caller's callback.
 */
package com.seltetix.jisuqd.model.impl;

import com.seltetix.jisuqd.model.IHomeModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class HomeModelImpl implements IHomeModel {
    @Override
    public void selectHomeBanner(Callback callback) {
        // Shares its banner URL with CustomerModelImpl and RechargeModelImpl.
        OkGo.get("https://api.app.example/jisu/mobile/v1/banner/list")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .execute(callback);
    }

    @Override
    public void selectLoanList(Map<String, String> map,Callback callback) {
        // The map's entries are appended as query parameters; an empty map sends none.
        OkGo.get("https://api.app.example/jisu/mobile/goods/list")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .params(map)
                .execute(callback);

    }

    @Override
    public void selectMainAdvert(Callback callback) {
        // Fetches the index info used as the main advert, with no parameters.
        OkGo.get("https://api.app.example/jisu/mobile/index/info")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .execute(callback);

    }

    @Override
    public void getFunctionBar(Callback callback) {
        // This and the order navigation request both use the new/ path prefix and take no
        // parameters.
        OkGo.get("https://api.app.example/jisu/mobile/new/function/bar/list")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .execute(callback);
    }

    @Override
    public void getOrderNavList(Callback callback) {
        OkGo.get("https://api.app.example/jisu/mobile/new/order/nav/list")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .execute(callback);
    }
}
