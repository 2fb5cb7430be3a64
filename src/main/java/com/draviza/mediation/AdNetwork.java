/*
 * Base class for ad network adapters. Each subclass implements initialization, ad requests,
 * display and native-ad view binding. The public fields hold per-network state that callers read
 * and write directly.
 */
package com.draviza.mediation;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

import java.util.HashMap;

public abstract class AdNetwork {

    /**
     * Keyed IDs for this network; the test stores the app ID under "appID" before calling
     * initialize.
     */
    public HashMap<String, String> adIDs = new HashMap<>();
    public boolean isInitialized;
    /**
     * Null until a subclass records a RequestState.
     */
    public RequestState isAdLoaded;
    public PlaceholderName shownForPlaceholder = PlaceholderName.Default;
    public int adManagerListIndex;

    public abstract void requestAd(PlaceholderName sceneID);

    public abstract boolean initialize(String adUnitID, String adType, boolean isTestMode, Activity activity);

    public abstract void configureDraviZaNativeAd(int trackCode, LinearLayout adLayout, Object adView, TextView adTitle, TextView adSubTitle, TextView adDescription, ImageView adImage, Object actionButton);

    public abstract boolean showAd(Activity activity);

    public abstract void onDestroyForNativeAd();

    public abstract Object getNativeAdObject();
}
