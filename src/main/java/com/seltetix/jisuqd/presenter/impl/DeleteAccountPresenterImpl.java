/*
 * Deletes the user's account through SettingModelImpl and reports the outcome to
 * DeleteAccountActivity. deleteAccount shows the progress dialog and sends the request with no
 * parameters. The callback hides the dialog before parsing the body as an untyped BaseData, then
 * calls onDeleteAccountSuccess, onTokenInvalid or showError.
 */
package com.seltetix.jisuqd.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.model.ISettingModel;
import com.seltetix.jisuqd.model.impl.SettingModelImpl;
import com.seltetix.jisuqd.presenter.IDeleteAccountPresenter;
import com.seltetix.jisuqd.view.activity.DeleteAccountActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class DeleteAccountPresenterImpl implements IDeleteAccountPresenter {
    private final DeleteAccountActivity mView;
    private final ISettingModel mModel;

    public DeleteAccountPresenterImpl(DeleteAccountActivity deleteAccountActivity) {
        this.mView = deleteAccountActivity;
        this.mModel = new SettingModelImpl();
    }


    @Override
    public void deleteAccount() {
        // The dialog shown here is hidden first in both onSuccess and onError, so it closes
        // whatever the outcome.
        mView.showDialog();
        mModel.deleteAccount(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // The raw BaseData type is enough because only the success flag and error fields
                // are read, never the data.
                BaseData baseData = gson.fromJson(response.body(), new TypeToken<BaseData>() {
                }.getType());
                if (baseData.isSucceed()) {
                    mView.onDeleteAccountSuccess();
                } else {
                    // Codes 1002 and 1005 go to onTokenInvalid; any other code shows the server's
                    // error message as given, with no fallback text if it is empty.
                    switch (baseData.getError_code()){
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        default:
                            mView.showError(baseData.getError_message());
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
}
