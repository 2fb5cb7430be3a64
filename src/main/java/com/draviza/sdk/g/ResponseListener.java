/*
 * Callback for a raw string answer or an error text.
 */
package com.draviza.sdk.g;

public interface ResponseListener {

    void onResponse(String data);

    void onError(String error);

}
