/*
 * Same Coupon-list callback signature as ICouponEnableView, declared as a separate interface type.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.Coupon;

import java.util.List;

public interface ICouponRechargeView {
    void onGetCouponSuccess(List<Coupon> list);
}
