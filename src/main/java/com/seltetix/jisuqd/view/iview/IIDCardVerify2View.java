/*
 * One callback that passes a url string together with an int type.
 */
package com.seltetix.jisuqd.view.iview;

public interface IIDCardVerify2View {
    void onUploadFileSuccess(String url, int type);
}
