/*
 * Banner campaign whose images are grouped by size name under "bannerImages". The constructor adds
 * every size's URLs to the shared imageMap as null. getBannerImageUrls returns the entries for one
 * size, using fluidSize when the size is SmartBanner.
 */
package com.draviza.sdk.models;

import com.draviza.sdk.bannerads.CABannerSize;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class BannerCampaign extends AdCampaign {

    public BannerCampaign(JSONObject json) {
        super(json);
        JSONObject bannerImages = json.optJSONObject("bannerImages");
        // Requires a "bannerImages" object whose values are all arrays; otherwise this throws
        // NullPointerException.
        for (Iterator<String> sizes = bannerImages.keys(); sizes.hasNext(); ) {
            JSONArray urls = bannerImages.optJSONArray(sizes.next());
            for (int i = 0; i < urls.length(); i++)
                imageMap.put(urls.optString(i), null);
        }
    }

    /**
     * The whole map, including URLs from the plain "images" array.
     */
    public HashMap<String, Object> getImageUrls() {
        return imageMap;
    }

    public HashMap<String, Object> getBannerImageUrls(CABannerSize size, CABannerSize fluidSize) {
        // SmartBanner with fluid LargeBanner reads the "LargeBanner" array. A size with no array
        // gives an empty map.
        JSONArray urls = json.optJSONObject("bannerImages").optJSONArray((size == CABannerSize.SmartBanner ? fluidSize : size).name());
        HashMap<String, Object> images = new HashMap<>();
        for (int i = 0; urls != null && i < urls.length(); i++)
            images.put(urls.optString(i), imageMap.get(urls.optString(i)));
        return images;
    }
}
