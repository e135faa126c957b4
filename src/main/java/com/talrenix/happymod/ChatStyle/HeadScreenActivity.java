/*
 * Hosts the same five-tab text-style picker inside a drawer layout with a toolbar. initView wires
 * the toolbar to the drawer toggle, the balloon image to BaloonScreenActivity, and the bottom
 * navigation to a listener that creates each tab fragment lazily and swaps it into fm_folders. The
 * static changeActivity needs only a Context, so it can open ParegraphScreenActivity without an
 * instance of this activity. The back key first closes an open drawer before leaving.
 */
package com.talrenix.happymod.ChatStyle;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrenix.happymod.R;
import com.talrenix.happymod.fragmentChat.DrawingServicesFragment;
import com.talrenix.happymod.fragmentChat.EmoticonFragment;
import com.talrenix.happymod.fragmentChat.FashionManagementFragment;
import com.talrenix.happymod.fragmentChat.FontServicesFragment;
import com.talrenix.happymod.fragmentChat.PriceAlphabetFragement;

public class HeadScreenActivity extends AppCompatActivity {
    private BottomNavigationView bottom_navigation;
    /**
     * Tab fragments stay null until their tab is first selected, then are reused on every later
     * selection.
     */
    private PriceAlphabetFragement numbers_fm;

    private FontServicesFragment text_styles_fm;
    private FashionManagementFragment decoration_fm;

    private DrawingServicesFragment art_pics_fm;

    private EmoticonFragment emoji_fm;

    ImageView pic_baloon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_screen);

        initView();
    }

    /**
     * The extra keys must match those read by ParegraphScreenActivity. "isPush" is not set, so
     * back on that screen returns to the tab screen that opened it.
     */
    public static void changeActivity(Context context, String style_content, String style_string, String content, String normalStyle, int type) {
        Intent i = new Intent(context, ParegraphScreenActivity.class);
        i.putExtra("style_content", style_content);
        i.putExtra("style_string", style_string);
        i.putExtra("content", content);
        i.putExtra("type", type);
        i.putExtra("normalStyle", normalStyle);
        context.startActivity(i);
    }



    private void initView() {
        Toolbar toolbar = findViewById(R.id.instbr);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.dour_loutes);
        // Links the toolbar's navigation icon to opening and closing the drawer; the two strings
        // describe those actions for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Draws the toggle icon to match the drawer's current open or closed state.
        toggle.syncState();

        pic_baloon = findViewById(R.id.img_bubble);
        pic_baloon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HeadScreenActivity.this, BaloonScreenActivity.class);
                startActivity(i);
            }
        });
        // Below Lollipop the balloon is hidden with INVISIBLE, so it keeps its layout space but
        // can no longer be tapped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            pic_baloon.setVisibility(View.INVISIBLE);
        }

        bottom_navigation = findViewById(R.id.scroll_down);
        bottom_navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint list keeps each icon's own colours instead of the navigation view's tint.
        bottom_navigation.setItemIconTintList(null);
        // Shown before any tab is selected; the field is set here, so the listener reuses this
        // instance for the text-styles tab.
        text_styles_fm = new FontServicesFragment();
        loadFragment(text_styles_fm);
    }

    /**
     * Returning true marks the item as selected; unknown ids return false and leave the shown
     * fragment unchanged.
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
     * Replaces whatever fragment sits in fm_folders; the commit is scheduled rather than run
     * during this call.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fm_folders, fragment);
        transaction.commit();
    }
    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press, and only when it is closed does back leave
        // the screen.
        DrawerLayout drawer = findViewById(R.id.dour_loutes);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
