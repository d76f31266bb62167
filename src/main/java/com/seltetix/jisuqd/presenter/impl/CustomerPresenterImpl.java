/*
 * Fetches the customer list through CustomerModelImpl and reports it to CustomerFragment.
 * selectCustomer passes the caller's query parameters straight to the model. The callback parses
 * the JSON body into BaseData of CustomerInfo and ends in one view call: onGetCustomerSuccess with
 * the list or null, or onTokenInvalid. This presenter hides the progress dialog on every outcome
 * but never shows it.
 */
package com.seltetix.jisuqd.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.CustomerInfo;
import com.seltetix.jisuqd.model.ICustomerModel;
import com.seltetix.jisuqd.model.impl.CustomerModelImpl;
import com.seltetix.jisuqd.presenter.ICustomerPresenter;
import com.seltetix.jisuqd.view.fragment.CustomerFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class CustomerPresenterImpl implements ICustomerPresenter {
    private final CustomerFragment mView;
    private final ICustomerModel mModel;

    public CustomerPresenterImpl(CustomerFragment customerFragment) {
        this.mView = customerFragment;
        this.mModel = new CustomerModelImpl();
    }

    @Override
    public void selectCustomer(Map<String, String> params) {
        mModel.selectCustomer(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData<CustomerInfo> baseData = gson.fromJson(response.body(), new TypeToken<BaseData<CustomerInfo>>(){}.getType());
                if (baseData.isSucceed()) {
                    // A success whose data or list is missing still reaches the view, as null, so
                    // the view is told the request finished.
                    if (baseData.getData() != null && baseData.getData().getList() != null) {
                        mView.onGetCustomerSuccess(baseData.getData().getList());
                    } else {
                        mView.onGetCustomerSuccess(null);
                    }
                } else {
                    // Codes 1002 and 1005 both go to onTokenInvalid; any other failure code is
                    // reported as null, the same as an empty result.
                    switch (baseData.getError_code()) {
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        default:
                            mView.onGetCustomerSuccess(null);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                // A network failure shows a fixed message and also delivers null, so the view gets
                // the same completion call as for an empty list.
                mView.showError("网络异常");
                mView.onGetCustomerSuccess(null);
            }
        });
    }
}
