/*
 * Robolectric tests that set the static Settings ad fields, create ChatScreenActivity and read the
 * classes of the views in its layAds container to learn which banners were added. Rows.idle lets
 * the pending ad answers arrive before reading; in this environment the AdMob banner fails, so
 * with BACKUP_MODE "1" the SELECT_BACKUP_ADS banner follows it. The Settings fields are static and
 * shared by every test, so restoreSettings puts their defaults back after each test.
 */
package com.talrenix.happymod;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;

import com.appbrain.AppBrainBanner;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.talrenix.happymod.ChatStyle.ChatScreenActivity;
import com.talrenix.happymod.Config.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @After
    public void restoreSettings() {
        Settings.SELECT_ADS = "ADMOB";
        Settings.BACKUP_MODE = "1";
        Settings.SELECT_BACKUP_ADS = "FACEBOOK";
    }

    /** The classes of the banners in layAds once the screen is up and its ad answers are in. */
    private static List<Class<?>> banners() {
        ChatScreenActivity screen = Robolectric.setupActivity(ChatScreenActivity.class);
        Rows.idle();
        return banners(screen);
    }

    private static List<Class<?>> banners(ChatScreenActivity screen) {
        RelativeLayout layAds = screen.layAds;
        List<Class<?>> shown = new ArrayList<>();
        for (int i = 0; i < layAds.getChildCount(); i++) {
            shown.add(layAds.getChildAt(i).getClass());
        }
        return shown;
    }

    @Test
    public void eachSelectedNetworkAddsItsBanner() {
        Settings.SELECT_ADS = "FACEBOOK";
        assertEquals(List.of(com.facebook.ads.AdView.class), banners());
        Settings.SELECT_ADS = "APPBRAIN";
        assertEquals(List.of(AppBrainBanner.class), banners());
        Settings.SELECT_ADS = "APPLOVIN";
        // The APPLOVIN screen is read right after setup, and its banner must be 50dp tall in
        // pixels: at density 2, for example, Math.round(50 * 2) gives 100.
        ChatScreenActivity screen = Robolectric.setupActivity(ChatScreenActivity.class);
        assertEquals(List.of(MaxAdView.class), banners(screen));
        View appLovin = screen.layAds.getChildAt(0);
        assertEquals(Math.round(50 * appLovin.getResources().getDisplayMetrics().density), appLovin.getLayoutParams().height);
    }

    @Test
    public void failedAdMobBannerAddsTheBackupOnlyInBackupMode() {
        assertEquals(List.of(AdView.class, com.facebook.ads.AdView.class), banners());
        Settings.SELECT_BACKUP_ADS = "APPLOVIN";
        assertEquals(List.of(AdView.class, MaxAdView.class), banners());
        Settings.BACKUP_MODE = "0";
        assertEquals(List.of(AdView.class), banners());
    }

    @Test
    public void backupBannerGoesToTheScreenWhoseAdMobLoadFailed() {
        // The first screen's AdMob answer is still pending when a second screen is created.
        ActivityController<ChatScreenActivity> first = Robolectric.buildActivity(ChatScreenActivity.class).create();
        // With the second screen created in between, the check confirms that each failed AdMob
        // load adds its backup to its own screen, so both screens end with one AdMob banner and
        // one backup banner.
        ChatScreenActivity second = Robolectric.setupActivity(ChatScreenActivity.class);
        first.start().resume().visible();
        Rows.idle();
        assertEquals(List.of(AdView.class, com.facebook.ads.AdView.class), banners(first.get()));
        assertEquals(List.of(AdView.class, com.facebook.ads.AdView.class), banners(second));
    }
}
