/*
 * Loads four parts of the home screen for HomeFragment through HomeModelImpl: the banner, the
 * function bar icons, the order navigation list and the loan list. Each method makes one
 * independent request, parses the JSON body into BaseData of its own payload type and passes the
 * payload, or null, to a matching view callback. Only selectHomeBanner and selectLoanList route
 * codes 1002 and 1005 to onTokenInvalid. The progress dialog is never shown here; it is hidden by
 * the loan list callbacks and by the banner's token branch.
 */
package com.seltetix.jisuqd.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.FunctionBarInfo;
import com.seltetix.jisuqd.bean.HomeBannerInfo;
import com.seltetix.jisuqd.bean.LoadList;
import com.seltetix.jisuqd.bean.OrderNavListInfo;
import com.seltetix.jisuqd.model.IHomeModel;
import com.seltetix.jisuqd.model.impl.HomeModelImpl;
import com.seltetix.jisuqd.presenter.IHomePresenter;
import com.seltetix.jisuqd.view.fragment.HomeFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class HomePresenterImpl implements IHomePresenter {
    private final HomeFragment mView;
    private final IHomeModel mModel;

    public HomePresenterImpl(HomeFragment mView) {
        this.mView = mView;
        mModel = new HomeModelImpl();
    }

    @Override
    public void selectHomeBanner() {
        mModel.selectHomeBanner(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                BaseData<HomeBannerInfo> baseData = gson.fromJson(response.body(), new TypeToken<BaseData<HomeBannerInfo>>() {
                }.getType());
                // A failure with any code other than 1002 or 1005, a missing payload or a network
                // error all deliver null to onGetHomeBannerSuccess.
                if (baseData.isSucceed() && baseData.getData() != null) {
                    mView.onGetHomeBannerSuccess(baseData.getData());
                } else {
                    switch (baseData.getError_code()) {
                        case 1002:
                        case 1005:
                            // Only this branch hides the dialog in the banner callbacks, and it
                            // does so before the token handling runs.
                            mView.hiddenDialog();
                            mView.onTokenInvalid();
                            break;
                        default:
                            mView.onGetHomeBannerSuccess(null);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.onGetHomeBannerSuccess(null);
            }
        });
    }

    @Override
    public void selectFourIcon() {
        mModel.getFunctionBar(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                // On success the inner list of the function bar payload is passed. A failure, a
                // missing payload or a network error delivers null.
                BaseData<FunctionBarInfo> baseData = gson.fromJson(response.body(), new TypeToken<BaseData<FunctionBarInfo>>() {
                }.getType());
                if (baseData.isSucceed() && baseData.getData() != null) {
                    mView.onGetFourIconSuccess(baseData.getData().getData());
                } else {
                    mView.onGetFourIconSuccess(null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.onGetFourIconSuccess(null);
            }
        });
    }

    @Override
    public void getOrderNavList() {
        mModel.getOrderNavList(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                BaseData<OrderNavListInfo> baseData = gson.fromJson(response.body(), new TypeToken<BaseData<OrderNavListInfo>>() {
                }.getType());
                // Only a success with a non-empty list reaches the view; a failed, missing or
                // empty response calls nothing at all, while a network error delivers null.
                if (baseData.isSucceed() && baseData.getData()!= null && baseData.getData().getData() != null && baseData.getData().getData().size()!= 0) {
                    mView.onGetNavigationBarDataSuccess(baseData.getData().getData());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.onGetNavigationBarDataSuccess(null);
            }
        });
    }

    @Override
    public void selectLoanList(Map<String, String> params) {
        mModel.selectLoanList(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // This callback hides the dialog first on every outcome, which the other three
                // methods do not do.
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData<LoadList> baseData = gson.fromJson(response.body(), new TypeToken<BaseData<LoadList>>() {
                }.getType());
                // The whole LoadList payload is passed rather than an inner list, and a missing
                // payload is treated like any non-token failure: null.
                if (baseData.isSucceed() && baseData.getData() != null) {
                    mView.onGetLoanListSuccess(baseData.getData());
                } else {
                    switch (baseData.getError_code()) {
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        default:
                            mView.onGetLoanListSuccess(null);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.onGetLoanListSuccess(null);
            }
        });
    }
}
