// Stand-in for the AdMob mediation adapter of Facebook (com.google.ads.mediation.facebook), not
// served by any registry: only the members this app calls.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookExtras {
    private final Bundle extras = new Bundle();

    public FacebookExtras setNativeBanner(boolean nativeBanner) {
        extras.putBoolean("native_banner", nativeBanner);
        return this;
    }

    public Bundle build() {
        return extras;
    }
}
