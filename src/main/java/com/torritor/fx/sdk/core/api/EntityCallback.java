package com.torritor.fx.sdk.core.api;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a 2xx body to onResponse(call, body); a non-2xx status, an empty body or anything that
 * method throws goes to onFailure.
 */
public abstract class EntityCallback<T> implements Callback<T> {

    public static final String TAG = "fx-api";

    public abstract void onResponse(Call<T> call, T body) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (!response.isSuccessful()) {
                // A non-2xx status becomes an exception, so every failure ends in onFailure.
                throw new Exception("HTTP " + response.code());
            }
            T body = response.body();
            if (body == null) {
                throw new Exception("empty body");
            }
            onResponse(call, body);
        } catch (Exception e) {
            // Only Exception is caught; an Error thrown from onResponse escapes this method.
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The default only logs; subclasses override it to react to the failure.
        Log.e(TAG, "request failed: " + call.request().url(), t);
    }
}
