/*
 * Three callbacks: a no-argument onGetAuthCodeSuccess, one taking a LoginInfo, and one taking a
 * Userinfo.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.LoginInfo;
import com.seltetix.jisuqd.bean.Userinfo;

public interface ILoginView {
    void onGetAuthCodeSuccess();

    void onLoginSuccess(LoginInfo loginInfo);

    void onGetUserinfoSuccess(Userinfo userinfo);
}
