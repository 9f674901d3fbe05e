// Stand-in for OkGo 3's GetRequest: a GET with its params in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody generateRequestBody(Callback<T> callback) {
        return null;
    }

    @Override
    protected boolean paramsInUrl() {
        return true;
    }

    @Override
    protected String method() {
        return "GET";
    }
}
