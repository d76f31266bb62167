/*
 * Runs three independent background queries for MainActivity: the app update check, the main
 * advert and the unread message count. Each query uses its own model, shows no dialog and parses
 * the reply with Gson into BaseData of the matching type. The update and advert queries call the
 * view only on a usable reply and stay silent otherwise. The unread count always reports a number.
 */
package com.seltetix.jisuqd.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.AppUpdateInfo;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.MainAdvertData;
import com.seltetix.jisuqd.bean.MessageUnreadCount;
import com.seltetix.jisuqd.model.IAppUpdateModel;
import com.seltetix.jisuqd.model.IHomeModel;
import com.seltetix.jisuqd.model.IMessageModel;
import com.seltetix.jisuqd.model.impl.AppUpdateModelImpl;
import com.seltetix.jisuqd.model.impl.HomeModelImpl;
import com.seltetix.jisuqd.model.impl.MessageModelImpl;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Implements no presenter interface, unlike the other presenters in this package.
 */
public class MainPresenter {
    private final MainActivity mView;
    private final IAppUpdateModel mUpdateModel;
    private final IHomeModel mHomeModel;
    private final IMessageModel messageModel;
    public MainPresenter(MainActivity mView){
        this.mView = mView;
        mUpdateModel = new AppUpdateModelImpl();
        mHomeModel = new HomeModelImpl();
        messageModel = new MessageModelImpl();
    }

    public void appUpdateCheck(){
        mUpdateModel.appUpdateCheck(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                BaseData<AppUpdateInfo> data = gson.fromJson(response.body(),new TypeToken<BaseData<AppUpdateInfo>>(){}.getType());
                if (data.isSucceed() && data.getData()!=null){
                    mView.onGetUpdateInfoSuccess(data.getData());
                }
            }
        });
    }

    public void selectMainAdvert(){
        mHomeModel.selectMainAdvert(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                BaseData<MainAdvertData> data = gson.fromJson(response.body(),new TypeToken<BaseData<MainAdvertData>>(){}.getType());
                // The advert reaches the view only when the nested info object is present; an
                // empty payload or failed reply makes no view call at all.
                if(data.isSucceed() && data.getData()!=null && data.getData().getInfo()!=null){
                    mView.onGetMainAdvertSuccess(data.getData().getInfo());
                }
            }
        });
    }

    public void selectMessageUnreadCount(){
        messageModel.selectUnreadMessageCount(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                BaseData<MessageUnreadCount> data = gson.fromJson(response.body(),new TypeToken<BaseData<MessageUnreadCount>>(){}.getType());
                if(data.isSucceed() && data.getData()!=null) {
                    mView.onGetUnreadCountSuccess(data.getData().getCount());
                }else{
                    // A failed or empty reply, like the network error below, reports 0, so the
                    // view's count is set to zero rather than left at its last value.
                    mView.onGetUnreadCountSuccess(0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.onGetUnreadCountSuccess(0);
            }
        });
    }
}
