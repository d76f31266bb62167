/*
 * Runs an identity verification step for IDCardVerify1Activity: it loads the user's profile,
 * checks a name and ID number, and on a passing check fetches a signing URL. verifyIdCard and the
 * private getESignUrl form a chain that shares one progress dialog: verifyIdCard shows it, keeps
 * it open when the check passes, and getESignUrl hides it when its own request ends.
 * selectUserinfo is a separate request through MineModelImpl. All three map codes 1002 and 1005 to
 * onTokenInvalid, 1001 and 1003 to fixed messages, and other codes to the server message or a
 * fallback.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.DataInfo;
import com.seltetix.jisuqd.bean.ESignUrl;
import com.seltetix.jisuqd.bean.Userinfo;
import com.seltetix.jisuqd.bean.VerifyIdCard;
import com.seltetix.jisuqd.model.IIDCardVerifyModel;
import com.seltetix.jisuqd.model.IMineModel;
import com.seltetix.jisuqd.model.impl.IDCardVerifyModelImpl;
import com.seltetix.jisuqd.model.impl.MineModelImpl;
import com.seltetix.jisuqd.presenter.IIDCardVerify1Presenter;
import com.seltetix.jisuqd.view.activity.IDCardVerify1Activity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class IDCardVerify1PresenterImpl implements IIDCardVerify1Presenter {
    private final IDCardVerify1Activity mView;
    /**
     * mMineModel serves only the profile request; verifyModel serves both the ID check and the
     * signing URL request.
     */
    private final IMineModel mMineModel;
    private final IIDCardVerifyModel verifyModel;

    public IDCardVerify1PresenterImpl(IDCardVerify1Activity iDCardVerify1Activity) {
        this.mView = iDCardVerify1Activity;
        this.mMineModel = new MineModelImpl();
        this.verifyModel = new IDCardVerifyModelImpl();
    }

    @Override
    public void selectUserinfo(Map<String, Object> params) {
        mView.showDialog();
        mMineModel.selectUserinfo(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData<Userinfo> userInfo = gson.fromJson(response.body(), new TypeToken<BaseData<Userinfo>>() {
                }.getType());
                if (userInfo.isSucceed()) {
                    // The data is passed without a null check, so a success with no payload
                    // reaches onGetUserinfoSuccess as null.
                    mView.onGetUserinfoSuccess(userInfo.getData());
                } else {
                    switch (userInfo.getError_code()) {
                        case 1001:
                            mView.showError("查询用户信息失败");
                            break;
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            mView.showError("缺少访问参数");
                            break;
                        default:
                            if(TextUtils.isEmpty(userInfo.getError_message())) {
                                mView.showError("请求失败");
                            } else {
                                mView.showError(userInfo.getError_message());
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
    public void verifyIdCard(Map<String, String> params) {
        mView.showDialog();
        verifyModel.verifyIdCard(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Unlike selectUserinfo, this callback does not hide the dialog at its start,
                // because a passing check goes straight on to getESignUrl with the dialog still
                // open; each other branch hides it itself.
                Gson gson = new Gson();
                BaseData<VerifyIdCard> verifyIdCard = gson.fromJson(response.body(), new TypeToken<BaseData<VerifyIdCard>>() {
                }.getType());
                if (verifyIdCard.isSucceed()) {
                    // The outer success flag only says the call was accepted; the inner code
                    // decides the result. Inner codes 200 and 3017 both continue to the signing
                    // URL with the same params map; any other inner code shows the inner message.
                    if (verifyIdCard.getData() != null && (verifyIdCard.getData().getCode() == 200 || verifyIdCard.getData().getCode() == 3017)) {
                        getESignUrl(params);
                    } else {
                        mView.hiddenDialog();
                        // A missing payload shows a fixed fallback instead of an inner message.
                        mView.showError(verifyIdCard.getData() == null ? "请求失败" : verifyIdCard.getData().getMessage());
                    }
                } else {
                    mView.hiddenDialog();
                    switch (verifyIdCard.getError_code()) {
                        case 1001:
                            mView.showError("查询用户信息失败");
                            break;
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            mView.showError("缺少访问参数");
                            break;
                        default:
                            if(TextUtils.isEmpty(verifyIdCard.getError_message())) {
                                mView.showError("请求失败");
                            } else {
                                mView.showError(verifyIdCard.getError_message());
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
     * Builds a new map with two entries: name is copied under the same key, and the value under
     * idcard is sent as idNo. A key missing from params is stored with a null value, since HashMap
     * accepts nulls.
     */
    private void getESignUrl(Map<String, String> params) {
        Map<String, String> eSignParams = new HashMap<>();
        eSignParams.put("name", params.get("name"));
        eSignParams.put("idNo", params.get("idcard"));
        verifyModel.getESignUrl(eSignParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Hiding first here closes the dialog that verifyIdCard opened, on every path of
                // the success callback.
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData<DataInfo<ESignUrl>> eSignUrl = gson.fromJson(response.body(), new TypeToken<BaseData<DataInfo<ESignUrl>>>() {
                }.getType());
                if (eSignUrl.isSucceed()) {
                    // As with the ID check, the inner code must be 200 for the URL to reach the
                    // view, which receives the inner ESignUrl rather than the wrapper.
                    if (eSignUrl.getData() != null && eSignUrl.getData().getCode() == 200) {
                        mView.onGetESignUrlSuccess(eSignUrl.getData().getData());
                    } else {
                        mView.showError(eSignUrl.getData() == null ? "请求失败" : eSignUrl.getData().getMessage());
                    }
                } else {
                    switch (eSignUrl.getError_code()) {
                        case 1001:
                            mView.showError("查询用户信息失败");
                            break;
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            mView.showError("缺少访问参数");
                            break;
                        default:
                            if (TextUtils.isEmpty(eSignUrl.getError_message())) {
                                mView.showError("请求失败");
                            } else {
                                mView.showError(eSignUrl.getError_message());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                // A network error ends the chain with a fixed message and no URL.
                mView.showError("网络错误");
            }
        });
    }

}
