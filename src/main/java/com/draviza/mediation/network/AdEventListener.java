/*
 * Callback for a parsed server response or for a numeric request status report.
 */
package com.draviza.mediation.network;

import com.draviza.mediation.models.ServerResponse;

public interface AdEventListener {

    void onResponse(ServerResponse response);

    void onStatus(int sceneID, int adType, int requestType, String status);
}
