/*
 * Fetches the app's campaign list and keeps it in memory. initialize sends a GET through a new
 * Volley queue built from SdkConfig.context. onResponse parses the JSON array into campaign
 * objects, adds each to the list and hands it to AdAssetCacher to download its assets. showNative
 * returns a NativeAd for the first native campaign whose images have all loaded. Network and parse
 * errors are only logged.
 */
package com.draviza.sdk;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.draviza.sdk.assets.AdAssetCacher;
import com.draviza.sdk.g.ResponseListener;
import com.draviza.sdk.models.AdCampaign;
import com.draviza.sdk.models.BannerCampaign;
import com.draviza.sdk.models.RewardedCampaign;
import com.draviza.sdk.models.VideoCampaign;
import com.draviza.sdk.nativeads.NativeAd;
import com.simplelog.core.Logger;
import com.simplelog.core.model.LogLevel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CASdk implements ResponseListener {

    private final List<AdCampaign> campaigns = new ArrayList<>();

    public void initialize(String appID, boolean isTestMode) {
        // Needs SdkConfig.context and serverUrl set first. appID app42 with test mode on yields
        // "?appID=app42&testMode=true"; appID is not URL-encoded.
        Volley.newRequestQueue(SdkConfig.context).add(new StringRequest(Request.Method.GET, SdkConfig.serverUrl + "?appID=" + appID + "&testMode=" + isTestMode, this::onResponse, error -> onError(error.toString())));
    }

    @Override
    public void onResponse(String data) {
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String adType = json.optString("adType");
                // VIDEOAD, REWARDEDAD and BANNERAD get their subclasses; any other type, including
                // NATIVEAD or a missing one, becomes a plain AdCampaign.
                AdCampaign campaign = adType.equals("VIDEOAD") ? new VideoCampaign(json) : adType.equals("REWARDEDAD") ? new RewardedCampaign(json)
                        : adType.equals("BANNERAD") ? new BannerCampaign(json) : new AdCampaign(json);
                // Listed before caching, so a campaign is in the list while its downloads are
                // still pending.
                campaigns.add(campaign);
                AdAssetCacher.getInstance().cacheAd(campaign);
            }
        } catch (JSONException e) {
            // Campaigns added before the failing element stay in the list.
            onError(e.toString());
        }
    }

    @Override
    public void onError(String error) {
        Logger.getInstance().log(error, LogLevel.ERROR);
    }

    public NativeAd showNative(String placeholderID) {
        for (AdCampaign campaign : campaigns) {
            if (campaign.getAdType() == AdCampaign.AdType.NATIVEAD && campaign.isCached())
                return new NativeAd(campaign);
        }
        // Null until some native campaign finishes caching; each call wraps the campaign in a new
        // NativeAd.
        return null;
    }
}
