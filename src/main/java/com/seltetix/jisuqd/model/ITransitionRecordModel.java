/*
 * Contract for fetching records filtered by the fields in the given map.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface ITransitionRecordModel {
    void selectTransitionRecord(Map<String,String> map,Callback callback);
}
