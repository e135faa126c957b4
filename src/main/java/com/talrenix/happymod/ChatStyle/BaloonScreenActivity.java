/*
 * Sets up a screen where the user grants the overlay and accessibility permissions, launches a
 * draggable bubble and picks a text style for it. Permission state is checked when the screen
 * opens and again in onActivityResult after each settings screen, and the switches and panels are
 * kept in step with the result. The bubble manager is built only once both permissions are held,
 * and a bubble click sends the current style to ChatService. Styles are loaded into a shared list
 * the first time the style dialog opens, each given a preview rendered by getTextStyle, and the
 * chosen one is saved to preferences and restored in onCreate.
 */
package com.talrenix.happymod.ChatStyle;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.BubblesManager;
import com.talrenix.happymod.AdapterChat.BaloonTypesAdpater;
import com.talrenix.happymod.R;
import com.talrenix.happymod.others.Styler;
import com.talrenix.happymod.service.ChatService;

import java.util.ArrayList;
import java.util.List;

public class BaloonScreenActivity extends AppCompatActivity {
    protected static final String TAG = "BaloonScreenActivity";
    BaloonTypesAdpater adapter;
    ProgressBar progressBar;
    /**
     * Reference alphabet for styling: lowercase letters take indices 0 to 25 and uppercase 26 to
     * 51, and a style string is read in the same order.
     */
    private static final String basic_stl = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private ImageView back_arrow;
    /**
     * The current style. The bubble click listener reads it at click time, so a style picked later
     * still applies to an existing bubble.
     */
    private Styler bubble_style;
    private TextView tutorial_link;
    private Switch accessibility_switch, overlay_switch;
    private RelativeLayout accessibility_panel, overlay_panel;
    private TextView status_text, style_preview;
    private EditText input_text;
    private Button start_bubble, choose_style;
    private BubblesManager bubbles_manager;
    /**
     * Built once in getStylers and shared by the dialog adapter, getTextStyle and the item click
     * handler, which all index it by the same position.
     */
    private ArrayList<Styler> stylers;
    private AdView facebook_banner;

