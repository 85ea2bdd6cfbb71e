/*
 * Result of an ApiAsyncTask on the main thread: the model, or the status.
 */
package com.sytx.http;

public interface ApiRequestListener {
    void onSuccess(Object result);

    void onError(int statusCode);
}
