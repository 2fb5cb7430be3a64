/*
 * Routes a server answer. It copies the known keys from the JSON body into PreferenceHelper, then
 * notifies the response's listener; status reports go straight to the listener passed in.
 */
package com.draviza.mediation.network;

import com.draviza.mediation.helper.PreferenceHelper;
import com.draviza.mediation.models.ServerResponse;

public class ResponseDispatcher {

    private static ResponseDispatcher instance = null;
    /**
     * Only these four keys are persisted; other fields in the body are left to the listener.
     */
    private static final String[] STORED_KEYS = {"DraviZa_AppID", "DraviZa_DeviceID", "DraviZa_Region", "sessionToken"};

    public static ResponseDispatcher getInstance()
    {
        if (instance == null)
            instance = new ResponseDispatcher();
        return instance;
    }

    public void dispatch(ServerResponse response, int requestType) {
        for (String key : STORED_KEYS) {
            // A key absent from the body keeps its previously stored value; optString stores
            // non-string values in their string form, so 7 becomes "7".
            if (response.data.has(key))
                PreferenceHelper.setString(key, response.data.optString(key));
        }
        // With no listener the keys are still stored.
        if (response.adEventListener != null)
            response.adEventListener.onResponse(response);
    }

    /**
     * listener must be non-null.
     */
    public void dispatchStatus(int sceneID, int adType, int requestType, String status, AdEventListener listener) {
        listener.onStatus(sceneID, adType, requestType, status);
    }
}
