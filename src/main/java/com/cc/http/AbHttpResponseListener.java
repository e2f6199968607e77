package com.cc.http;

/**
 * Base of the HTTP listeners. AbHttpUtil calls every method on the main thread.
 */
public abstract class AbHttpResponseListener {

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }
}
