/*
 * Sends the version-check GET with the stored token in the Json-Web-Token header; OkGo runs it
 * asynchronously and hands the response to the caller's callback.
 */
package com.seltetix.jisuqd.model.impl;

import com.seltetix.jisuqd.model.IAppUpdateModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

public class AppUpdateModelImpl implements IAppUpdateModel {
    @Override
    public void appUpdateCheck(Callback callback) {
        OkGo.get("https://api.app.example/jisu/mobile/check/version")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .execute(callback);

    }
}
