package com.seltetix.jisuqd.presenter;

/**
 * 设置（页面）控制层接口
 */
public interface ISettingPresenter {

    /**
     * 清除缓存
     */
    void clearCache();

    /**
     * 获取缓存大小
     */
    void selectCacheSize();
}
