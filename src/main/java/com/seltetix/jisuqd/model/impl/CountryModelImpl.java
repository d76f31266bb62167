/*
 * Builds province and city GET requests: the flag selects the plain or v2 endpoint, the stored
 * token goes in a header, and OkGo delivers the result to the callback.
 */
package com.seltetix.jisuqd.model.impl;

import com.seltetix.jisuqd.model.ICountryModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class CountryModelImpl implements ICountryModel {
    @Override
    public void selectProvince(boolean wholeCountry, Callback callback) {
        String url;
        // True uses the unversioned list endpoint and false the v2 one; for example
        // selectProvince(false, cb) requests .../v2/province/list.
        if (wholeCountry) {
            url = "https://api.app.example/jisu/mobile/province/list";
        } else {
            url = "https://api.app.example/jisu/mobile/v2/province/list";
        }
        OkGo.get(url)
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .execute(callback);
    }

    @Override
    public void selectCity(boolean wholeCountry, Map<String, String> map, Callback callback) {
        String url;
        if (wholeCountry) {
            url = "https://api.app.example/jisu/mobile/city/list";
        } else {
            url = "https://api.app.example/jisu/mobile/v2/city/list";
        }
        // The map entries become query parameters, unlike the JSON bodies used by the POST
        // requests in other models.
        OkGo.get(url)
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .params(map)
                .execute(callback);
    }
}
