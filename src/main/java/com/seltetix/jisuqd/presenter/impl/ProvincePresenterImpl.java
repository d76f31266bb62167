/*
 * Loads the province list for a picker activity and reports it through one hook. selectProvince
 * passes the wholeCountry flag straight to the country model. The callback hides the dialog,
 * parses the body into BaseData holding a list of Province, and calls onGetProvinceSuccess with
 * that list. On any failure other than an invalid token it calls the same hook with null, so the
 * view gets a result on those paths too.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.Province;
import com.seltetix.jisuqd.model.ICountryModel;
import com.seltetix.jisuqd.model.impl.CountryModelImpl;
import com.seltetix.jisuqd.presenter.IProvincePresenter;
import com.seltetix.jisuqd.view.activity.ProvinceActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ProvincePresenterImpl implements IProvincePresenter {

    private final ProvinceActivity mView;
    private final ICountryModel mModel;

    public ProvincePresenterImpl(ProvinceActivity view) {
        this.mView = view;
        mModel = new CountryModelImpl();
    }

    @Override
    public void selectProvince(boolean wholeCountry) {
        mModel.selectProvince(wholeCountry, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                BaseData<List<Province>> baseData = new Gson().fromJson(response.body(), new TypeToken<BaseData<List<Province>>>() {
                }.getType());
                if (baseData.isSucceed()) {
                    // A successful reply with no data reaches the view as null, the same value the
                    // failure paths send. The view cannot tell an empty success from a failure by
                    // the argument alone.
                    if (baseData.getData() == null) {
                        mView.onGetProvinceSuccess(null);
                    } else {
                        mView.onGetProvinceSuccess(baseData.getData());
                    }
                } else {
                    // Codes 1002 and 1005 are the only reply path that does not call
                    // onGetProvinceSuccess; the view gets onTokenInvalid instead.
                    switch (baseData.getError_code()) {
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            mView.showError("缺少访问参数");
                            mView.onGetProvinceSuccess(null);
                            break;
                        default:
                            if (TextUtils.isEmpty(baseData.getError_message())) {
                                mView.showError("获取省份数据失败");
                            } else {
                                mView.showError(baseData.getError_message());
                            }
                            mView.onGetProvinceSuccess(null);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("服务器错误");
                // A transport failure shows its fixed message and then still delivers a null list,
                // like the failure branches above.
                mView.onGetProvinceSuccess(null);
            }
        });
    }
}
