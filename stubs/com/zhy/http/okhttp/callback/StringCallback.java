// Stand-in for okhttp-utils (com.zhy.http.okhttp.callback.StringCallback): the callback a request
// reports to, with the response body as a String or the failure; id is the caller's request id.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
