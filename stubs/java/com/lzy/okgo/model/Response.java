// Stands in for OkGo 3.x's model.Response (com.lzy.net:okgo, not served): a small replacement
// written from the app's calls.
package com.lzy.okgo.model;

/**
 * A request's converted body (null after a network failure).
 */
public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
