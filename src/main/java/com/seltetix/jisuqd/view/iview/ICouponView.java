/*
 * Declares one method, onGetCouponSuccess, which passes a list of Coupon objects.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.Coupon;

import java.util.List;

public interface ICouponView {
    void onGetCouponSuccess(List<Coupon> coupons);
}
