/*
 * Handles a verification screen: uploading images and submitting verification data through one
 * ID-card model. Each call shows the dialog, hides it at the start of either callback, parses the
 * reply into BaseData, and then either calls a success hook or maps the error code. An upload
 * counts as successful only when the reply also carries a non-empty filename. submitVerify and
 * submitVerifyV2 call different model methods but share the same reply handling and the same
 * success hook.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.UploadIDCardInfo;
import com.seltetix.jisuqd.model.IIDCardVerifyModel;
import com.seltetix.jisuqd.model.impl.IDCardVerifyModelImpl;
import com.seltetix.jisuqd.presenter.IQualificationVerifyPresenter;
import com.seltetix.jisuqd.view.activity.QualificationVerifyActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class QualificationVerifyPresenterImpl implements IQualificationVerifyPresenter {

    private final QualificationVerifyActivity mView;
    private final IIDCardVerifyModel mModel;

    public QualificationVerifyPresenterImpl(QualificationVerifyActivity view) {
        this.mView = view;
        mModel = new IDCardVerifyModelImpl();
    }

    @Override
    public void uploadImage(Map<String, Object> map, final int fileType) {
        mView.showDialog();
        mModel.uploadImage(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                BaseData<UploadIDCardInfo> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<UploadIDCardInfo>>() {
                }.getType());
                // The checks run left to right and stop early, so getFilename is never called on
                // null data. A succeeded reply with a null or empty filename drops into the switch
                // and is handled by its error_code.
                if (baseData.isSucceed() && baseData.getData() != null && !TextUtils.isEmpty(baseData.getData().getFilename())) {
                    mView.onUploadFileSuccess(baseData.getData().getFilename(), fileType);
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
                            // When the server sends no message, the fixed upload-failure text is
                            // shown.
                            if (TextUtils.isEmpty(baseData.getError_message())) {
                                mView.showError("上传图片失败");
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
                // No body was parsed on a transport failure, so no error code is read and a fixed
                // upload message is shown.
                mView.showError("图片上传失败");
            }
        });
    }

    @Override
    public void submitVerify(Map<String, String> map) {
        mView.showDialog();
        mModel.submitVerify(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                // Parsing with the class literal gives a raw BaseData; only the status and error
                // fields are read, so the data part needs no type.
                BaseData baseData = new Gson().fromJson(response.body(), BaseData.class);
                // Success depends only on isSucceed; no returned data is read.
                if(baseData.isSucceed()){
                    mView.onSubmitVerifySuccess();
                }else {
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
                                mView.showError("提交认证信息失败");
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
                // A transport failure shows the same fixed text as the empty-message fallback, so
                // the user sees one message for both kinds of failure.
                mView.showError("提交认证信息失败");
            }
        });
    }

    @Override
    public void submitVerifyV2(Map<String, String> map) {
        mView.showDialog();
        mModel.submitVerifyV2(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                BaseData baseData = new Gson().fromJson(response.body(), BaseData.class);
                if(baseData.isSucceed()){
                    mView.onSubmitVerifySuccess();
                }else {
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
                                mView.showError("提交认证信息失败");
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
                mView.showError("提交认证信息失败");
            }
        });
    }
}
