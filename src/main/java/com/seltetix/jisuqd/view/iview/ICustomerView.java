/*
 * Single callback that passes a list of Customer objects to the implementing view.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.Customer;

import java.util.List;

public interface ICustomerView {
    void onGetCustomerSuccess(List<Customer> customers);
}
