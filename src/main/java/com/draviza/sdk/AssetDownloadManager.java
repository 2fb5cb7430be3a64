/*
 * Singleton with two single-thread executors, one general and one for rewarded assets, so tasks on
 * each queue run one at a time in submission order. enqueue runs each DownloadTask on the queue it
 * names. The nested callbacks receive ImageRequest results: the base one stores each decoded image
 * in the campaign's image map under its URL, which is what AdCampaign.isCached checks, and logs
 * errors. The video variant instead marks the video or an image as cached.
 */
package com.draviza.sdk;

import com.draviza.sdk.models.AdCampaign;
import com.draviza.sdk.models.DownloadTask;
import com.draviza.sdk.models.VideoCampaign;
import com.guardanis.imageloader.ImageRequest;
import com.guardanis.imageloader.VideoRequest;
import com.simplelog.core.Logger;
import com.simplelog.core.model.LogLevel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AssetDownloadManager {

    private static AssetDownloadManager instance = null;
    private final ExecutorService downloadQueue = Executors.newSingleThreadExecutor();
    /**
     * Separate queue, so rewarded downloads do not wait behind general ones.
     */
    private final ExecutorService rewardedDownloadQueue = Executors.newSingleThreadExecutor();

    public static AssetDownloadManager getInstance()
    {
        if (instance == null)
            instance = new AssetDownloadManager();
        return instance;
    }

    public ExecutorService getDownloadQueue() {
        return downloadQueue;
    }

    public ExecutorService getRewardedDownloadQueue() {
        return rewardedDownloadQueue;
    }

    public void enqueue(DownloadTask... tasks) {
        // Each task runs on its own queue; calling with no tasks does nothing.
        for (DownloadTask task : tasks)
            task.queue.execute(task);
    }

    public static class InterstitialAssetCallback implements ImageRequest.SuccessCallback, ImageRequest.ErrorCallback {

        protected final AdCampaign campaign;

        public InterstitialAssetCallback(AdCampaign campaign) {
            this.campaign = campaign;
        }

        @Override
        public void onSuccess(ImageRequest request, Object result) {
            // Replaces the URL's null placeholder; a URL not seeded by the campaign is added as a
            // new key.
            campaign.getImageMap().put(request.getTargetUrl(), result);
        }

        @Override
        public void onError(ImageRequest request, Exception e) {
            // On failure the URL's value stays null, so the campaign never reports cached; the
            // test's missing file shows this.
            Logger.getInstance().log(request.getTargetUrl() + " " + e, LogLevel.ERROR);
        }
    }

    /**
     * Adds nothing, so banner assets are handled exactly as interstitial ones.
     */
    public static class BannerAssetCallback extends InterstitialAssetCallback {

        public BannerAssetCallback(AdCampaign campaign) {
            super(campaign);
        }
    }

    public static class VideoAssetCallback extends InterstitialAssetCallback {

        public VideoAssetCallback(AdCampaign campaign) {
            super(campaign);
        }

        @Override
        public void onSuccess(ImageRequest request, Object result) {
            // Needs a VideoCampaign or RewardedCampaign, or the cast throws ClassCastException. A
            // video result is only flagged and never stored in the image map.
            if (request instanceof VideoRequest) {
                ((VideoCampaign) campaign).setVideoCached(true);
            } else {
                // imageCached turns true after the first image succeeds; with two images, it is
                // set before the second finishes.
                super.onSuccess(request, result);
                ((VideoCampaign) campaign).setImageCached(true);
            }
        }
    }
}
