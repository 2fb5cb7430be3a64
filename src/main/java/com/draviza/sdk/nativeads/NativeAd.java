/*
 * Binds one campaign to views. The text getters read fields from its JSON. registerClickToAction
 * labels the button and opens "clickUrl" with an ACTION_VIEW intent on click. loadAdImage shows a
 * decoded image, and hideNativeAd undoes the visibility and click setup.
 */
package com.draviza.sdk.nativeads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.draviza.sdk.models.AdCampaign;

public class NativeAd {

    private final AdCampaign campaign;
    private AdChoices adChoices;
    private ActionButton actionButton;

    public NativeAd(AdCampaign campaign) {
        this.campaign = campaign;
    }

    public String getAdTitle() {
        // Missing fields give "", as org.json's optString does.
        return campaign.json.optString("title");
    }

    public String getAdSubTitle() {
        return campaign.json.optString("subTitle");
    }

    public String getAdDescription() {
        return campaign.json.optString("description");
    }

    public void setAdChoices(AdChoices adChoices) {
        this.adChoices = adChoices;
        adChoices.setVisibility(View.VISIBLE);
    }

    public void registerClickToAction(ActionButton actionButton) {
        this.actionButton = actionButton;
        actionButton.setText(campaign.json.optString("callToAction"));
        // The intent starts from the clicked view's context; a missing clickUrl parses as an empty
        // Uri.
        actionButton.setOnClickListener(view -> view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.json.optString("clickUrl")))));
    }

    public void loadAdImage(ImageView imageView) {
        // Takes the first value in HashMap iteration order, which need not match JSON order. The
        // map must be non-empty, or next() throws NoSuchElementException.
        imageView.setImageBitmap((Bitmap) campaign.getImageMap().values().iterator().next());
    }

    public void hideNativeAd() {
        // Requires setAdChoices and registerClickToAction to have run, or these fields are null.
        adChoices.setVisibility(View.GONE);
        actionButton.setOnClickListener(null);
    }
}
