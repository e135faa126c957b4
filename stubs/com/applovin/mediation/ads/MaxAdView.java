// Stand-in for the AppLovin SDK (com.applovin), which needs an app key that the project must not
// make: only the members this app calls. No ad server is here.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * A plain banner view with its network's name; loadAd shows nothing more.
 */
public class MaxAdView extends TextView {

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        setText("AppLovin banner");
    }

    public void loadAd() { }
}
