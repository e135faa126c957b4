// Stand-in for the AppLovin SDK (com.applovin), which needs an app key that the project must not
// make: only the members this app calls. No ad server is here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {
    /** A tablet's smallest side is at least 600 dp. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
