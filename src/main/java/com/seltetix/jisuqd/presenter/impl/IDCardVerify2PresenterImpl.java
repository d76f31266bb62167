/*
 * Uploads an image through the ID-card model and reports the stored filename back to
 * IDCardVerify2Activity. uploadImage shows the progress dialog and hands the parameter map to
 * IDCardVerifyModelImpl. Both callbacks hide the dialog before updating the view. A reply counts
 * as success only when it is marked succeeded and carries a non-empty filename. Anything else is
 * sorted by error code into a token-invalid call or an error message.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.UploadIDCardInfo;
import com.seltetix.jisuqd.model.IIDCardVerifyModel;
import com.seltetix.jisuqd.model.impl.IDCardVerifyModelImpl;
import com.seltetix.jisuqd.presenter.IIDCardVerify2Presenter;
import com.seltetix.jisuqd.view.activity.IDCardVerify2Activity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class IDCardVerify2PresenterImpl implements IIDCardVerify2Presenter {
    private final IDCardVerify2Activity mView;
    private final IIDCardVerifyModel mModel;
    public IDCardVerify2PresenterImpl(IDCardVerify2Activity mView){
        this.mView = mView;
        mModel = new IDCardVerifyModelImpl();
    }

    /**
     * The type argument is not sent with the request. The callback captures it and hands it back
     * unchanged with the filename, so the view can tell which upload a reply answers.
     */
    @Override
    public void uploadImage(Map<String,Object> params,int type) {
        mView.showDialog();
        mModel.uploadImage(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData<UploadIDCardInfo> data = gson.fromJson(response.body(),new TypeToken<BaseData<UploadIDCardInfo>>(){}.getType());
                // A succeeded reply whose filename is empty or missing is not treated as success;
                // it drops into the switch below and is handled by whatever error code it carries.
                if (data.isSucceed() && data.getData()!=null && !TextUtils.isEmpty(data.getData().getFilename())){
                    mView.onUploadFileSuccess(data.getData().getFilename(),type);
                }else{
                    switch (data.getError_code()){
                        case 1002:
                        case 1005:
                            //token过期
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            //缺少访问参数
                            mView.showError("缺少访问参数");
                            break;
                        default:
                            // Any other code shows the server's message, falling back to a fixed
                            // upload-failure text when that message is empty or null.
                            if (TextUtils.isEmpty(data.getError_message())){
                                mView.showError("上传图片失败");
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
                mView.showError("图片上传失败");
            }
        });
    }
}
