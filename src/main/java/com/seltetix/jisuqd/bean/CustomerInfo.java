/*
 * Wraps the customer list, which is null when it was never filled.
 */
package com.seltetix.jisuqd.bean;

import java.util.List;

/**
 * 我的客户列表
 */
public class CustomerInfo {
    private List<Customer> list;

    public List<Customer> getList() {
        return list;
    }
}
