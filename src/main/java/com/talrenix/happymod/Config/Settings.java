package com.talrenix.happymod.Config;

/**
 * Ad network choice for ChatScreenActivity. These are plain static fields, not constants, so that
 * another network can be chosen at run time. The ids are placeholders: no real unit ids or keys.
 */
public class Settings {
    /** ADMOB, FACEBOOK, APPBRAIN or APPLOVIN. */
    public static String SELECT_ADS = "ADMOB";
    public static String ADMOB_BANNER = "admob-banner";
    public static String FAN_BANNER = "fan-banner";
    public static String APPLOVIN_BANNER = "applovin-banner";
    /** "1" adds the SELECT_BACKUP_ADS banner when the AdMob banner fails to load. */
    public static String BACKUP_MODE = "1";
    /** FACEBOOK or APPLOVIN. */
    public static String SELECT_BACKUP_ADS = "FACEBOOK";
}
