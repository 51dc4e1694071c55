// Small working replacement of the OkGo library (com.lzy.okgo, 2.x API): the callback of an asynchronous request; all but convertSuccess run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Before the request is sent, on the thread that called execute. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns the response into the result, on the network thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** A failed call, a 404 or 5xx answer, or a response convertSuccess could not read; response is null when there was none. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Last, after onSuccess (e null) or onError (t null). */
    public void onAfter(T t, Exception e) {
    }
}
