/*
 * Four callbacks, each with its own payload: a plain String for onGetAlipayInfoSuccess, a
 * WechatInfo, a RechargeInfo and a list of HomeBanner; none returns a value.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.HomeBanner;
import com.seltetix.jisuqd.bean.RechargeInfo;
import com.seltetix.jisuqd.bean.WechatInfo;

import java.util.List;

public interface IRechargeView {
    void onGetAlipayInfoSuccess(String alipayInfo);

    void onGetWechatPayInfoSuccess(WechatInfo wechatInfo);

    void onGetRechargeInfoSuccess(RechargeInfo rechargeInfo);

    void onGetAdvertisementListSuccess(List<HomeBanner> homeBanner);
}
