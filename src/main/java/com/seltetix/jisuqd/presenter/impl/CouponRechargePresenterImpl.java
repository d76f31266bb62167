/*
 * Fetches the coupons offered on the recharge page through the coupon model and reports the list
 * to CouponRechargeActivity, with the loading dialog shown around the request. A successful reply
 * that has both data and a list passes that list. Missing data, a missing list, parameter errors,
 * other server errors and network errors all pass null. Codes 1002 and 1005 trigger token-invalid
 * handling instead.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.CouponData;
import com.seltetix.jisuqd.model.ICouponModel;
import com.seltetix.jisuqd.model.impl.CouponModelImpl;
import com.seltetix.jisuqd.presenter.ICouponRechargePresenter;
import com.seltetix.jisuqd.view.activity.CouponRechargeActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 充值优惠券列表（页面）控制层实现类
 */
public class CouponRechargePresenterImpl implements ICouponRechargePresenter {

    /**
     * The view is typed as the concrete activity, so this presenter works only with that screen.
     */
    private final CouponRechargeActivity mView;
    private final ICouponModel mModel;

    public CouponRechargePresenterImpl(CouponRechargeActivity mView) {
        this.mView = mView;
        this.mModel = new CouponModelImpl();
    }

    /**
     * 优惠券查询
     */
    @Override
    public void selectCoupon(Map<String, Object> map) {
        mView.showDialog();
        mModel.selectCoupon(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                // The body is parsed into the shared BaseData envelope, whose success flag decides
                // the branch below.
                BaseData<CouponData> data = new Gson().fromJson(response.body(), new TypeToken<BaseData<CouponData>>() {
                }.getType());
                if (data.isSucceed()) {
                    if (data.getData() != null && data.getData().getList() != null) {
                        mView.onGetCouponSuccess(data.getData().getList());
                    } else {
                        mView.onGetCouponSuccess(null);
                    }
                } else {
                    // Only 1003 gets its own message. Every other code except 1002 and 1005 shows
                    // the server text or a default.
                    switch (data.getError_code()) {
                        case 1003:
                            mView.showError("缺少访问参数");
                            mView.onGetCouponSuccess(null);
                            break;
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        default:
                            if (TextUtils.isEmpty(data.getError_message())) {
                                mView.showError("获取优惠券信息失败");
                            } else {
                                mView.showError(data.getError_message());
                            }
                            mView.onGetCouponSuccess(null);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network error shows a fixed message and still sends null so the list can be
                // cleared.
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("网络异常");
                mView.onGetCouponSuccess(null);
            }
        });
    }
}
