/*
 * Contract with a single request for deleting the user's account.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

public interface ISettingModel {
    void deleteAccount(Callback callback);
}
