package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 全国城市列表（页面）控制层接口
 */
public interface ICityPresenter {

    /**
     * 全国城市列表查询
     */
    void selectCity(boolean wholeCountry, Map<String, String> map);
}
