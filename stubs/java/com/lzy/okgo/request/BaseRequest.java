// Stands in for OkGo 3.x's request base (com.lzy.net:okgo, not served): a small replacement
// written from the app's calls.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Self-typed request builder. execute sends it with OkHttp and answers on the main thread:
 * HTTP 404, 5xx and failures go to onError, anything else to onSuccess.
 */
public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return self();
    }

    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
        return self();
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return self();
    }

    /** Builds the OkHttp request for the (already rewritten) address. */
    protected abstract okhttp3.Request.Builder build(String target);

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request.Builder builder = build(OkGo.rewrite(url));
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        OkGo.getClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<T>(null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    // Unlike OkGo 3.x, which sends a 404 or 5xx answer straight to onError without
                    // a body and converts only other answers, this stub converts every answer
                    // first, so onError can receive a body; it also never calls onStart or
                    // onFinish.
                    final Response<T> response = new Response<>(callback.convertResponse(raw));
                    final int code = raw.code();
                    main.post(() -> {
                        if (code == 404 || code >= 500) {
                            callback.onError(response);
                        } else {
                            callback.onSuccess(response);
                        }
                    });
                } catch (Throwable t) {
                    main.post(() -> callback.onError(new Response<T>(null)));
                } finally {
                    raw.close();
                }
            }
        });
    }
}
