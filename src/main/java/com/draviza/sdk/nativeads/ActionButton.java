/*
 * Button that NativeAd.registerClickToAction fills with the call-to-action text and a click
 * handler.
 */
package com.draviza.sdk.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ActionButton extends Button {

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
