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
        Robolectric.setupActivity(ChatScreenActivity.class);
        Rows.idle();
        RelativeLayout layAds = ChatScreenActivity.layAds;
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
        assertEquals(List.of(MaxAdView.class), banners());
        View appLovin = ChatScreenActivity.layAds.getChildAt(0);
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
}
