/*
 * Fetches the trade record list with a GET request. The caller's map becomes the query parameters,
 * and the raw reply goes to the callback.
 */
package com.seltetix.jisuqd.model.impl;

import com.seltetix.jisuqd.model.ITransitionRecordModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

/**
 * 流水记录（页面）数据模型层实现类
 */
public class TransitionRecordModelImpl implements ITransitionRecordModel {

    /**
     * 交易流水查询
     */
    @Override
    public void selectTransitionRecord(Map<String, String> map, Callback callback) {
        // The stored token is read at each call and sent as a header together with the map's
        // parameters.
        OkGo.<String>get("https://m.app-server.example/jisu/mobile/customer/trade/list")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .params(map)
                .execute(callback);
    }
}
