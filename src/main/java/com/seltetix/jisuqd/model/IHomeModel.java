/*
 * Contract for home screen data: banners, a goods list filtered by query parameters, the main
 * advert, the function bar and order navigation.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface IHomeModel  {
    //获取首页轮播图数据
    void selectHomeBanner(Callback callback);

    void selectLoanList(Map<String, String> map,Callback callback);

    void selectMainAdvert(Callback callback);
    //获取金刚位
    void getFunctionBar(Callback callback);
    //获取一级二级页面
    void getOrderNavList(Callback callback);
}
