package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 我的（页面）控制层接口
 */
public interface IMinePresenter {

    /**
     * 用户详情查询
     */
    void selectUserinfo(Map<String, Object> map);

    /**
     * Banner 查询
     */
    void selectBanner();

    /**
     * 上传图片
     */
    void uploadImage(Map<String, Object> map);
}
