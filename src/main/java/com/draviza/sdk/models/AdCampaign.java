/*
 * Wraps one campaign's JSON and tracks its image downloads. The constructor maps each URL in
 * "images" to null; download callbacks fill in the decoded images, and isCached turns true once no
 * value is null.
 */
package com.draviza.sdk.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

public class AdCampaign {

    public enum AdType { INTERSTITIALAD, VIDEOAD, REWARDEDAD, BANNERAD, ICONAD, NATIVEAD }

    public final JSONObject json;
    protected final HashMap<String, Object> imageMap = new HashMap<>();

    public AdCampaign(JSONObject json) {
        this.json = json;
        JSONArray images = json.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++)
            imageMap.put(images.optString(i), null);
    }

    public AdType getAdType() {
        // valueOf throws IllegalArgumentException when adType is missing or not an AdType name.
        return AdType.valueOf(json.optString("adType"));
    }

    public HashMap<String, Object> getImageMap() {
        return imageMap;
    }

    public boolean isCached() {
        // A campaign with no images counts as cached; duplicate URLs collapse into one entry.
        return !imageMap.containsValue(null);
    }
}
