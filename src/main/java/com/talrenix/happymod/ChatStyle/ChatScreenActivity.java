/*
 * Hosts the chat text-style screen. onCreate builds the tab UI through initView, then fills layAds
 * with one banner picked by Settings.SELECT_ADS. The bottom navigation listener creates each tab
 * fragment on first use, keeps it in a field and shows it by replacing the fm_folders container
 * through loadFragment. In the ADMOB branch, onCreate must create adView and the static request
 * before loadBanner runs, because loadBanner reads both; if that load fails, a backup banner from
 * Settings.SELECT_BACKUP_ADS may be added. changeActivity opens ParegraphScreenActivity with a
 * chosen style, and the back image or the home item start MainActivity and finish this screen.
 */
package com.talrenix.happymod.ChatStyle;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.appbrain.AppBrainBanner;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrenix.happymod.Activity.MainActivity;
import com.talrenix.happymod.Config.Settings;
import com.talrenix.happymod.R;
import com.talrenix.happymod.fragmentChat.DrawingServicesFragment;
import com.talrenix.happymod.fragmentChat.EmoticonFragment;
import com.talrenix.happymod.fragmentChat.FashionManagementFragment;
import com.talrenix.happymod.fragmentChat.FontServicesFragment;
import com.talrenix.happymod.fragmentChat.PriceAlphabetFragement;

public class ChatScreenActivity extends AppCompatActivity {
    private BottomNavigationView bottom_navigation;
    /**
     * extras and request are static, so each new instance of this screen overwrites them. layAds
     * belongs to each instance, so a late AdMob failure adds its backup to its own screen.
     */
    public RelativeLayout layAds;
    public static Bundle extras;
    public static AdRequest request;
    /**
     * Created only in the ADMOB branch of onCreate and read by loadBanner, so it stays null for
     * every other ad network.
     */
    AdView adView;
    public ImageView back;
    /**
     * Each tab fragment field stays null until its tab is first selected, then keeps that instance
     * so later selections reuse it.
     */
    private PriceAlphabetFragement numbers_fm;

    private FontServicesFragment text_styles_fm;
    private FashionManagementFragment decoration_fm;

    private DrawingServicesFragment art_pics_fm;

    private EmoticonFragment emoji_fm;

