/*
 * Connects the customer detail screen to the customer model for two requests: loading one
 * customer's details and the return-order action. Each call shows a dialog, lets the model send
 * the map, and parses the JSON reply into the BaseData envelope. Unlike the list screens, failures
 * here only show a message, and nothing is passed to the view as null. The two methods differ in
 * when the dialog closes: the detail lookup hides it on every reply, while returnOrder leaves it
 * open on success.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.CustomerData;
import com.seltetix.jisuqd.model.ICustomerModel;
import com.seltetix.jisuqd.model.impl.CustomerModelImpl;
import com.seltetix.jisuqd.presenter.ICustomerDetailPresenter;
import com.seltetix.jisuqd.view.activity.CustomerDetailActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 全部客户详情（页面）控制层实现类
 */
public class CustomerDetailPresenterImpl implements ICustomerDetailPresenter {

    private final CustomerDetailActivity mView;
    private final ICustomerModel mModel;

    public CustomerDetailPresenterImpl(CustomerDetailActivity activity) {
        this.mView = activity;
        this.mModel = new CustomerModelImpl();
    }

    /**
     * 客户详情查询
     */
    @Override
    public void selectCustomerDetail(Map<String, String> map) {
        mView.showDialog();
        mModel.selectCustomerDetail(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                BaseData<CustomerData> data = new Gson().fromJson(response.body(), new TypeToken<BaseData<CustomerData>>() {
                }.getType());
                if (data.isSucceed()) {
                    // A successful reply without a data object shows the same failure message as
                    // code 1001.
                    if (data.getData() != null) {
                        mView.onGetCustomerDetailSuccess(data.getData());
                    } else {
                        mView.showError("查询客户详情失败");
                    }
                } else {
                    // Codes 1001 and 1003 get fixed texts, 1002 and 1005 go to token handling, and
                    // other codes prefer the server message.
                    switch (data.getError_code()) {
                        case 1001:
                            mView.showError("查询客户详情失败");
                            break;
                        case 1003:
                            mView.showError("缺少访问参数");
                            break;
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        default:
                            if (TextUtils.isEmpty(data.getError_message())) {
                                mView.showError("请求失败");
                            } else {
                                mView.showError(data.getError_message());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("网络错误");
            }
        });
    }

    /**
     * 退单操作
     */
    @Override
    public void returnOrder(Map<String, String> map) {
        // On success this method does not hide the dialog. Only the failure and network branches
        // do.
        mView.showDialog();
        mModel.returnOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // No payload is read, so the raw BaseData class is enough and no TypeToken is
                // needed.
                BaseData data = new Gson().fromJson(response.body(), BaseData.class);
                if (data.isSucceed()) {
                    mView.onReturnOrderSuccess();
                } else {
                    // This response has no 1003 case, so a missing-parameter code shows the server
                    // message or the default text.
                    mView.hiddenDialog();
                    switch (data.getError_code()) {
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        default:
                            if (TextUtils.isEmpty(data.getError_message()))
                                mView.showError("退单操作失败");
                            else
                                mView.showError(data.getError_message());
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failures hide the dialog and show a fixed text without notifying the
                // view of success.
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("网络异常");
            }
        });
    }
}
