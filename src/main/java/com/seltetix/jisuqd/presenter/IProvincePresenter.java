package com.seltetix.jisuqd.presenter;

/**
 * 省列表（页面）控制层接口
 */
public interface IProvincePresenter {

    /**
     * 省列表查询
     */
    void selectProvince(boolean wholeCountry);
}
