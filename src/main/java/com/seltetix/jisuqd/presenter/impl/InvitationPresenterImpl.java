/*
 * Loads one page of the invitation list for InvitationFragment. getInviteList forwards page, size
 * and invite type to InvitationModelImpl and parses the reply as BaseData<InvitationInfo>, whose
 * list sits two levels down. It never shows a dialog itself, yet both callbacks call hiddenDialog.
 */
package com.seltetix.jisuqd.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.InvitationInfo;
import com.seltetix.jisuqd.model.IInvitationModel;
import com.seltetix.jisuqd.model.impl.InvitationModelImpl;
import com.seltetix.jisuqd.presenter.IInvitationPresenter;
import com.seltetix.jisuqd.view.fragment.InvitationFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class InvitationPresenterImpl implements IInvitationPresenter {
    private final InvitationFragment mView;
    private final IInvitationModel mIKxInvitationModel;
    public InvitationPresenterImpl(InvitationFragment view){
        mView = view;
        mIKxInvitationModel = new InvitationModelImpl();
    }
    @Override
    public void getInviteList(int page, int size, int inviteType) {
        mIKxInvitationModel.getInviteList(page, size, inviteType, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData<InvitationInfo> data = gson.fromJson(response.body(),new TypeToken<BaseData<InvitationInfo>>(){}.getType());
                // A failed reply, or one without the payload, only hides the dialog and leaves the
                // list as it was; setInviteList gets null only on a network error.
                if(data.isSucceed() && data.getData() != null && data.getData().getData() != null){
                    // The list is reached through two nested data levels: first BaseData's
                    // payload, then the payload inside InvitationInfo.
                    mView.setInviteList(data.getData().getData().getInvite_list());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                // Passing null lets the fragment handle a network failure through the same method
                // it uses for a loaded list.
                mView.setInviteList(null);
            }
        });
    }
}
