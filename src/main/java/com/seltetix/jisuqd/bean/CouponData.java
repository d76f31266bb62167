/*
 * Wraps the coupon list, which is null when it was never filled.
 */
package com.seltetix.jisuqd.bean;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponData {
    private List<Coupon> list;

    public List<Coupon> getList() {
        return list;
    }
}
