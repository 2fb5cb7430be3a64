/*
 * Adapts a native ad from CAManager's instance into the mediation layer. initialize starts
 * CAManager once, configureDraviZaNativeAd stores the host's views, and showAd fetches an ad for
 * the current placeholder and reports success or failure to DraviZa. The views are filled only if
 * configure was called before showAd, and onDestroyForNativeAd hides the ad and its container and
 * reports the close. isAdLoaded moves to Requested, then to Completed or Failed, and
 * getNativeAdObject hands out the ad only in the Completed state.
 */
package com.draviza.mediation.draviza;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.draviza.sdk.nativeads.ActionButton;
import com.draviza.sdk.nativeads.AdChoices;
import com.draviza.sdk.nativeads.NativeAd;

public class CANativeBackup extends AdNetwork {

    private NativeAd nativeAd;
    public AdChoices adChoice;
    public TextView adTitle,adSubTitle,adDescription;
    public ImageView adImage;
    public ActionButton actionButton;
    public LinearLayout adContainer;
    private Activity activity;
    private boolean isConfiguredCalled = false;

    @Override
    public void requestAd(PlaceholderName sceneID) {

    }

    @Override
    public boolean initialize(String adUnitID, String adType, boolean isTestMode, Activity activity) {
        this.activity = activity;

        String appID = adIDs.get("appID");
        CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(),"initialize","called ", appID);

        // isInitialized is inherited from AdNetwork; with this guard, repeat calls skip CAManager
        // setup but still return true.
        if (!isInitialized)
        {
            CAManager.Instance().initialize(activity, appID, isTestMode);
            isInitialized=true;
        }

        return true;
    }

    @Override
    public void configureDraviZaNativeAd(int trackCode, LinearLayout adLayout, Object adView, TextView adTitle, TextView adSubTitle, TextView adDescription, ImageView adImage, Object actionButton) {
        this.adContainer = adLayout;
        // adView and actionButton arrive as Object and are cast here, so passing any other type
        // throws ClassCastException at configure time rather than when the ad is shown.
        this.adChoice = (AdChoices) adView;
        this.adTitle = adTitle;
        this.adSubTitle = adSubTitle;
        this.adDescription = adDescription;
        this.adImage = adImage;
        this.actionButton = (ActionButton) actionButton;
        this.isConfiguredCalled = true;

    }

    @Override
    public boolean showAd( Activity activity  ) {

        isAdLoaded = RequestState.Requested;
        // The placeholder value becomes a string through concatenation with an empty string; the
        // inherited shownForPlaceholder has to be set before this call, since getValue is called
        // on it.
        nativeAd =  CAManager.Instance().getCAInstance().showNative(""+shownForPlaceholder.getValue());

        if (nativeAd!=null) {
            isAdLoaded = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.CONSOLIADSNATIVE, AdFormat.NATIVE, adManagerListIndex);
            // If configure was never called, the ad is still reported as loaded, but no view is
            // filled and no show event is sent.
            if (isConfiguredCalled)
                updateUI();

            return true;
        }
        isAdLoaded = RequestState.Failed;
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.CONSOLIADSNATIVE, AdFormat.NATIVE, adManagerListIndex);

        return false;
    }

    private void updateUI(){

        // Every view stored by configureDraviZaNativeAd is dereferenced here, so none of them may
        // be null.
        adContainer.setVisibility(View.VISIBLE);
        adTitle.setText(nativeAd.getAdTitle());
        adSubTitle.setText(nativeAd.getAdSubTitle());
        adDescription.setText(nativeAd.getAdDescription());
        nativeAd.setAdChoices(adChoice);
        nativeAd.registerClickToAction(actionButton);
        nativeAd.loadAdImage(adImage);
        DraviZa.Instance().onAdShowSuccess(AdNetworkName.CONSOLIADSNATIVE, AdFormat.NATIVE);
    }

    @Override
    public void onDestroyForNativeAd() {
        if (nativeAd != null) {
            nativeAd.hideNativeAd();
        }
        if (adContainer!=null) {
            adContainer.setVisibility(View.GONE);
        }

        DraviZa.Instance().onAdClosed(AdNetworkName.CONSOLIADSNATIVE, AdFormat.NATIVE);
    }

    @Override
    public Object getNativeAdObject() {

        // Before a successful showAd, or after a failed one, callers get null rather than a stale
        // or missing ad.
        if (isAdLoaded == RequestState.Completed)
            return nativeAd;
        return null;
    }
}
