/*
 * Holder for one parsed server answer: the request code, the listener to notify, caller-side
 * params and the JSON body. SignedAdRequest builds it, and ResponseDispatcher passes it on.
 */
package com.draviza.mediation.models;

import com.draviza.mediation.network.AdEventListener;
import com.draviza.mediation.network.RequestCode;

import org.json.JSONObject;

import java.util.Map;

public class ServerResponse {

    public final RequestCode requestCode;
    public final AdEventListener adEventListener;
    /**
     * Values given to SignedAdRequest.putParam; they are never sent to the server.
     */
    public final Map<String, Object> params;
    public final JSONObject data;

    public ServerResponse(RequestCode requestCode, AdEventListener adEventListener, Map<String, Object> params, JSONObject data) {
        this.requestCode = requestCode;
        this.adEventListener = adEventListener;
        this.params = params;
        this.data = data;
    }
}
