/*
 * Four callbacks that deliver, in turn, a HomeBannerInfo, a LoadList, a list of HomeBanner and a
 * list of OrderNavListInfo.DataBean; none returns a value.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.HomeBanner;
import com.seltetix.jisuqd.bean.HomeBannerInfo;
import com.seltetix.jisuqd.bean.LoadList;
import com.seltetix.jisuqd.bean.OrderNavListInfo;

import java.util.List;

public interface IHomeView {
    void onGetHomeBannerSuccess(HomeBannerInfo data);

    void onGetLoanListSuccess(LoadList data);

    void onGetFourIconSuccess(List<HomeBanner> advert);

    void onGetNavigationBarDataSuccess(List<OrderNavListInfo.DataBean> data);
}
