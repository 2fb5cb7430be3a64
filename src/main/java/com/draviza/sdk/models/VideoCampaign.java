/*
 * Campaign with a video URL and two flags, both false at first.
 * AssetDownloadManager.VideoAssetCallback sets them once the video and an image finish
 * downloading.
 */
package com.draviza.sdk.models;

import org.json.JSONObject;

public class VideoCampaign extends AdCampaign {

    private boolean videoCached, imageCached;

    public VideoCampaign(JSONObject json) {
        super(json);
    }

    public String getVideoUrl() {
        // Gives "" when the JSON has no videoUrl.
        return json.optString("videoUrl");
    }

    public boolean isVideoCached() {
        return videoCached;
    }

    public void setVideoCached(boolean videoCached) {
        this.videoCached = videoCached;
    }

    public boolean isImageCached() {
        return imageCached;
    }

    public void setImageCached(boolean imageCached) {
        this.imageCached = imageCached;
    }
}
