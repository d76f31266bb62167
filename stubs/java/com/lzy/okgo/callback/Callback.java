// Stands in for OkGo 3.x's Callback (com.lzy.net:okgo, not served): a small replacement written
// from the app's calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Receives a request's outcome on the main thread; convertResponse runs on OkHttp's thread.
 */
public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
