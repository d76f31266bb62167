/*
 * Three callbacks: one passes an int status, one a DeliverySetting object, and one carries no
 * data.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.DeliverySetting;

public interface IDeliverySettingView {
    void onUpdateDeliverySettingStatusSuccess(int status);

    void onGetDeliverySettingSuccess(DeliverySetting data);

    void onUpdateSettingSuccess();
}
