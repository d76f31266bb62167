/*
 * Contract for loading the user's own info and uploading an image file.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface IMineModel {
    void selectUserinfo(Map<String, Object> map,Callback callback);
    void uploadImage(Map<String, Object> map, Callback callback);

}
