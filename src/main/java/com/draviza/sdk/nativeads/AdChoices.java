/*
 * ImageView whose visibility NativeAd toggles: setAdChoices shows it and hideNativeAd hides it.
 */
package com.draviza.sdk.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdChoices extends ImageView {

    public AdChoices(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
