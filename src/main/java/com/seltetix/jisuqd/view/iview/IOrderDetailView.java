/*
 * Six callbacks: three deliver an OrderDetail, a Userinfo and a Coupon list, and three take no
 * arguments, so only the method called tells which outcome occurred.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.Coupon;
import com.seltetix.jisuqd.bean.OrderDetail;
import com.seltetix.jisuqd.bean.Userinfo;

import java.util.List;

public interface IOrderDetailView {
    void onGetOrderDetailSuccess(OrderDetail orderDetail);

    void onGetUserinfoSuccess(Userinfo userinfo);

    void onGetCouponSuccess(List<Coupon> list);

    void onSnatchOrderSuccess();

    void onBalanceNotEnough();

    void onOrderSnatchByOther();
}
