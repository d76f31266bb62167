/*
 * Two callbacks: a no-argument submit signal and one passing a url with an int type.
 */
package com.seltetix.jisuqd.view.iview;

public interface IQualificationVerifyView {
    void onSubmitVerifySuccess();

    void onUploadFileSuccess(String url, int type);
}
