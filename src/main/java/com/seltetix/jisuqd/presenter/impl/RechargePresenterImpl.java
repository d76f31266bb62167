/*
 * Drives the recharge screen. Each request method sends its call through the recharge model,
 * parses the JSON reply with Gson into a BaseData wrapper typed for that call, and hands either
 * the data or an error to the activity. Alipay and WeChat order creation both use the same model
 * call, rechargeInfo; they differ only in the type the reply is parsed into and in what counts as
 * usable data. Failed replies share one mapping: codes 1002 and 1005 report an invalid token, 1003
 * shows a missing-parameter message, and any other code shows the server's message or a fixed
 * fallback. The advert request shows no dialog and only ever reports success.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.AlipayInfo;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.HomeBannerInfo;
import com.seltetix.jisuqd.bean.RechargeInfo;
import com.seltetix.jisuqd.bean.WechatInfo;
import com.seltetix.jisuqd.model.IRechargeModel;
import com.seltetix.jisuqd.model.impl.RechargeModelImpl;
import com.seltetix.jisuqd.presenter.IRechargePresenter;
import com.seltetix.jisuqd.view.activity.RechargeActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 充值
 * @className RechargePresenterImpl
 * @packageName com.seltetix.jisuqd.presenter.impl
 */

public class RechargePresenterImpl implements IRechargePresenter {
    /**
     * Built in the constructor as a RechargeModelImpl, so a caller cannot supply a different
     * model.
     */
    private final IRechargeModel mModel;
    /**
     * Typed as the concrete activity rather than an interface, so the callbacks can call its
     * dialog, error and result methods directly.
     */
    private final RechargeActivity mView;

    public RechargePresenterImpl(RechargeActivity view) {
        this.mView = view;
        this.mModel = new RechargeModelImpl();
    }

    @Override
    public void selectRechargeInfo() {
        // The dialog opened here is closed first in both onSuccess and onError, so every reply
        // path hides it before anything is reported.
        mView.showDialog();
        mModel.selectRechargeInfo(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
                // builds a RechargeInfo inside BaseData instead of a plain map.
                BaseData<RechargeInfo> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<RechargeInfo>>() {
                }.getType());
                if (baseData.isSucceed()) {
                    // Unlike the payment calls below, the data is passed on without a null check,
                    // so the activity receives whatever the reply held.
                    mView.onGetRechargeInfoSuccess(baseData.getData());
                } else {
                    // Codes 1002 and 1005 fall through to the same token branch. For example,
                    // error_code 1005 ends in onTokenInvalid, while code 1004 with an empty
                    // error_message shows the fetch-failure fallback text.
                    switch (baseData.getError_code()) {
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            mView.showError("缺少访问参数");
                            break;
                        default:
                            if (TextUtils.isEmpty(baseData.getError_message())) {
                                mView.showError("获取信息失败");
                            } else {
                                mView.showError(baseData.getError_message());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                // Request failures skip parsing entirely and show a generic network message.
                mView.showError("网络异常");
            }
        });
    }

    @Override
    public void alipayInfo(Map<String, String> params) {
        mView.showDialog();
        // This is the same model call as wechatPayInfo, with the caller's params passed to it.
        // Only the type the reply is parsed into differs.
        mModel.rechargeInfo(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                BaseData<AlipayInfo> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<AlipayInfo>>() {
                }.getType());
                if (baseData.isSucceed()) {
                    // A succeeded flag is not enough here. The order counts only when data exists
                    // and its pay parameter string is non-empty; otherwise the order-creation
                    // failure text is shown. Only that string reaches the view.
                    if (baseData.getData() != null && !TextUtils.isEmpty(baseData.getData().getPayParam())) {
                        mView.onGetAlipayInfoSuccess(baseData.getData().getPayParam());
                    } else {
                        mView.showError("生成支付订单失败");
                    }
                } else {
                    // The mapping matches selectRechargeInfo, except that the fallback for an
                    // empty server message is the order-creation failure text.
                    switch (baseData.getError_code()) {
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            mView.showError("缺少访问参数");
                            break;
                        default:
                            if (TextUtils.isEmpty(baseData.getError_message())) {
                                mView.showError("生成支付订单失败");
                            } else {
                                mView.showError(baseData.getError_message());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("网络异常");
            }
        });
    }

    @Override
    public void wechatPayInfo(Map<String, String> params) {
        mView.showDialog();
        // This shares rechargeInfo with alipayInfo, but the reply is read as WechatInfo.
        mModel.rechargeInfo(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                BaseData<WechatInfo> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<WechatInfo>>() {
                }.getType());
                if (baseData.isSucceed()) {
                    // Unlike the Alipay path, only null data is rejected here. The whole
                    // WechatInfo object goes to the view, with its fields unchecked.
                    if (baseData.getData() != null) {
                        mView.onGetWechatPayInfoSuccess(baseData.getData());
                    } else {
                        mView.showError("生成支付订单失败");
                    }
                } else {
                    switch (baseData.getError_code()) {
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            mView.showError("缺少访问参数");
                            break;
                        default:
                            if (TextUtils.isEmpty(baseData.getError_message())) {
                                mView.showError("生成支付订单失败");
                            } else {
                                mView.showError(baseData.getError_message());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("网络异常");
            }
        });
    }

    @Override
    public void selectAdvert() {
        // No dialog is shown, so neither callback has one to hide.
        mModel.getAdvertisementList(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseData<HomeBannerInfo> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<HomeBannerInfo>>() {
                }.getType());
                // Only a succeeded reply that carries data updates the view, with its recharge
                // list. Any other reply, like a request failure, leaves the screen unchanged.
                if (baseData.isSucceed() && baseData.getData() != null) {
                    mView.onGetAdvertisementListSuccess(baseData.getData().getRecharge_list());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
}
