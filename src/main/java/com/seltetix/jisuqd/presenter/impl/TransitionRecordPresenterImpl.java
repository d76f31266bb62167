/*
 * Loads the transfer-record list for its activity. The caller's params go to the transition record
 * model, the JSON reply is parsed with Gson into BaseData of TransitionInfo, and the list is
 * passed to onGetTransitionRecordSuccess. Every outcome except an invalid token ends in that same
 * call, with null meaning no list. So apart from the token case, the view gets exactly one result
 * call per request.
 */
package com.seltetix.jisuqd.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.TransitionInfo;
import com.seltetix.jisuqd.model.ITransitionRecordModel;
import com.seltetix.jisuqd.model.impl.TransitionRecordModelImpl;
import com.seltetix.jisuqd.presenter.ITransitionRecordPresenter;
import com.seltetix.jisuqd.view.activity.TransitionRecordActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 转让记录
 * @className TransitionRecordPresenterImpl
 * @packageName com.seltetix.jisuqd.presenter.impl
 */

public class TransitionRecordPresenterImpl implements ITransitionRecordPresenter {
    private final ITransitionRecordModel mModel;
    private final TransitionRecordActivity mView;

    public TransitionRecordPresenterImpl(TransitionRecordActivity view) {
        this.mView = view;
        this.mModel = new TransitionRecordModelImpl();
    }

    @Override
    public void selectTransitionRecord(Map<String, String> params) {
        // Both callbacks call hiddenDialog although this method shows none, so a dialog the caller
        // opened before the request is closed on every reply.
        mModel.selectTransitionRecord(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                BaseData<TransitionInfo> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<TransitionInfo>>() {
                }.getType());
                if (baseData.isSucceed()) {
                    // Null data and a null list both become a null result, the same as a failed
                    // reply.
                    if (baseData.getData() != null && baseData.getData().getList() != null) {
                        mView.onGetTransitionRecordSuccess(baseData.getData().getList());
                    } else {
                        mView.onGetTransitionRecordSuccess(null);
                    }
                } else {
                    // Only 1002 and 1005 are singled out. Every other code, including 1003, is
                    // reported as a null list with no message shown.
                    switch (baseData.getError_code()) {
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        default:
                            mView.onGetTransitionRecordSuccess(null);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("网络错误");
                // After the network message, null still reaches the list callback, so the view
                // receives its completion call on failure as well.
                mView.onGetTransitionRecordSuccess(null);
            }
        });
    }
}
