// Stands in for OkGo 3.x's GetRequest (com.lzy.net:okgo, not served): a small replacement
// written from the app's calls.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET: params go into the query string.
 */
public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build(String target) {
        HttpUrl.Builder b = HttpUrl.get(target).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(b.build()).get();
    }
}
