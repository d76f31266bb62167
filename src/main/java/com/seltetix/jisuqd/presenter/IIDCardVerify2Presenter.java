package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 身份证二（页面）控制层接口
 */
public interface IIDCardVerify2Presenter {

    /**
     * 上传图片
     */
    void uploadImage(Map<String, Object> map, int type);
}
