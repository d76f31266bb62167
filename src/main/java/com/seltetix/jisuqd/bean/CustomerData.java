/*
 * Pairs a customer's detail with three time strings for cancelling and coupon validity. The detail
 * is null when missing, so check it before reading its fields.
 */
package com.seltetix.jisuqd.bean;

/**
 * 客户详情及退单时限
 */
public class CustomerData {
    private CustomerDetail data;
    /**
     * These times are raw strings; nothing here parses or compares them.
     */
    private String cancel_gt_time;
    private String cancel_lt_time;
    private String cancal_coupon_valid_time;

    public CustomerDetail getData() {
        return data;
    }

    public String getCancel_gt_time() {
        return cancel_gt_time;
    }

    public String getCancel_lt_time() {
        return cancel_lt_time;
    }

    public String getCancal_coupon_valid_time() {
        return cancal_coupon_valid_time;
    }
}
