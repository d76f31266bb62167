/*
 * Contract for asking the server whether a newer app version exists.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

public interface IAppUpdateModel {
    void appUpdateCheck(Callback callback);
}
