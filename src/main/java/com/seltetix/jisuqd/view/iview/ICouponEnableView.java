/*
 * Single callback that hands the implementing view a list of Coupon objects.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.Coupon;

import java.util.List;

public interface ICouponEnableView {
    void onGetCouponSuccess(List<Coupon> list);
}