    private ImageView pic_baloon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_style_screen);

        // Sets up the balloon shortcut, the bottom navigation and the first tab before any banner
        // work begins.
        initView();

            back = findViewById(R.id.back);
            // One of the two ways off this screen, with the home item, because onBackPressed below
            // is empty.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent j = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(j);
                    finish();
                }
            });


        layAds = findViewById(R.id.layAds);
        // Exactly one banner network is set up per screen; a value that matches no case leaves
        // layAds empty.
        switch (Settings.SELECT_ADS)
        {
            case "ADMOB":

                {
                    extras = new FacebookExtras()
                            //Pass native_banner true to get a native banner ad.
                            //Not setting it or setting it to false will get a regular native ad.
                            .setNativeBanner(true)
                            .build();

                    // The Facebook extras travel inside the AdMob request, so a mediated Facebook
                    // response is asked for as a native banner.
                    request = new AdRequest.Builder()
                            .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                            .build();
                        // Added to layAds first; loadBanner then sets its size and loads it.
                        adView = new AdView(ChatScreenActivity.this);
                        adView.setAdUnitId(Settings.ADMOB_BANNER);
                        layAds.addView(adView);
                        loadBanner();
                }
                break;

            case "FACEBOOK":

                {
                    // A fixed 50-dp-tall Facebook banner, loaded at once; this local shadows the
                    // adView field, which stays null.
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Settings.FAN_BANNER, AdSize.BANNER_HEIGHT_50);
                    layAds.addView(adView);
                    adView.loadAd();
                }
                break;

            case "APPBRAIN":
            {
                // The AppBrain banner is only added to the layout; no load call is made here.
                AppBrainBanner banner = new AppBrainBanner(this);
                layAds.addView(banner);
            }
            break;

            case "APPLOVIN":
            {
                AdSettings.setDataProcessingOptions(new String[] { });
                AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
                AppLovinSdk sdk = AppLovinSdk.getInstance( this );
                // Inverts the current muted setting rather than setting a fixed value, so each
                // pass through this branch flips it.
                sdk.getSettings().setMuted( !sdk.getSettings().isMuted() );
                MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, this );
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                boolean isTablet = AppLovinSdkUtils.isTablet( this );
                // Height is 90 dp on tablets and 50 dp otherwise, converted to pixels: on a phone
                // with density 2.0 that is 100 px, while the width fills the parent.
                int heightPx = AppLovinSdkUtils.dpToPx( this, isTablet ? 90 : 50 );
                adView.setLayoutParams( new FrameLayout.LayoutParams(width, heightPx) );
                layAds.addView( adView );
                adView.loadAd();
            }
            break;
        }
    }


    /**
     * Extra keys must match those ParegraphScreenActivity reads; no isPush extra is sent, so back
     * on that screen returns here.
     */
    public void changeActivity(String style_content, String style_string, String content, String normalStyle, int type) {
        Intent i = new Intent(this, ParegraphScreenActivity.class);
        i.putExtra("style_content", style_content);
        i.putExtra("style_string", style_string);
        i.putExtra("content", content);
        i.putExtra("type", type);
        i.putExtra("normalStyle", normalStyle);
        startActivity(i);
    }



    /**
     * Creates the text-styles fragment eagerly and shows it, so the screen opens on that tab
     * before any selection.
     */
    private void initView() {


        pic_baloon = findViewById(R.id.img_bubble);
        pic_baloon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChatScreenActivity.this, BaloonScreenActivity.class);
                startActivity(i);
            }
        });

        bottom_navigation = findViewById(R.id.scroll_down);
        bottom_navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint list keeps the icons' own colours instead of the navigation view's tint.
        bottom_navigation.setItemIconTintList(null);
        text_styles_fm = new FontServicesFragment();
        loadFragment(text_styles_fm);
    }

    /**
     * Returning true marks the tapped item as selected; an unknown id returns false and leaves the
     * shown fragment in place.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {
        switch (item.getItemId()) {
            case R.id.bottom_textstyles:
                if (text_styles_fm == null) {
                    text_styles_fm = new FontServicesFragment();
                }
                loadFragment(text_styles_fm);
                return true;
            case R.id.bottom_decoration:
                if (decoration_fm == null) {
                    decoration_fm = new FashionManagementFragment();
                }
                loadFragment(decoration_fm);
                return true;
            case R.id.bottom_artpics:
                if (art_pics_fm == null) {
                    art_pics_fm = new DrawingServicesFragment();
                }
                loadFragment(art_pics_fm);
                return true;
            case R.id.bottom_emoji:
                if (emoji_fm == null) {
                    emoji_fm = new EmoticonFragment();
                }
                loadFragment(emoji_fm);
                return true;
            case R.id.bottom_number:
                if (numbers_fm == null) {
                    numbers_fm = new PriceAlphabetFragement();
                }
                loadFragment(numbers_fm);
                return true;
        }
        return false;
    };

    /**
     * replace removes whatever fragment sits in fm_folders and adds the given one; commit
     * schedules the change rather than running it during this call.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fm_folders, fragment);
        transaction.commit();
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home item starts MainActivity, finishes this screen and returns false rather than
        // true.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The back press is swallowed, so the hardware back key never leaves this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sizes adView for the current screen width, loads it with the shared static request, then
     * attaches the listener that handles failure.
     */
    private void loadBanner() {
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A backup is added only when BACKUP_MODE is "1" and SELECT_BACKUP_ADS is FACEBOOK
                // or APPLOVIN; the failed AdView stays in layAds beside it.
                if (Settings.BACKUP_MODE.equals("1"))
                {
                    switch (Settings.SELECT_BACKUP_ADS)
                    {
                        case "FACEBOOK":
                        {
                            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(ChatScreenActivity.this, Settings.FAN_BANNER, AdSize.BANNER_HEIGHT_50);
                            layAds.addView(adView);
                            adView.loadAd();
                        }
                        break;

                        case "APPLOVIN":
                        {
                            MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, ChatScreenActivity.this );
                            int width = ViewGroup.LayoutParams.MATCH_PARENT;
                            boolean isTablet = AppLovinSdkUtils.isTablet( ChatScreenActivity.this );
                            int heightPx = AppLovinSdkUtils.dpToPx( ChatScreenActivity.this, isTablet ? 90 : 50 );
                            adView.setLayoutParams( new FrameLayout.LayoutParams(width, heightPx) );
                            layAds.addView( adView );
                            adView.loadAd();
                        }
                        break;

                    }
                }
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    /**
     * Converts the screen width from pixels to dp for the anchored adaptive banner: 1080 px at
     * density 2.75 gives 392.7, truncated to 392 dp.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



}
