/*
 * Drives the my-coupons screen. selectCoupon shows a dialog, the coupon model sends the map, and
 * the JSON reply becomes CouponData whose list goes to CouponActivity. Apart from codes 1002 and
 * 1005, every failure also calls onGetCouponSuccess with null, so the screen can settle into an
 * empty state.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.CouponData;
import com.seltetix.jisuqd.model.ICouponModel;
import com.seltetix.jisuqd.model.impl.CouponModelImpl;
import com.seltetix.jisuqd.presenter.ICouponPresenter;
import com.seltetix.jisuqd.view.activity.CouponActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 我的优惠券（页面）控制层实现类
 */
public class CouponPresenterImpl implements ICouponPresenter {

    private final CouponActivity mView;
    private final ICouponModel mModel;

    /**
     * Each presenter creates its own coupon model and keeps the activity reference in a final
     * field.
     */
    public CouponPresenterImpl(CouponActivity view) {
        this.mView = view;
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
                // Gson needs the TypeToken to keep the generic CouponData type. Parsing with
                // BaseData.class alone would lose it.
                BaseData<CouponData> data = new Gson().fromJson(response.body(), new TypeToken<BaseData<CouponData>>() {
                }.getType());
                if (data.isSucceed()) {
                    if (data.getData() != null && data.getData().getList() != null) {
                        mView.onGetCouponSuccess(data.getData().getList());
                    } else {
                        mView.onGetCouponSuccess(null);
                    }
                } else {
                    // Code 1003 means missing parameters. Codes 1002 and 1005 go to onTokenInvalid
                    // with no list callback.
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
                            // An empty or null server message is replaced by a generic coupon
                            // failure text.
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
                // The superclass handler runs before the view is updated.
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("网络异常");
                mView.onGetCouponSuccess(null);
            }
        });
    }
}
