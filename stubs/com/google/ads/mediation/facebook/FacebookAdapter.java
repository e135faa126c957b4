// Stand-in for the AdMob mediation adapter of Facebook (com.google.ads.mediation.facebook), not
// served by any registry: only the members this app calls.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
