// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which needs an app key that
// the project must not make: only the members and types this app names. No ad server is here.
package com.facebook.ads;

public class AdSettings {
    public static void setDataProcessingOptions(String[] options) { }
}
