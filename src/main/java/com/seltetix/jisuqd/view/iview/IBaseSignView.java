/*
 * Extends IBaseView with one no-argument callback, onTokenInvalid, that returns nothing.
 */
package com.seltetix.jisuqd.view.iview;

public interface IBaseSignView extends IBaseView{
    void onTokenInvalid();
}
