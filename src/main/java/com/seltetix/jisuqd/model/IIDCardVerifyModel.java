/*
 * Contract for identity verification: uploading card images, submitting verification in two
 * versions, checking an ID card, and fetching an e-sign URL.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface IIDCardVerifyModel {
    void uploadImage(Map<String, Object> map, Callback callback);

    void submitVerify(Map<String,String> map ,Callback callback);

    void submitVerifyV2(Map<String,String> map ,Callback callback);

    void verifyIdCard(Map<String,String> map ,Callback callback);

    void getESignUrl(Map<String,String> map ,Callback callback);

}
