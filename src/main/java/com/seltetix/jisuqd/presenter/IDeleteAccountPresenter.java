/*
 * Declares the presenter action that starts account cancellation.
 */
package com.seltetix.jisuqd.presenter;

/**
 * 注销账户（页面）控制层接口
 */
public interface IDeleteAccountPresenter {

    void deleteAccount();
}
