package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface ICountryModel {
    void selectProvince(boolean is001, Callback callback);

    void selectCity(boolean is001, Map<String, String> map, Callback callback);
}
