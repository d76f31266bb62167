/*
 * Holds one payment parameter string; it reads null until the object is filled.
 */
package com.seltetix.jisuqd.bean;

/**
 * 支付宝支付参数
 */
public class AlipayInfo {
    private String payParam;

    public String getPayParam() {
        return payParam;
    }
}
