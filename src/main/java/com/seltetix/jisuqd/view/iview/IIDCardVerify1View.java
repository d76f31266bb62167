/*
 * Two callbacks: one hands over a Userinfo, the other an ESignUrl object.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.ESignUrl;
import com.seltetix.jisuqd.bean.Userinfo;

public interface IIDCardVerify1View {
    void onGetUserinfoSuccess(Userinfo userinfo);

    void onGetESignUrlSuccess(ESignUrl data);
}
