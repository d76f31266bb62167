/*
 * Two callbacks, one carrying a Userinfo and one a HomeBannerInfo, both returning nothing.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.HomeBannerInfo;
import com.seltetix.jisuqd.bean.Userinfo;

public interface IMineView {
    void onGetUserinfoSuccess(Userinfo userinfo);

    void onGetHomeBannerSuccess(HomeBannerInfo data);
}