    private LinearLayout adView;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_baloon);

        progressBar = findViewById(R.id.rot);

        back_arrow = findViewById(R.id.ricv_arro);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                System.gc();
            }
        });


        tutorial_link = findViewById(R.id.see_fontes);
        tutorial_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                videoIntent.setData(Uri.parse("https://youtu.be/VTRvHBqnrBM"));
                startActivity(videoIntent);
            }
        });


        overlay_switch = findViewById(R.id.on_of_layer);
        overlay_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOverlaysPermissions();
            }
        });


        accessibility_switch = findViewById(R.id.on_off_aval);
        accessibility_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAccessibilityPermissions();
            }
        });


        overlay_panel = findViewById(R.id.layersovers);

        accessibility_panel = findViewById(R.id.r_attche);

        // Each switch starts in the state the system reports, and its setup panel is hidden once
        // the permission is already held.
        if (checkAccessibilityPermissions()) {
            accessibility_switch.setChecked(true);
            accessibility_panel.setVisibility(View.GONE);
        } else {
            accessibility_switch.setChecked(false);
        }


        if (canDrawOverlays(this)) {
            overlay_switch.setChecked(true);
            overlay_panel.setVisibility(View.GONE);
        } else {
            overlay_switch.setChecked(false);
        }


        // Before API 23 canDrawOverlays always returns true, so the overlay panel is hidden and
        // the switch stays checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            overlay_panel.setVisibility(View.GONE);
        }


        status_text = findViewById(R.id.donenrs);


        input_text = findViewById(R.id.enput_post);


        start_bubble = findViewById(R.id.press_baloon);
        start_bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each missing permission gets its panel shown again and its switch unchecked, and
                // no bubble is added until both are held.
                if (!canDrawOverlays(BaloonScreenActivity.this) || !checkAccessibilityPermissions()) {
                    if (!canDrawOverlays(BaloonScreenActivity.this)) {
                        overlay_panel.setVisibility(View.VISIBLE);
                        overlay_switch.setChecked(false);
                    }
                    if (!checkAccessibilityPermissions()) {
                        accessibility_panel.setVisibility(View.VISIBLE);
                        accessibility_switch.setChecked(false);
                    }
                    Toast.makeText(BaloonScreenActivity.this, "You have to setup all permissions to show Chat Styles Bubble in other apps, type text, tap Chat Styles Bubble to show text as your favorite style", Toast.LENGTH_SHORT).show();
                    return;
                }
                final BubbleLayout bubbleView = (BubbleLayout) LayoutInflater.from(BaloonScreenActivity.this).inflate(R.layout.chat, null);
                try {
                    // Null when permissions were missing at creation and not granted through
                    // onActivityResult, so it is built lazily here.
                    if (bubbles_manager == null) {
                        bubbles_manager = new BubblesManager.Builder(BaloonScreenActivity.this)
                                .setTrashLayout(R.layout.dustbean)
                                .build();
                        bubbles_manager.initialize();
                    }
                    // Each press adds a further bubble to the same manager.
                    bubbles_manager.addBubble(bubbleView, 60, 260);

                    bubbleView.setOnBubbleClickListener(new BubbleLayout.OnBubbleClickListener() {
                        @Override
                        public void onBubbleClick(BubbleLayout bubble) {
                            // The style is passed as two extras under keys that ChatService reads
                            // with the same action string.
                            Intent serviceIntent = new Intent(BaloonScreenActivity.this, ChatService.class);
                            serviceIntent.setAction("BALOON_FIGHT");

                            serviceIntent.putExtra("style_string", bubble_style.style_string);
                            serviceIntent.putExtra("style_content", bubble_style.style_content);

                            startService(serviceIntent);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                status_text.setText("Good! You can test by input text on box below. Click Bubble icon after input text.");
                input_text.setVisibility(View.VISIBLE);
            }
        });


        // Both permissions held at launch, so the manager is ready before the first Start press.
        if (checkAccessibilityPermissions() && canDrawOverlays(this)) {
            bubbles_manager = new BubblesManager.Builder(this)
                    .setTrashLayout(R.layout.dustbean)
                    .build();
            bubbles_manager.initialize();
            status_text.setText("Good! Now click 'Start Bubble' to start.");
        }


        choose_style = findViewById(R.id.press_to_craeets);
        choose_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupListStyles();
            }
        });


        style_preview = findViewById(R.id.font_kont);

        bubble_style = new Styler();

        // Same preference file and keys that onItemClick writes, so the last chosen style is
        // restored here, with built-in defaults when nothing was saved yet.
        SharedPreferences pref = getSharedPreferences("BubbleChat", Context.MODE_PRIVATE);
        bubble_style.style_string = pref.getString("style_string", "\u24D0\u24D1\u24D2\u24D3\u24D4\u24D5\u24D6\u24D7\u24D8\u24D9\u24DA\u24DB\u24DC\u24DD\u24DE\u24DF\u24E0\u24E1\u24E2\u24E3\u24E4\u24E5\u24E6\u24E7\u24E8\u24E9\u24B6\u24B7\u24B8\u24B9\u24BA\u24BB\u24BC\u24BD\u24BE\u24BF\u24C0\u24C1\u24C2\u24C3\u24C4\u24C5\u24C6\u24C7\u24C8\u24C9\u24CA\u24CB\u24CC\u24CD\u24CE\u24CF");
        bubble_style.style_content = pref.getString("style_content", "\u24C5\u24E1\u24D4\u24E5\u24D8\u24D4\u24E6 \u24C9\u24D4\u24E7\u24E3");
        style_preview.setText(bubble_style.style_content);

    }


    @Override
    public void onBackPressed() {
        finish();
        System.gc();
    }


    /**
     * Request code 2 is the one onActivityResult checks to refresh the accessibility switch.
     */
    public void setAccessibilityPermissions() {
        startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 2);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private void setOverlaysPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 matches the overlay branch in onActivityResult.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1);
        }
    }

    /**
     * Before API 23 the permission is granted at install, so this returns true. From API 27 the
     * Settings answer is used directly. On API 23 to 26, when Settings reports false, it tries
     * adding a 0 by 0 overlay window and returns true if that works or false if adding throws.
     */
    public boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return Settings.canDrawOverlays(context);
        }
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        try {
            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (manager == null) {
                return false;
            }
            View view = new View(context);
            // TYPE_APPLICATION_OVERLAY is required from API 26, and TYPE_SYSTEM_ALERT is used
            // before that.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            view.setLayoutParams(params);
            manager.addView(view, params);
            // The probe view is removed right after being added, so it never stays on screen.
            manager.removeView(view);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the switch that matches the returning request code is refreshed, while the manager
        // check below runs for any code.
        if (requestCode == 2) {
            if (checkAccessibilityPermissions()) {
                accessibility_switch.setChecked(true);
                accessibility_panel.setVisibility(View.GONE);
            } else {
                accessibility_switch.setChecked(false);
            }
        }
        if (requestCode == 1) {
            if (canDrawOverlays(this)) {
                overlay_switch.setChecked(true);
                overlay_panel.setVisibility(View.GONE);
            } else {
                overlay_switch.setChecked(false);
            }
        }

        // The manager is rebuilt whenever both permissions are held after returning from either
        // settings screen, and the one it replaces is released first. This way the bubble can
        // start without reopening the activity.
        if (checkAccessibilityPermissions() && canDrawOverlays(this)) {
            if (bubbles_manager != null) {
                bubbles_manager.recycle();
            }
            bubbles_manager = new BubblesManager.Builder(this)
                    .setTrashLayout(R.layout.dustbean)
                    .build();
            bubbles_manager.initialize();
            status_text.setText("Good! Now click 'Start Bubble' to start.");
        }
    }


    private void getStylers() {
        // The list is built once and reused on later dialog openings, but rebinding is still
        // needed because showPopupListStyles creates a new adapter each time.
        if (stylers != null && stylers.size() != 0) {
            // The list already holds previews, so only the new adapter has to be fed.
            adapter.setItems(stylers);
            adapter.notifyDataSetChanged();
            return;
        }

        stylers = new ArrayList<Styler>();
        // The styles from text_styles_21 are added only on API 23+ and come first, so list
        // positions shift with the API level. The preview and click code index stylers by the
        // same position.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            String[] allStylers_21 = getResources().getStringArray(R.array.text_styles_21);
            for (String stl : allStylers_21) {
                Styler styler = new Styler();
                styler.style_string = stl;
                stylers.add(styler);
            }
        }

        String[] allStylers = getResources().getStringArray(R.array.text_styles);
        for (String stl : allStylers) {
            Styler styler = new Styler();
            styler.style_string = stl;
            stylers.add(styler);
        }

        updateStylers();
    }


    private void updateStylers() {
        // The index i is passed on so getTextStyle reads the style string at the same list
        // position. Items marked onADV keep the content they already have.
        for (int i = 0; i < stylers.size(); i++) {
            Styler styler = stylers.get(i);
            if (!styler.onADV) {
                styler.style_content = getTextStyle("Preview Text", i);
            }
        }
        adapter.setItems(stylers);
        adapter.notifyDataSetChanged();
    }


    /**
     * Letters are replaced by a slice of the style string and every other character is copied as
     * is. The slice width is the style length divided by 52, so a style of 104 characters gives
     * step 2, and 'c' (id 2) maps to characters 4 to 6. For "Preview Text", 'P' has id 41 and
     * takes the slice starting at 41 times the step, while the space is copied unchanged.
     */
    private String getTextStyle(String content, int position) {
        String result = "";
        for (int index = 0; index < content.length(); index++) {
            int idCharacter = getCharId(content.charAt(index));
            if (idCharacter >= 0) {
                String style = stylers.get(position).style_string;
                // Integer division, so any characters past 52 times the step are never used.
                int step = (style.length() / 52);
                Log.e("tile", style + " " + step + " " + style.length() + " " + idCharacter + " " + step);

                // The string grows by concatenation, which rebuilds it for every character of the
                // content.
                result += style.substring(idCharacter * step, idCharacter * step + step);
            } else {
                result += content.charAt(index);
            }
        }
        return result;
    }


    /**
     * The Character is unboxed for the comparison with the char, so values are compared, not
     * references. Digits, spaces, punctuation and accented letters give -1.
     */
    private int getCharId(Character character) {
        for (int i = 0; i < 52; i++) {
            if (character == basic_stl.charAt(i)) {
                return i;
            }
        }
        return -1;
    }

    private void showPopupListStyles() {
        // The dialog and its adapter are rebuilt on every call, while the list of styles is
        // reused.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        View view1 = getLayoutInflater().inflate(R.layout.bubble_grapgh, null);
        RecyclerView recyclerView_stl = view1.findViewById(R.id.ri_stl);
        // A fresh adapter per dialog. getStylers must run after it is assigned, because it writes
        // into adapter.
        adapter = new BaloonTypesAdpater(this, 0);
        recyclerView_stl.requestFocus();
        recyclerView_stl.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView_stl.setAdapter(adapter);
        getStylers();
        ImageView imgClose = view1.findViewById(R.id.img_close);
        builder1.setView(view1);
        final AlertDialog alertDialog = builder1.create();
        alertDialog.show();
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The listener's position indexes the shared list, so the adapter must hold the same list
        // in the same order.
        adapter.setItemClickListener(new BaloonTypesAdpater.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                SharedPreferences prefs = getSharedPreferences("BubbleChat", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Both fields are copied from the list entry so the bubble uses the chosen style
                // and the preview shows its rendered sample.
                bubble_style.style_string = stylers.get(position).style_string;
                bubble_style.style_content = stylers.get(position).style_content;
                editor.putString("style_string", bubble_style.style_string);
                editor.putString("style_content", bubble_style.style_content);
                // commit writes synchronously, so the choice is stored before the dialog closes.
                editor.commit();

                style_preview.setText(bubble_style.style_content);

                alertDialog.dismiss();
            }
        });

        // The size is applied after show, once the dialog window exists. For a 1080 by 1920
        // display the dialog becomes 1080 wide and 1344 high.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alertDialog.getWindow().getAttributes());
        params.width = displaymetrics.widthPixels;//full screen width
        params.height = (int) (displaymetrics.heightPixels * 0.7f);//70% screen height
        alertDialog.getWindow().setAttributes(params);
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean checkAccessibilityPermissions() {
        // Only enabled services with spoken feedback are listed. Returns true if any of
        // them belongs to this package.
        List<AccessibilityServiceInfo> list = ((AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE)).getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
        for (int pos = 0; pos < list.size(); pos++) {
            if (list.get(pos).getResolveInfo().serviceInfo.packageName.equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }


}
