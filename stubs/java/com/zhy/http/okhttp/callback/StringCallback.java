/* Replacement for the outside library com.zhy okhttputils (not served by any registry): the text answer callback. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Receives a request's answer as text, on the main thread. */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
