// Stand-in for the AppLovin SDK (com.applovin), which needs an app key that the project must not
// make: only the members this app calls. No ad server is here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final Settings settings = new Settings();

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) { }

    public Settings getSettings() {
        return settings;
    }

    public static class Settings {
        private boolean muted;

        public boolean isMuted() {
            return muted;
        }

        public void setMuted(boolean muted) {
            this.muted = muted;
        }
    }
}
