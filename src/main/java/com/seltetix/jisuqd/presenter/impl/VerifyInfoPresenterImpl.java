/*
 * Fetches the user's profile for the identity verification screen through the shared mine model.
 * The caller's params map, with Object values rather than Strings, goes to selectUserinfo, and the
 * JSON reply is parsed with Gson into BaseData of Userinfo. On success the data goes to
 * onGetUserinfoSuccess; a failure becomes either an error message or a token-invalid call. Unlike
 * the other mappings in this package, code 1001 gets its own fixed message here.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.Userinfo;
import com.seltetix.jisuqd.model.IMineModel;
import com.seltetix.jisuqd.model.impl.MineModelImpl;
import com.seltetix.jisuqd.presenter.IVerifyInfoPresenter;
import com.seltetix.jisuqd.view.activity.VerifyInfoActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 验证身份信息
 * @className VerifyInfoPresenterImpl
 * @packageName com.seltetix.jisuqd.presenter.impl
 */

public class VerifyInfoPresenterImpl implements IVerifyInfoPresenter {
    /**
     * This is MineModelImpl, a model shared by name with the mine screen, not one built for
     * verification.
     */
    private final IMineModel mMineModel;
    private final VerifyInfoActivity mView;

    public VerifyInfoPresenterImpl(VerifyInfoActivity view) {
        this.mView = view;
        mMineModel = new MineModelImpl();
    }


    @Override
    public void selectUserinfo(Map<String, Object> params) {
        mMineModel.selectUserinfo(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is hidden on both callbacks although this method shows none, so a
                // dialog opened by the caller closes on every reply.
                mView.hiddenDialog();
                BaseData<Userinfo> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<Userinfo>>() {
                }.getType());
                // The data goes to the view unchecked, so a succeeded reply with no data reaches
                // it as null.
                if (baseData.isSucceed())
                    mView.onGetUserinfoSuccess(baseData.getData());
                else {
                    // For example, error_code 1001 shows the user-query failure text, and 1002 or
                    // 1005 calls onTokenInvalid. Code 1003 shows the missing-parameter text, and
                    // 1010 with an empty error_message shows the generic request-failure text.
                    switch (baseData.getError_code()) {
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
                            if (TextUtils.isEmpty(baseData.getError_message()))
                                mView.showError("请求失败");
                            else
                                mView.showError(baseData.getError_message());
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                // Request failures show a network message and never reach onGetUserinfoSuccess.
                mView.showError("网络错误");
            }
        });
    }
}
