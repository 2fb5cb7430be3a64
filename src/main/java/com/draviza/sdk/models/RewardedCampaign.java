/*
 * Video campaign subtype for rewarded ads; it adds no fields or behavior.
 */
package com.draviza.sdk.models;

import org.json.JSONObject;

public class RewardedCampaign extends VideoCampaign {

    public RewardedCampaign(JSONObject json) {
        super(json);
    }
}
