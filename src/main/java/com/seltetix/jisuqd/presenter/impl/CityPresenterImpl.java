/*
 * Connects the city screen to the country model. selectCity shows a loading dialog, asks the model
 * for cities, parses the JSON reply into a list of City and reports it to the activity. Every
 * failure path except an invalid token still calls onGetCitySuccess with null, so the screen can
 * reset its list.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.City;
import com.seltetix.jisuqd.model.ICountryModel;
import com.seltetix.jisuqd.model.impl.CountryModelImpl;
import com.seltetix.jisuqd.presenter.ICityPresenter;
import com.seltetix.jisuqd.view.activity.CityActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

/**
 * 全国城市列表（页面）控制层实现类
 */
public class CityPresenterImpl implements ICityPresenter {

    private final CityActivity mView;
    private final ICountryModel mModel;

    public CityPresenterImpl(CityActivity mView) {
        this.mView = mView;
        this.mModel = new CountryModelImpl();
    }

    /**
     * 全国城市列表查询
     */
    @Override
    public void selectCity(boolean wholeCountry, Map<String, String> map) {
        // Both callbacks hide this dialog, so each request shown here must end in one of them.
        mView.showDialog();
        mModel.selectCity(wholeCountry, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                BaseData<List<City>> data = new Gson().fromJson(response.body(), new TypeToken<BaseData<List<City>>>() {
                }.getType());
                if (data.isSucceed()) {
                    // Both branches pass the same value, so a null data field reaches the view as
                    // null.
                    if (data.getData() == null) {
                        mView.onGetCitySuccess(null);
                    } else {
                        mView.onGetCitySuccess(data.getData());
                    }
                } else {
                    // Codes 1002 and 1005 go to the view's token-invalid handling without clearing
                    // the list. Code 1003 means missing parameters.
                    switch (data.getError_code()) {
                        case 1003:
                            mView.showError("缺少访问参数");
                            mView.onGetCitySuccess(null);
                            break;
                        case 1002:
                        case 1005:
                            mView.onTokenInvalid();
                            break;
                        default:
                            // A null or blank server message falls back to a fixed text.
                            if (TextUtils.isEmpty(data.getError_message()))
                                mView.showError("获取城市数据失败");
                            else
                                mView.showError(data.getError_message());
                            mView.onGetCitySuccess(null);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("网络错误");
                mView.onGetCitySuccess(null);
            }
        });
    }
}
