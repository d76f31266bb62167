/*
 * Sends the request that cancels the current account and passes the server's reply to the caller's
 * callback.
 */
package com.seltetix.jisuqd.model.impl;

import com.seltetix.jisuqd.model.ISettingModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

/**
 * 设置（页面）数据模型层实现类
 */
public class SettingModelImpl implements ISettingModel {

    /**
     * 注销账户
     */
    @Override
    public void deleteAccount(Callback callback) {
        // The token is read from preferences on each call, so the header carries whatever token is
        // stored at that moment.
        OkGo.<String>post("https://m.app-server.example/jisu/mobile/v1/cacnel/account")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .execute(callback);
    }
}
