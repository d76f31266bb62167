/*
 * Drives the login screen: requesting a verification code, logging in, loading the user's profile
 * and registering the push device token. Code and login requests go through LoginModelImpl and the
 * profile query through MineModelImpl. Each reply is parsed with Gson into BaseData before
 * LoginActivity is told the outcome. Nothing here chains one call to the next, so the caller
 * decides the order. Every call except bindDeviceToken shows the progress dialog first.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.LoginInfo;
import com.seltetix.jisuqd.bean.Userinfo;
import com.seltetix.jisuqd.constant.Constant;
import com.seltetix.jisuqd.model.ILoginModel;
import com.seltetix.jisuqd.model.IMineModel;
import com.seltetix.jisuqd.model.impl.LoginModelImpl;
import com.seltetix.jisuqd.model.impl.MineModelImpl;
import com.seltetix.jisuqd.presenter.ILoginPresenter;
import com.seltetix.jisuqd.view.activity.LoginActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenterImpl implements ILoginPresenter {
    private final LoginActivity mView;
    private final ILoginModel mModel;
    private final IMineModel mMineModel;
    public LoginPresenterImpl(LoginActivity mView){
        this.mView = mView;
        mModel = new LoginModelImpl();
        mMineModel = new MineModelImpl();
    }

    /**
     * Parses the reply as a raw BaseData because only the success flag and error fields are read;
     * no payload type is needed.
     */
    @Override
    public void getCode(Map<String,Object> params) {
        mView.showDialog();
        mModel.getCode(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData data = gson.fromJson(response.body(),new TypeToken<BaseData>(){}.getType());
                if (data.isSucceed()){
                    mView.onGetAuthCodeSuccess();
                }else{
                    switch (data.getError_code()){
                        // Code 1001 maps to a different message in each method: here a
                        // phone-format message, in login an expired-code message, in
                        // selectUserinfo a profile-lookup failure.
                        case 1001:
                            //请检查手机号格式是否正确
                            mView.showError("请检查手机号格式是否正确");
                            break;
                        case 1003:
                            //缺少访问参数
                            mView.showError("缺少访问参数");
                            break;
                        default:
                            if (TextUtils.isEmpty(data.getError_message())){
                                mView.showError("请求失败");
                            }else{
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
     * On the success path the dialog is left showing when onLoginSuccess is called; every other
     * path in this method hides it.
     */
    @Override
    public void login(Map<String,Object> params) {
        mView.showDialog();
        mModel.login(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                BaseData<LoginInfo> data = gson.fromJson(response.body(),new TypeToken<BaseData<LoginInfo>>(){}.getType());
                if(data.isSucceed()){
                    //请求成功
                    if (data.getData()!=null && data.getData().isResult()){
                        mView.onLoginSuccess(data.getData());
                    }else{
                        mView.hiddenDialog();
                        mView.showError("验证码未发送或已过期");
                    }
                }else{
                    mView.hiddenDialog();
                    //登陆失败
                    switch (data.getError_code()){
                        case 1001:
                            //验证码未发送或已过期
                            mView.showError("验证码未发送或已过期");
                            break;
                        case 1003:
                            //缺少访问参数
                            mView.showError("缺少访问参数");
                            break;
                        default:
                            // The default branch prefers the server's error_message and uses a
                            // generic request-failed text only when it is empty or null.
                            if (TextUtils.isEmpty(data.getError_message())){
                                mView.showError("请求失败");
                            }else{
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
     * Unlike the other requests, this goes through MineModelImpl and requires a non-null Userinfo.
     * A succeeded reply with no data falls into the switch with whatever code it carries.
     */
    @Override
    public void selectUserinfo(Map<String,Object> params) {
        mView.showDialog();
        mMineModel.selectUserinfo(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData<Userinfo> data = gson.fromJson(response.body(),new TypeToken<BaseData<Userinfo>>(){}.getType());
                if (data.isSucceed() && data.getData() != null){
                    mView.onGetUserinfoSuccess(data.getData());
                }else{
                    switch (data.getError_code()){
                        case 1001:
                            //查询用户信息失败
                            mView.showError("查询用户信息失败");
                            break;
                        case 1002:
                            mView.showError("登录状态异常");
                            break;
                        case 1003:
                            //缺少访问参数
                            mView.showError("缺少访问参数");
                            break;
                        // Code 3004 gets its own message only in this method; the other methods in
                        // this class send it to their default branch.
                        case 3004:
                            //用户被禁用
                            mView.showError("用户被禁用");
                            break;
                        default:
                            if (TextUtils.isEmpty(data.getError_message())){
                                mView.showError("请求失败");
                            }else{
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
     * Sends the value held in Constant.deviceToken at call time, so that value must be set before
     * this runs. It shows no dialog and only logs the reply body. It has no onError override, so
     * no view method is called when the request fails.
     */
    @Override
    public void bindDeviceToken() {
        Map<String,Object> params = new HashMap<>();
        params.put("device_token", Constant.deviceToken);
        mModel.bindDeviceToken(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("fsw--bind",response.body());
            }
        });
    }
}
