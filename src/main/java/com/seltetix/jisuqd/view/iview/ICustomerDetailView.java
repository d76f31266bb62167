/*
 * One callback delivers CustomerData; the other two take no arguments and return nothing.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.CustomerData;

public interface ICustomerDetailView {
    void onGetCustomerDetailSuccess(CustomerData customerData);

    void onCustomerLoanSuccess();

    void onReturnOrderSuccess();
}
