package com.cc.http;

/**
 * Receives the answer body as a string.
 */
public abstract class AbStringHttpResponseListener extends AbHttpResponseListener {

    public abstract void onSuccess(int statusCode, String content);
}
