// Stand-in for OkGo 3's request base class: collects params, builds an OkHttp request, runs it and reports to a Callback.
package com.lzy.okgo.request.base;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private static final String TAG = "OkGo";

    protected final String url;
    /** Text params, in the order they were added; a later value replaces an earlier one. */
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** Marks the request, so that OkGo.cancelTag can cancel it. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, char value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    /** The request body, or null for a request without one. */
    protected abstract RequestBody generateRequestBody(Callback<T> callback);

    /** GET puts the params here; a body request puts them in its body unless it sends JSON. */
    protected abstract boolean paramsInUrl();

    protected abstract String method();

    /** Sends the request; the callback's methods run on the main thread. */
    public void execute(final Callback<T> callback) {
        OkGo okGo = OkGo.getInstance();
        okhttp3.Request request;
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (paramsInUrl()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(urlBuilder.build());
            for (Map.Entry<String, String> header : okGo.getCommonHeaders().toMap().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.method(method(), generateRequestBody(callback)).tag(tag).build();
        } catch (RuntimeException e) {
            // A malformed URL fails like a network error.
            deliverError(callback, e);
            return;
        }
        OkHttpClient client = okGo.getOkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    final T body = callback.convertResponse(response);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (call.isCanceled()) return;
                            callback.onSuccess(new Response<>(body));
                            callback.onFinish();
                        }
                    });
                } catch (Throwable t) {
                    deliverError(callback, t);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Callback<T> callback, Throwable t) {
        Log.w(TAG, method() + " " + url + " failed", t);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new Response<T>(null));
                callback.onFinish();
            }
        });
    }
}
