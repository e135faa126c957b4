// Stand-in for the AdMob SDK (com.google.android.gms.ads), which needs an app key that the
// project must not make: only the members this app calls. No ad server is here.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
