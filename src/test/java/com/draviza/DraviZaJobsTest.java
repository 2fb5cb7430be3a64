/*
 * Robolectric tests of the native backup, device sync, scene reporting and asset caching paths,
 * run against a local server that records each request as "URI body" and answers the paths
 * registered with it. The test class is itself the AdEventListener, so onResponse and onStatus
 * store what arrived in fields that the tests poll. waitFor advances the main looper until a
 * condition holds, then drains both download executors so asset callbacks have finished before the
 * asserts. image writes a real 16x8 PNG to a temp file and returns its file URI, so downloads read
 * local files.
 */
package com.draviza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.*;
import com.draviza.mediation.draviza.CANativeBackup;
import com.draviza.mediation.models.ServerResponse;
import com.draviza.mediation.network.*;
import com.draviza.sdk.*;
import com.draviza.sdk.assets.AdAssetCacher;
import com.draviza.sdk.bannerads.CABannerSize;
import com.draviza.sdk.models.*;
import com.draviza.sdk.nativeads.*;
import com.draviza.stubs.DraviZaServer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DraviZaJobsTest implements AdEventListener {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DraviZaServer server = new DraviZaServer();
    private final AdAssetCacher cacher = AdAssetCacher.getInstance();
    private ServerResponse response;
    private String status;

    /**
     * JUnit builds a fresh instance per test, so every test starts with SdkConfig.context set and
     * preferences opened.
     */
    public DraviZaJobsTest() throws Exception {
        SdkConfig.context = activity;
        DraviZa.Instance().initialize(activity, false);
    }

    public void onResponse(ServerResponse serverResponse) {
        response = serverResponse;
    }

    public void onStatus(int sceneID, int adType, int requestType, String error) {
        // Keeps only the three numbers, so the failed scene request shows as "0 0 4".
        status = sceneID + " " + adType + " " + requestType;
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 200 rounds of 25 ms, about five seconds, before the assert fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Volley delivers results on the main looper, which Robolectric runs only when idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
        // An empty task on a single-thread queue completes only after every earlier task has
        // finished, so waitFor(() -> true) just drains the queues.
        AssetDownloadManager.getInstance().getDownloadQueue().submit(() -> {}).get();
        AssetDownloadManager.getInstance().getRewardedDownloadQueue().submit(() -> {}).get();
    }

    private static String image() throws Exception {
        File file = File.createTempFile("image", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.toURI().toString();
    }

    private static JSONObject json(String adType, String images) throws Exception {
        // org.json accepts the unquoted keys. For example, json("INTERSTITIALAD", "images:['f']")
        // builds {adType:INTERSTITIALAD,images:['f'],videoUrl:'<png uri>'}.
        return new JSONObject("{adType:" + adType + "," + images + ",videoUrl:'" + image() + "'}");
    }

    @Test
    public void nativeAdFailsWithoutACachedCampaignThenFillsTheViewsFromTheAppsCampaign() throws Exception {
        CANativeBackup backup = new CANativeBackup();
        // With no campaign loaded yet, the backup is expected to fail and report Failed.
        assertFalse(backup.showAd(activity));
        assertEquals(RequestState.Failed, backup.isAdLoaded);
        assertNull(backup.getNativeAdObject());

        server.answer("/ads", "[{adType:NATIVEAD,title:Fire,subTitle:Truck,description:Robot,callToAction:Install,clickUrl:'market://truck',images:['" + image() + "']}]");
        SdkConfig.serverUrl = server.url("/ads");
        // The app ID comes from adIDs, and the assert on the request shows it in the query as
        // appID=app42.
        backup.adIDs.put("appID", "app42");
        backup.initialize("", "native", true, activity);

        LinearLayout container = new LinearLayout(activity);
        TextView title = new TextView(activity), subTitle = new TextView(activity), description = new TextView(activity);
        ImageView imageView = new ImageView(activity);
        ActionButton button = new ActionButton(activity, null);
        backup.configureDraviZaNativeAd(0, container, new AdChoices(activity, null), title, subTitle, description, imageView, button);
        // showAd is polled until the campaign's image has downloaded and it counts as cached.
        waitFor(() -> backup.showAd(activity));
        // Recorded requests start with the URI, so startsWith checks the query string.
        assertTrue(server.requests.get(0).startsWith("/ads?appID=app42&testMode=true"));
        assertEquals("Fire Truck Robot Install", title.getText() + " " + subTitle.getText() + " " + description.getText() + " " + button.getText());
        assertNotNull(((BitmapDrawable) imageView.getDrawable()).getBitmap());
        button.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://truck", intent.getAction() + " " + intent.getDataString());
        assertEquals(View.VISIBLE, container.getVisibility());
        backup.onDestroyForNativeAd();
        // onDestroyForNativeAd is expected to hide the container it was given.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void syncStoresTheServersTokenAndSendsItNextTime() throws Exception {
        server.answer("/sync", "{sessionToken:'token7'}");
        // The answer sets sessionToken, which the second sync must send back.
        NetworkManager.getInstance().syncUserDevice(activity, server.url("/sync"), this, 2, "[]");
        waitFor(() -> response != null);
        NetworkManager.getInstance().syncUserDevice(activity, server.url("/sync"), null, 2, "[1]");
        // The second sync has no listener, so the test waits for the recorded request instead.
        waitFor(() -> server.requests.size() == 2);
        // An empty "[]" stats list is expected to be left out of the body.
        assertFalse(server.requests.get(0).contains("adsQueueEventStats"));
        String body = server.requests.get(1);
        // "[1]" arrives form-encoded as %5B1%5D.
        assertTrue(body.contains("sessionToken=token7") && body.contains("adsQueueEventStats=%5B1%5D"));
    }

    @Test
    public void sceneEventAnswerReachesTheListenerAndAnErrorItsStatus() throws Exception {
        server.answer("/scene", "{}");
        NetworkManager.getInstance().reportSceneEvent(activity, server.url("/scene"), this, "token", AdFormat.NATIVE, 3, PlaceholderName.Default);
        waitFor(() -> response != null);
        // sceneIndex comes back through ServerResponse.params.
        assertEquals(3, response.params.get("sceneIndex"));
        assertTrue(server.requests.get(0).contains("package=" + activity.getPackageName()) && server.requests.get(0).contains("sessionToken=token"));
        // "/missing" is not registered, so the server answers 404 with an empty body and the
        // status callback fires: scene 0 (Default), format 0 (NATIVE), request type 4.
        NetworkManager.getInstance().reportSceneEvent(activity, server.url("/missing"), this, "token", AdFormat.NATIVE, 3, PlaceholderName.Default);
        waitFor(() -> status != null);
        assertEquals("0 0 4", status);
    }

    @Test
    public void imageCampaignEndsCachedUnlessAFileIsMissingAndVideoCampaignWithBothFlags() throws Exception {
        AdCampaign interstitial = new AdCampaign(json("INTERSTITIALAD", "images:['" + image() + "']"));
        // The ".missing" suffix names a file that does not exist, so its download fails and the
        // value stays null.
        AdCampaign missing = new AdCampaign(json("NATIVEAD", "images:['" + image() + ".missing']"));
        VideoCampaign video = new VideoCampaign(json("VIDEOAD", "images:['" + image() + "']"));
        cacher.cacheAd(interstitial);
        cacher.cacheAd(missing);
        cacher.cacheAd(video);
        waitFor(() -> true);
        assertTrue(interstitial.isCached() && video.isVideoCached() && video.isImageCached());
        assertFalse(missing.isCached());
    }

    @Test
    public void rewardedCampaignEndsWithBothFlags() throws Exception {
        // Two images, so imageCached must hold only after a successful image callback.
        RewardedCampaign rewarded = new RewardedCampaign(json("REWARDEDAD", "images:['" + image() + "','" + image() + "']"));
        cacher.cacheRewardedAd(rewarded);
        waitFor(() -> true);
        assertTrue(rewarded.isCached() && rewarded.isVideoCached() && rewarded.isImageCached());
    }

    @Test
    public void bannerCachesOnlyItsSizesImagesAndSmartBannerTheFluidSizes() throws Exception {
        String banner = image(), large = image(), rectangle = image();
        BannerCampaign campaign = new BannerCampaign(json("BANNERAD", "bannerImages:{Banner:['" + banner + "'],LargeBanner:['" + large + "'],MediumRectangle:['" + rectangle + "']}"));
        // A non-smart size caches only its own array and ignores the fluid size.
        cacher.cacheBannerAd(campaign, CABannerSize.Banner, CABannerSize.LargeBanner);
        waitFor(() -> true);
        assertTrue(campaign.getImageMap().get(banner) != null && campaign.getImageMap().get(large) == null);
        // SmartBanner caches the fluid LargeBanner images; MediumRectangle is never requested.
        cacher.cacheBannerAd(campaign, CABannerSize.SmartBanner, CABannerSize.LargeBanner);
        waitFor(() -> true);
        assertTrue(campaign.getImageMap().get(large) != null && campaign.getImageMap().get(rectangle) == null);
    }
}
