/*
 * Loads the message list for MessageFragment and marks single messages as read, both through
 * MessageModelImpl. Each call shows the progress dialog and each callback hides it first. For the
 * list, onGetMessageSuccess with null covers every outcome with nothing to show: an empty reply, a
 * failure other than codes 1002 and 1005, and a network error. The fragment must therefore accept
 * null there.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.MessageInfo;
import com.seltetix.jisuqd.model.IMessageModel;
import com.seltetix.jisuqd.model.impl.MessageModelImpl;
import com.seltetix.jisuqd.presenter.IMessagePresenter;
import com.seltetix.jisuqd.view.fragment.MessageFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class MessagePresenterImpl implements IMessagePresenter {
    private final MessageFragment mView;
    private final IMessageModel mModel;
    public MessagePresenterImpl(MessageFragment mView) {
        this.mView =mView;
        mModel = new MessageModelImpl();
    }

    @Override
    public void selectMessage(Map<String, String> params) {
        mView.showDialog();
        mModel.selectMessage(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData<MessageInfo> data = gson.fromJson(response.body(),new TypeToken<BaseData<MessageInfo>>(){}.getType());
                if (data.isSucceed()){
                    //请求成功
                    if (data.getData()!=null && data.getData().getList()!=null){
                        // 有数据
                        mView.onGetMessageSuccess(data.getData().getList());
                    }else{
                        //暂无信息
                        mView.onGetMessageSuccess(null);
                    }
                }else{
                    //请求失败
                    switch (data.getError_code()){
                        // Codes 1002 and 1005 route to onTokenInvalid instead of
                        // onGetMessageSuccess; every other failure code falls through to the null
                        // list.
                        case 1002:
                        case 1005:
                            //token过期
                            mView.onTokenInvalid();
                            break;
                        default:
                            mView.onGetMessageSuccess(null);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("服务器错误");
                // The network-error path shows an error message and also passes null, so the list
                // is updated the same way as for an empty reply.
                mView.onGetMessageSuccess(null);
            }
        });
    }

    /**
     * The position argument is not sent. The callback hands it back on success so the fragment
     * knows which entry was marked.
     */
    @Override
    public void readMessage(Map<String, String> params, int position) {
        mView.showDialog();
        mModel.readMessage(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // Parsed with BaseData.class rather than a TypeToken because no payload is read,
                // only the success flag and error fields.
                BaseData data = gson.fromJson(response.body(),BaseData.class);
                if (data.isSucceed()) {
                    //请求成功
                    mView.onReadMessageSuccess(position);
                }else{
                    //请求失败
                    switch (data.getError_code()) {
                        case 1002:
                        case 1005:
                            //token过期
                            mView.onTokenInvalid();
                            break;
                        default:
                            // Other failure codes show the server's message, or a fixed
                            // mark-failed text when that message is empty or null.
                            if (TextUtils.isEmpty(data.getError_message())){
                                mView.showError("标记失败");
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
                mView.showError("标记失败");
            }
        });
    }
}
