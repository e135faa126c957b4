// Stand-in for the AdMob SDK (com.google.android.gms.ads), which needs an app key that the
// project must not make: only the members this app calls. No ad server is here.
package com.google.android.gms.ads;

public class LoadAdError {
}
