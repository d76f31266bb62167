package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 资质验证（页面）控制层接口
 */
public interface IQualificationVerifyPresenter {

    /**
     * 图片上传
     */
    void uploadImage(Map<String, Object> map, int type);

    /**
     * 身份资质提交
     */
    void submitVerify(Map<String, String> map);

    /**
     * 身份资质提交V2
     */
    void submitVerifyV2(Map<String, String> map);
}
