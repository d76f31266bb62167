/*
 * Three callbacks that deliver a single HomeBanner, an int count and an AppUpdateInfo; each
 * returns nothing.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.AppUpdateInfo;
import com.seltetix.jisuqd.bean.HomeBanner;

public interface IMainView {

    void onGetMainAdvertSuccess(HomeBanner mainAdvert);

    void onGetUnreadCountSuccess(int count);

    void onGetUpdateInfoSuccess(AppUpdateInfo updateInfo);

}
