/*
 * Declares three callbacks: two no-argument dialog toggles and showError taking a message string.
 */
package com.seltetix.jisuqd.view.iview;

public interface IBaseView {
    void showDialog();

    void hiddenDialog();

    void showError(String msg);


}
