/*
 * Drives an order detail screen by sending four requests through three model objects and turning
 * each JSON reply into calls on the activity. Every method takes the same path: show the dialog,
 * call a model with a StringCallback, hide the dialog first thing in either callback, parse the
 * body with Gson into BaseData, then either pass the data to a success hook or map error_code onto
 * a view reaction. In every method codes 1002 and 1005 go to onTokenInvalid and 1003 to a
 * missing-parameter message. Codes no case matches show the server's error_message, or a fixed
 * fallback text when that message is empty.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.CouponData;
import com.seltetix.jisuqd.bean.OrderDetail;
import com.seltetix.jisuqd.bean.Userinfo;
import com.seltetix.jisuqd.model.ICouponModel;
import com.seltetix.jisuqd.model.IMineModel;
import com.seltetix.jisuqd.model.IOrderDetailModel;
import com.seltetix.jisuqd.model.impl.CouponModelImpl;
import com.seltetix.jisuqd.model.impl.MineModelImpl;
import com.seltetix.jisuqd.model.impl.OrderDetailModelImpl;
import com.seltetix.jisuqd.presenter.IOrderDetailPresenter;
import com.seltetix.jisuqd.view.activity.OrderDetailActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class OrderDetailPresenterImpl implements IOrderDetailPresenter {

    /**
     * The concrete activity type, not an interface, receives every callback, so this presenter can
     * only drive OrderDetailActivity.
     */
    private final OrderDetailActivity mView;
    /**
     * The models are built here rather than passed in: one for order detail and snatching, one for
     * user info, one for coupons.
     */
    private final IOrderDetailModel mModel;
    private final IMineModel mMineModel;
    private final ICouponModel mCouponModel;

    public OrderDetailPresenterImpl(OrderDetailActivity view) {
        this.mView = view;
        mModel = new OrderDetailModelImpl();
        mMineModel = new MineModelImpl();
        mCouponModel = new CouponModelImpl();
    }

    @Override
    public void selectOrderDetail(Map<String, String> map) {
        mView.showDialog();
        mModel.selectOrderDetail(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                // The anonymous TypeToken subclass keeps the generic argument OrderDetail at
                // runtime, so Gson builds a typed data object instead of a generic map.
                BaseData<OrderDetail> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<OrderDetail>>() {
                }.getType());
                // Only isSucceed decides success here, so a succeeded reply with null data still
                // reaches onGetOrderDetailSuccess as null.
                if (baseData.isSucceed()) {
                    mView.onGetOrderDetailSuccess(baseData.getData());
                } else {
                    // 1002 falls through to 1005, so both codes share the single onTokenInvalid
                    // call.
                    switch (baseData.getError_code()) {
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            mView.showError("缺少访问参数");
                            break;
                        case 1001:
                            mView.showError("查询订单详情失败");
                            break;
                        default:
                            // TextUtils.isEmpty treats null and "" alike, so a reply with an
                            // unmatched code such as 9999 and no error_message shows the fixed
                            // fallback text.
                            if (TextUtils.isEmpty(baseData.getError_message())) {
                                mView.showError("请求失败");
                            } else {
                                mView.showError(baseData.getError_message());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The dialog is hidden here as well as in onSuccess, so it closes on a transport
                // failure too, after the library's default error handling has run.
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("网络错误");
            }
        });
    }

    @Override
    public void snatchOrder(Map<String, String> map) {
        mView.showDialog();
        mModel.snatchOrder(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                // With no type argument, BaseData is parsed raw; only the status and error fields
                // are read, so the data part needs no typing.
                BaseData baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData>() {
                }.getType());
                if (baseData.isSucceed()) {
                    mView.onSnatchOrderSuccess();
                } else {
                    // Snatching adds its own codes: 2000 shows a fixed account message, 2002 calls
                    // onBalanceNotEnough and 2001 calls onOrderSnatchByOther. Each case ends with
                    // break, so the order of the cases does not change the result.
                    switch (baseData.getError_code()) {
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            mView.showError("缺少访问参数");
                            break;
                        case 2000:
                            mView.showError("账户被禁用，请联系客服");
                            break;
                        case 2002:
                            mView.onBalanceNotEnough();
                            break;
                        case 2001:
                            mView.onOrderSnatchByOther();
                            break;
                        default:
                            if (TextUtils.isEmpty(baseData.getError_message())) {
                                // The fallback text here differs from the one used by the detail
                                // and user info requests.
                                mView.showError("未知错误");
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
                mView.showError("网络错误");
            }
        });
    }

    @Override
    public void selectUserinfo(Map<String, Object> map) {
        mView.showDialog();
        mMineModel.selectUserinfo(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                BaseData<Userinfo> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<Userinfo>>() {
                }.getType());
                // Unlike the order detail request, success also needs non-null data. A reply with
                // isSucceed true but null data falls into the switch and is handled by whatever
                // error_code it carries.
                if (baseData.isSucceed() && baseData.getData() != null) {
                    mView.onGetUserinfoSuccess(baseData.getData());
                } else {
                    switch (baseData.getError_code()) {
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            mView.showError("缺少访问参数");
                            break;
                        case 1001:
                            mView.showError("查询用户信息失败");
                            break;
                        default:
                            if (TextUtils.isEmpty(baseData.getError_message())) {
                                mView.showError("请求失败");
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
                mView.showError("网络错误");
            }
        });
    }

    @Override
    public void selectCoupon(Map<String, Object> map) {
        mView.showDialog();
        mCouponModel.selectCoupon(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                BaseData<CouponData> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<CouponData>>() {
                }.getType());
                if (baseData.isSucceed()) {
                    // Null data and a null list both reach the view as null, so its coupon hook
                    // has to accept a null argument.
                    if (baseData.getData() == null || baseData.getData().getList() == null) {
                        mView.onGetCouponSuccess(null);
                    } else {
                        mView.onGetCouponSuccess(baseData.getData().getList());
                    }
                } else {
                    // Every failure path except 1002 and 1005 still ends with
                    // onGetCouponSuccess(null), so the coupon hook runs once per request whether
                    // the request worked or not. Only an invalid token skips it.
                    switch (baseData.getError_code()) {
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            mView.showError("缺少访问参数");
                            mView.onGetCouponSuccess(null);
                            break;
                        default:
                            if (TextUtils.isEmpty(baseData.getError_message())) {
                                mView.showError("获取优惠券信息失败");
                            } else {
                                mView.showError(baseData.getError_message());
                            }
                            mView.onGetCouponSuccess(null);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("网络异常");
                // A transport failure also ends with the null coupon result after its message,
                // matching the failure branches in onSuccess.
                mView.onGetCouponSuccess(null);
            }
        });
    }
}
