/*
 * Builds signed POST requests to the mediation server and hands them to RequestQueueManager for a
 * URL given by the caller. syncUserDevice sends app, device, store, SDK and session fields, most
 * of them read from DraviZa and saved preferences, and maps its integer requestType to a
 * RequestCode. reportSceneEvent sends one scene event under request type 4. Successful responses
 * go to ResponseDispatcher with the same request type, and only the scene-event path also reports
 * failures, through dispatchStatus. One shared instance is created lazily by getInstance.
 */
package com.draviza.mediation.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.CAConstants;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.StoreType;
import com.draviza.mediation.helper.PreferenceHelper;
import com.draviza.mediation.models.ServerResponse;

public class NetworkManager {

    private static NetworkManager instance = null;
    public static String TAG = "info_NetworkManager";

    public static NetworkManager getInstance()

    {
        if (instance == null)
            instance = new NetworkManager();
        return instance;
    }

    /**
     * Maps 1 to REQUESTCODE_CONFIG_USER_APP, 2 to SYNC_USER_APP, 3 to SEND_STATS_ONPAUSE, 4 to
     * LOAD_AUTOMEDIATION and 5 to PLUGIN_PATCH; any other value, such as 0 or 6, gives
     * REQUESTCODE_EMPTY.
     */
    private RequestCode getRequestCode(int requestType) {
        switch (requestType) {
            case 2:
                return RequestCode.REQUESTCODE_SYNC_USER_APP;
            case 1:
                return RequestCode.REQUESTCODE_CONFIG_USER_APP;
            case 3:
                return RequestCode.REQUESTCODE_SEND_STATS_ONPAUSE;
            case 4:
                return RequestCode.REQUESTCODE_LOAD_AUTOMEDIATION;
            case 5:
                return RequestCode.REQUESTCODE_PLUGIN_PATCH;
            default:
                return RequestCode.REQUESTCODE_EMPTY;
        }
    }

    public void syncUserDevice(final Context context, final String url, final AdEventListener adEventListener, final int requestType, final String eventStats) {
        SignedAdRequest req = new SignedAdRequest(SignedAdRequest.HttpMethod.POST, getRequestCode(requestType), adEventListener, NetworkManager.class, new Response.Listener<ServerResponse>() {
            @Override
            public void onResponse(ServerResponse response) {
                // Exceptions thrown while dispatching are printed and swallowed, so they never
                // escape the Volley listener.
                try {
                    ResponseDispatcher.getInstance().dispatch(response, requestType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Sync failures are only logged, and only when the error carries a message;
                // nothing is passed to adEventListener.
                if (error != null && error.getMessage() != null) {
                    Log.d("onErrorResponse", error.toString());
                }
            }
        });
        req.putBodyParam("package", DraviZa.Instance().getBundleIdentifier());
        req.putBodyParam("uniqueDeviceID", DraviZa.Instance().getDeviceUniqueIdentifier());
        req.putBodyParam("store", DraviZa.Instance().platform.getValue());
        req.putBodyParam("gssdkVersion", CAConstants.DraviZaVersion);
        req.putBodyParam("sdkVersionID", CAConstants.sdkVersionID);
        req.putBodyParam("sdkVersion", CAConstants.sdkVersionID);

        req.putBodyParam("nativeApp", "1");
        // The boolean is sent as the text true or false.
        req.putBodyParam("isPrefrJson", "" + SettingsManager.getInstance().isPreferJson());

        // Each of these preference values defaults to an empty string when it was never stored, so
        // the field is still sent.
        req.putBodyParam("appID", PreferenceHelper.getString("DraviZa_AppID", ""));
        req.putBodyParam("deviceID", PreferenceHelper.getString("DraviZa_DeviceID", ""));
        req.putBodyParam("region", PreferenceHelper.getString("DraviZa_Region", ""));
        req.putBodyParam("sessionToken", PreferenceHelper.getString("sessionToken", ""));

        // devMode is encoded as 1 or 0.
        req.putBodyParam("devMode", DraviZa.Instance().isDevMode() ? 1 : 0);

        // The body field is skipped whenever the stats string contains an empty array anywhere,
        // for example "[]" or "{"a":[]}"; putParam below stores the stats either way.
        if (!eventStats.contains("[]")) {
            req.putBodyParam("adsQueueEventStats", eventStats);
        } else {
            Log.d(TAG, "startSyncUserDevice, stats are empty");
        }
        req.putParam("adsQueueEventStats", eventStats);

        RequestQueueManager.getInstance(context).add(req, url);
    }


    public void reportSceneEvent(final Context context, final String url, final AdEventListener adEventListener, String sessionToken, AdFormat adType, int sceneIndex, PlaceholderName sceneID) {
        SignedAdRequest req = new SignedAdRequest(SignedAdRequest.HttpMethod.POST, getRequestCode(4), adEventListener, NetworkManager.class, new Response.Listener<ServerResponse>() {
            @Override
            public void onResponse(ServerResponse response) {
                try {
                    ResponseDispatcher.getInstance().dispatch(response, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // dispatchStatus receives the scene and ad type values along with
                    // error.toString(); a failure inside it is printed, so the log line below
                    // still runs.
                    ResponseDispatcher.getInstance().dispatchStatus(sceneID.getValue(), adType.getValue(), 4, error.toString(), adEventListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (error != null && error.getMessage() != null) {
                    Log.d("onErrorResponse", error.getMessage());
                }
            }
        });
        req.putBodyParam("package", DraviZa.Instance().getBundleIdentifier());
        req.putBodyParam("sessionToken", sessionToken);
        req.putBodyParam("sdkVersion", CAConstants.sdkVersionID);
        req.putBodyParam("nativeApp", "1");
        // The store field is fixed to Google here, whereas syncUserDevice reads it from DraviZa's
        // platform.
        req.putBodyParam("store", StoreType.Google.getValue());
        req.putBodyParam("sceneID", sceneID.getValue());
        req.putBodyParam("adType", adType.getValue());

        // sceneIndex and the AdFormat object itself go through putParam only, not into the body.
        req.putParam("sceneIndex", sceneIndex);
        req.putParam("adType", adType);

        RequestQueueManager.getInstance(context).add(req, url);
    }
}
