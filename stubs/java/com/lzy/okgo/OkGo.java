// Stands in for OkGo 3.x (com.lzy.net:okgo, not served): a small replacement written from the
// app's calls. Requests run on OkHttp; the system property jisuqd.api.base redirects them.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Entry point: makes GET and POST requests.
 */
public class OkGo {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /** Moves url to the base in jisuqd.api.base (read now), keeping path and query. */
    public static String rewrite(String url) {
        String base = System.getProperty("jisuqd.api.base");
        if (base == null || base.isEmpty()) {
            return url;
        }
        HttpUrl u = HttpUrl.get(url);
        String query = u.encodedQuery();
        return base.replaceAll("/+$", "") + u.encodedPath() + (query == null ? "" : "?" + query);
    }
}
