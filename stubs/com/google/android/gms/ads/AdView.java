// Stand-in for the AdMob SDK (com.google.android.gms.ads), which needs an app key that the
// project must not make: only the members this app calls. No ad server is here.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * A plain banner view that shows nothing, as a banner whose load failed. Every load fails: the
 * listener hears of it after loadAd has returned, as from a real SDK's later answer.
 */
public class AdView extends TextView {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { }

    public void setAdSize(AdSize adSize) { }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }
}
