/*
 * Loads and saves the delivery settings for DeliverySettingActivity through DeliverySettingModel.
 * Each of the three public methods makes one request and parses the JSON body into BaseData.
 * selectDeliverySetting reads a DeliverySettingConfig, while the two update calls read only the
 * success flag and error fields. Failures share one mapping: codes 1002 and 1005 call
 * onTokenInvalid, 1003 shows a missing-parameter message, and other codes show the server's
 * message or a fixed fallback. Only selectDeliverySetting shows the progress dialog; the update
 * methods only hide it.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.DeliverySettingConfig;
import com.seltetix.jisuqd.model.impl.DeliverySettingModel;
import com.seltetix.jisuqd.view.activity.DeliverySettingActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the other presenters here it implements no interface, so callers hold this concrete type.
 */
public class DeliverySettingPresenter {

    private final DeliverySettingActivity mView;
    private final DeliverySettingModel mModel;

    public DeliverySettingPresenter(DeliverySettingActivity deliverySettingActivity) {
        this.mView = deliverySettingActivity;
        this.mModel = new DeliverySettingModel();
    }

    public void selectDeliverySetting() {
        // The dialog shown here is hidden at the top of both callbacks, before any parsing.
        mView.showDialog();
        mModel.selectDeliverySetting(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData<DeliverySettingConfig> baseData = gson.fromJson(response.body(), new TypeToken<BaseData<DeliverySettingConfig>>() {}.getType());
                // A successful response also needs a non-null config. If the data or config is
                // missing, the response falls into the switch below, and its error code picks the
                // message.
                if (baseData.isSucceed() && baseData.getData() != null && baseData.getData().getConfig() != null) {
                    mView.onGetDeliverySettingSuccess(baseData.getData().getConfig());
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
                            // A null or empty server message falls back to a fixed text, so
                            // showError never receives an empty string on this branch.
                            if (TextUtils.isEmpty(baseData.getError_message())) {
                                mView.showError("获取信息失败");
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
                // Network failures show a fixed message and never call
                // onGetDeliverySettingSuccess, so no config reaches the view.
                mView.showError("服务器错误");
            }
        });
    }


    /**
     * Sends the new status as the only parameter, boxed as an Integer in the map. On success the
     * status captured from the argument is passed to onUpdateDeliverySettingStatusSuccess, not a
     * value read back from the response.
     */
    public void updateDeliverySettingStatus(int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        mModel.updateDeliverySettingStatus(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // This method never shows the dialog; it only hides it, on success, failure and
                // network error alike.
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData baseData = gson.fromJson(response.body(), new TypeToken<BaseData>() {}.getType());
                if (baseData.isSucceed()) {
                    mView.onUpdateDeliverySettingStatusSuccess(status);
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
                            if (TextUtils.isEmpty(baseData.getError_message())) {
                                mView.showError("获取信息失败");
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
                mView.showError("服务器错误");
            }
        });
    }


    /**
     * The caller's settings map is passed to the model as it is, without checks on its keys or
     * values.
     */
    public void updateDeliverySetting(Map<String, Object> params) {
        mModel.updateDeliverySetting(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                BaseData baseData = gson.fromJson(response.body(), new TypeToken<BaseData>() {}.getType());
                // On success this callback leaves the dialog as it is and calls
                // onUpdateSettingSuccess alone; only the failure branch and onError hide it.
                if (baseData.isSucceed()) {
                    mView.onUpdateSettingSuccess();
                } else {
                    mView.hiddenDialog();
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
                                // The empty-message fallback here uses a different fixed text from
                                // the one in the two methods above.
                                mView.showError("保存失败");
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
                mView.showError("服务器错误");
            }
        });
    }
}
