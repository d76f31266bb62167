/*
 * Serializable, read-only coupon record that can be passed whole between screens. Its id, money,
 * status and both times are all strings, so callers must parse the amount or the dates before
 * doing arithmetic or comparing them; absent fields read null.
 */
package com.seltetix.jisuqd.bean;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable {
    private String coupon_id;
    private String coupon_money;
    private String status;
    private String name;
    private String remarks;
    private String create_time;
    private String end_time;

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
