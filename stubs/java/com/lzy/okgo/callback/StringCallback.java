// Stands in for OkGo 3.x's StringCallback (com.lzy.net:okgo, not served): a small replacement
// written from the app's calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Callback whose body is the response text. onError does nothing unless overridden.
 */
public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }

    @Override
    public abstract void onSuccess(Response<String> response);

    @Override
    public void onError(Response<String> response) {
    }
}
