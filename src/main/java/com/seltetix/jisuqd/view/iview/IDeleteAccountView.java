/*
 * One no-argument callback, onDeleteAccountSuccess, that returns nothing and carries no data.
 */
package com.seltetix.jisuqd.view.iview;

public interface IDeleteAccountView {
    void onDeleteAccountSuccess();
}
