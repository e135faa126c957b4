// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which needs an app key that
// the project must not make: only the members and types this app names. No ad server is here.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * A plain banner view with its network's name; loadAd shows nothing more.
 */
public class AdView extends TextView {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Audience Network banner");
    }

    public void loadAd() { }
}
