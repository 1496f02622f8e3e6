// Stand-in for the ad service's banner view, which no registry here serves. It holds the banner's
// place in a layout, in a plain amber, and loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The library's AdView is a ViewGroup that hosts the ad's own views. This is a plain View with no
 * children.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(255, 224, 130));
    }

    public void loadAd(AdRequest request) {
    }
}
