/*
 * Turns an ad campaign's image and video URLs into DownloadTasks and enqueues them on
 * AssetDownloadManager. Each image request is sized to the screen width, and every request gets
 * SdkConfig's cache duration plus success and error callbacks, chosen by ad type and built around
 * the campaign. cacheRewardedAd collects all tasks for the rewarded queue and enqueues them as one
 * batch, while cacheBannerAd enqueues the images for a chosen banner size one at a time. cacheAd
 * skips campaigns already cached, then takes either a video-plus-images path or an images-only
 * path. The class is a lazily created singleton with a private constructor.
 */
package com.draviza.sdk.assets;

import android.util.Log;

import com.simplelog.core.Logger;
import com.simplelog.core.model.LogLevel;
import com.draviza.sdk.AssetDownloadManager;
import com.draviza.sdk.SdkConfig;
import com.draviza.sdk.ScreenUtils;
import com.draviza.sdk.bannerads.CABannerSize;
import com.draviza.sdk.models.AdCampaign;
import com.draviza.sdk.models.BannerCampaign;
import com.draviza.sdk.models.DownloadTask;
import com.draviza.sdk.models.RewardedCampaign;
import com.draviza.sdk.models.VideoCampaign;
import com.guardanis.imageloader.ImageRequest;
import com.guardanis.imageloader.VideoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdAssetCacher {

    private static AdAssetCacher instance = null;
    private AdAssetCacher() {}

    public static AdAssetCacher getInstance()
    {
        if (instance == null)
            instance = new AdAssetCacher();
        return instance;
    }


    /**
     * Acts only on rewarded campaigns: for any other type videoUrl stays empty, so nothing is
     * queued. Images and video alike get VideoAssetCallback instances.
     */
    public void cacheRewardedAd(AdCampaign adCampaign)
    {

        HashMap<String, Object> imageUrls = adCampaign.getImageMap();
        String videoUrl = "";
        ArrayList<DownloadTask> downloadTasks = new ArrayList<>();


        if (adCampaign.getAdType() == AdCampaign.AdType.REWARDEDAD) {

            videoUrl = ((RewardedCampaign)adCampaign).getVideoUrl();

        }


        // A null or empty video URL means no assets are queued at all, even when images exist.
        if(videoUrl != null && !videoUrl.equals(""))
        {


            if(imageUrls.size() > 0)
            {

                for(Map.Entry<String, Object> image: imageUrls.entrySet())
                {

                    // Only the map keys are used as URLs; the values are ignored.
                    String contentUrl = image.getKey();
                    // A new ImageRequest is made for each URL, and its success and error callbacks
                    // are two separate instances of the same callback class.
                    ImageRequest imageRequest = new ImageRequest(SdkConfig.context);

                    int deviceWidth = ScreenUtils.getScreenWidth(SdkConfig.context);
                    imageRequest.setRequiredImageWidth(deviceWidth);
                    imageRequest.setSuccessCallback(new AssetDownloadManager.VideoAssetCallback(adCampaign));
                    imageRequest.setErrorCallback(new AssetDownloadManager.VideoAssetCallback(adCampaign));
                    imageRequest.setTargetUrl(contentUrl);
                    imageRequest.setMaxCacheDurationMs(SdkConfig.maxCacheDurationMs);
                    // Tasks are only collected here, so the images and the video reach the queue
                    // together.
                    downloadTasks.add(new DownloadTask(AssetDownloadManager.getInstance().getRewardedDownloadQueue(), imageRequest, AdCampaign.AdType.REWARDEDAD));
                    Logger.getInstance().log( "Url formed is :"+contentUrl, LogLevel.DEBUG);

                }
            }

            VideoRequest videoRequest = new VideoRequest(SdkConfig.context);

            videoRequest.setTargetUrl(videoUrl);
            videoRequest.setSuccessCallback(new AssetDownloadManager.VideoAssetCallback(adCampaign));
            videoRequest.setErrorCallback(new AssetDownloadManager.VideoAssetCallback(adCampaign));
            videoRequest.setMaxCacheDurationMs(SdkConfig.maxCacheDurationMs);

            // The video task goes last, after all image tasks.
            downloadTasks.add(new DownloadTask(AssetDownloadManager.getInstance().getRewardedDownloadQueue(),videoRequest, AdCampaign.AdType.REWARDEDAD));

            // This cast is reached only for REWARDEDAD, because for any other type videoUrl stayed
            // empty and the block was skipped.
            RewardedCampaign rewardedCampaign = (RewardedCampaign) adCampaign;
            // The whole batch is queued if either the video or the images are not yet cached. For
            // example, with the video cached but the images not, the video task is queued again
            // too. When both are cached, nothing downloads and both flags are set to true again.
            if( !rewardedCampaign.isVideoCached() || !rewardedCampaign.isImageCached() )
                AssetDownloadManager.getInstance().enqueue(downloadTasks.toArray(new DownloadTask[0]));
            else {
                rewardedCampaign.setVideoCached( true );
                rewardedCampaign.setImageCached( true );
            }
        }
    }

    /**
     * Casts to BannerCampaign unconditionally and asks it for the image URLs matching selectedSize
     * and fluidHybridSize; a null or empty map queues nothing. selectedSize must not be null,
     * since its name is logged first.
     */
    public void cacheBannerAd(AdCampaign adCampaign, CABannerSize selectedSize, CABannerSize fluidHybridSize)
    {

        //BANNER Caching next image file for refresh
        Log.d("tagCt", "BANNER Caching next image file for refresh banner... "+selectedSize.name()+"SMARTBANNER : "+fluidHybridSize+" BaseCampign : "+adCampaign);

        HashMap<String, Object>  imageUrls = ((BannerCampaign)adCampaign).getBannerImageUrls(selectedSize, fluidHybridSize);
        if(imageUrls != null && imageUrls.size() > 0)
        {

            for(Map.Entry<String, Object> image: imageUrls.entrySet())
            {

                String contentUrl = image.getKey();
                ImageRequest imageRequest = new ImageRequest(SdkConfig.context);

                int deviceWidth = ScreenUtils.getScreenWidth(SdkConfig.context);

                imageRequest.setRequiredImageWidth(deviceWidth);
                imageRequest.setSuccessCallback(new AssetDownloadManager.BannerAssetCallback(adCampaign));
                imageRequest.setErrorCallback(new AssetDownloadManager.BannerAssetCallback(adCampaign));
                imageRequest.setTargetUrl(contentUrl);
                imageRequest.setMaxCacheDurationMs(SdkConfig.maxCacheDurationMs);
                // Unlike in cacheRewardedAd, each image is enqueued on its own, on the general
                // download queue, and tagged with the campaign's own type.
                AssetDownloadManager.getInstance().enqueue(new DownloadTask(AssetDownloadManager.getInstance().getDownloadQueue(), imageRequest, adCampaign.getAdType()));
                Logger.getInstance().log( "Url formed is :"+contentUrl, LogLevel.DEBUG);

            }
        }
    }
    /**
     * Video campaigns return early only when both the video and the images are cached;
     * interstitial, icon and native campaigns return when isCached is true. Banner and rewarded
     * campaigns are never skipped here.
     */
    public void cacheAd(AdCampaign adCampaign)
    {
        if (  adCampaign.getAdType() == AdCampaign.AdType.VIDEOAD )
        {
            VideoCampaign videoCampaign =  (VideoCampaign) adCampaign;
            if (videoCampaign.isVideoCached() && videoCampaign.isImageCached())
            {
                videoCampaign.setVideoCached(true);
                videoCampaign.setImageCached(true);
                return;
            }
        }
        else if (  adCampaign.getAdType() == AdCampaign.AdType.INTERSTITIALAD || adCampaign.getAdType() == AdCampaign.AdType.ICONAD || adCampaign.getAdType() == AdCampaign.AdType.NATIVEAD )
        {
            if ( adCampaign.isCached())
            {
                return;
            }
        }

        // Starts from the campaign's image map; banner campaigns replace it below with
        // getImageUrls.
        HashMap<String, Object> imageUrls = adCampaign.getImageMap();
        String videoUrl = "";

        if(adCampaign.getAdType() == AdCampaign.AdType.VIDEOAD)
        {

            videoUrl = ((VideoCampaign)adCampaign).getVideoUrl();

        }
        else if (adCampaign.getAdType() == AdCampaign.AdType.REWARDEDAD) {

            // Rewarded campaigns take the video path below too, but here their tasks go on the
            // general queue, tagged VIDEOAD, with VideoAssetCallback, not on the rewarded queue
            // used by cacheRewardedAd.
            videoUrl = ((RewardedCampaign)adCampaign).getVideoUrl();

        }
        else if (adCampaign.getAdType() == AdCampaign.AdType.BANNERAD) {
            imageUrls = ((BannerCampaign)adCampaign).getImageUrls();
        }


        // A non-empty video URL selects the video path. The images-only path covers interstitial,
        // icon, native and banner campaigns, and also video or rewarded campaigns whose URL is
        // null or empty.
        if(videoUrl != null && !videoUrl.equals(""))
        {


            if(imageUrls.size() > 0)
            {

                for(Map.Entry<String, Object> image: imageUrls.entrySet())
                {
                    String contentUrl = image.getKey();
                    ImageRequest imageRequest = new ImageRequest(SdkConfig.context);

                    int deviceWidth = ScreenUtils.getScreenWidth(SdkConfig.context);
                    imageRequest.setRequiredImageWidth(deviceWidth);
                    imageRequest.setSuccessCallback(new AssetDownloadManager.VideoAssetCallback(adCampaign));
                    imageRequest.setErrorCallback(new AssetDownloadManager.VideoAssetCallback(adCampaign));
                    imageRequest.setTargetUrl(contentUrl);
                    imageRequest.setMaxCacheDurationMs(SdkConfig.maxCacheDurationMs);
                    // Each image is enqueued immediately, so all images enter the queue before the
                    // video task.
                    AssetDownloadManager.getInstance().enqueue(new DownloadTask(AssetDownloadManager.getInstance().getDownloadQueue(), imageRequest, AdCampaign.AdType.VIDEOAD));
                    Logger.getInstance().log( "Url formed is :"+contentUrl, LogLevel.DEBUG);
                }
            }

            VideoRequest videoRequest = new VideoRequest(SdkConfig.context);

            videoRequest.setTargetUrl(videoUrl);
            videoRequest.setSuccessCallback(new AssetDownloadManager.VideoAssetCallback(adCampaign));
            videoRequest.setErrorCallback(new AssetDownloadManager.VideoAssetCallback(adCampaign));
            videoRequest.setMaxCacheDurationMs(SdkConfig.maxCacheDurationMs);

            AssetDownloadManager.getInstance().enqueue(new DownloadTask(AssetDownloadManager.getInstance().getDownloadQueue(),videoRequest, AdCampaign.AdType.VIDEOAD));

        }

        else
        {
            if(imageUrls.size() > 0) {
                for (Map.Entry<String, Object> image : imageUrls.entrySet()) {

                    String contentUrl = image.getKey();
                    ImageRequest imageRequest = new ImageRequest(SdkConfig.context);

                    int deviceWidth = ScreenUtils.getScreenWidth(SdkConfig.context);
                    imageRequest.setRequiredImageWidth(deviceWidth);

                    // Banner campaigns get BannerAssetCallback; every other type on this path,
                    // including a video campaign without a video URL, gets
                    // InterstitialAssetCallback.
                    if(adCampaign.getAdType() == AdCampaign.AdType.BANNERAD) {
                        imageRequest.setSuccessCallback(new AssetDownloadManager.BannerAssetCallback(adCampaign));
                        imageRequest.setErrorCallback(new AssetDownloadManager.BannerAssetCallback(adCampaign));
                    }

                    else {
                        imageRequest.setSuccessCallback(new AssetDownloadManager.InterstitialAssetCallback(adCampaign));
                        imageRequest.setErrorCallback(new AssetDownloadManager.InterstitialAssetCallback(adCampaign));
                    }

                    imageRequest.setTargetUrl(contentUrl);
                    imageRequest.setMaxCacheDurationMs(SdkConfig.maxCacheDurationMs);

                    // On this path tasks are tagged with the campaign's own type rather than
                    // VIDEOAD.
                    AssetDownloadManager.getInstance().enqueue(new DownloadTask(AssetDownloadManager.getInstance().getDownloadQueue(), imageRequest, adCampaign.getAdType()));
                    Logger.getInstance().log( "Url formed is :"+contentUrl, LogLevel.DEBUG);

                }
            }
        }
    }

}
