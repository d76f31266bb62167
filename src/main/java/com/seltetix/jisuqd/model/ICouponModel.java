/*
 * Contract for fetching coupons, filtered by the fields in the given map.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface ICouponModel {

    void selectCoupon(Map<String,Object> map, Callback callback);

}
