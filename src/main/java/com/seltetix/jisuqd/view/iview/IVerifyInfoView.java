/*
 * Single callback that hands the implementing view a Userinfo object and returns nothing.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.Userinfo;

public interface IVerifyInfoView {
    void onGetUserinfoSuccess(Userinfo userinfo);
}
