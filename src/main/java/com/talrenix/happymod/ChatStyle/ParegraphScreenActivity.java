/*
 * Shows one styled text preview and lets the user retype its source text, then share it, copy it
 * or send it to WhatsApp. onCreate reads the style extras from the launching intent, sets up the
 * input box by type, and calls updateStylers, which rebuilds style_content from content and
 * style_string and displays it. After that first call isUpdateStyle is true, so each edit in the
 * input box restyles the preview. The share, copy and WhatsApp buttons read style_content when
 * clicked, so they send the preview as it stands at that moment.
 */
package com.talrenix.happymod.ChatStyle;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;
import com.talrenix.happymod.R;

public class ParegraphScreenActivity extends AppCompatActivity {

    private NativeAdScrollView nativeAdScrollView;
    String style_content;
    String style_string;
    String content;
    /**
     * Set from the isPush extra; when true, back opens HeadScreenActivity instead of returning to
     * the previous screen.
     */
    boolean isPush = false;
    /**
     * Types 0 and 2 map letters through style_string, type 1 wraps the text in style_string, and
     * type 3 hides the input box; type 2 also gets a number keyboard and the preview 0123456789.
     */
    int type;
    TextView txt_content;

    ImageButton send;
    ImageButton copy_button;
    ImageButton whatsapp_button;
    ProgressBar progressBar;

    EditText input_text;
    RelativeLayout input_box;

    ImageView clear_img;
    ImageView back_arrow;

    /**
     * False until the first updateStylers call, so the setText in onCreate does not restyle before
     * every extra has been read.
     */
    boolean isUpdateStyle = false;
    /**
     * Reference alphabet for getTextStyle; onCreate replaces it with the normalStyle extra.
     */
    private String normalStyle = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paregraph_screen);

        txt_content = findViewById(R.id.font_kont);
        send = findViewById(R.id.next_share);
        copy_button = findViewById(R.id.press_kop);
        whatsapp_button = findViewById(R.id.chates);
        back_arrow = findViewById(R.id.ricv_arro);
        progressBar = findViewById(R.id.rot);

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        input_box = findViewById(R.id.enput_box);
        input_text = findViewById(R.id.edt_text);

        clear_img = findViewById(R.id.closes);
        clear_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires the watcher, and updateStylers then shows the placeholder in the
                // preview while the box itself stays empty.
                content = "";
                input_text.setText("");
                updateStylers();
            }
        });

        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("a", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("a", "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("a", "afterTextChanged");
                // Ignored until updateStylers has run once.
                if (isUpdateStyle) {
                    content = input_text.getText().toString();
                    updateStylers();
                }

            }
        });

        Intent i = getIntent();
        if (i != null) {
            style_content = i.getStringExtra("style_content");
            style_string = i.getStringExtra("style_string");
            content = i.getStringExtra("content");
            normalStyle = i.getStringExtra("normalStyle");
            type = i.getIntExtra("type", 0);
            txt_content.setText(style_content);
            isPush = i.getBooleanExtra("isPush", false);
            Log.e("content", content);
        }

        if (type == 2) {
            input_text.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // With type 3 updateStylers leaves style_content as it arrived, so the preview keeps the
        // intent's text and there is nothing to edit.
        if (type == 3) {
            input_box.setVisibility(View.GONE);
        } else {
            // Fills the box while the watcher is still inactive, so this alone does not restyle.
            input_text.setText(content);
        }


        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIntent(style_content);
            }
        });
        copy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(style_content);
            }
        });
        whatsapp_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWhatsApp(style_content);
            }
        });

        // First restyle; it also switches the text watcher on.
        updateStylers();

    }

    private static NativeAdsManager nativeAdsManager;

    private void updateStylers() {
        isUpdateStyle = true;
        // Null or empty source text falls back to a placeholder, digits for type 2, so the preview
        // still shows a sample.
        if (content == null || content.length() == 0) {
            content = "Preview Text";
            if (type == 2) {
                Log.e("text", "etf");
                content = "0123456789";
            }
        }
        if (type == 0 || type == 2) {
            style_content = getTextStyle(content, style_string);
        }

        if (type == 1) {
            style_content = getTextStyleDecoration(content, style_string);
        }

        txt_content.setText(style_content);
    }

    public static String getTextStyleDecoration(String content, String style_string) {
        // The style string goes in front and its reverse after it, e.g. "<*" with "hi" gives
        // "<*hi*<"; StringBuffer.reverse keeps surrogate pairs together.
        return style_string + content + new StringBuffer(style_string).reverse().toString();
    }

    // Maps each character found in normalStyle to its equally sized slice of style_string
    private String getTextStyle(String content, String style_string) {
        Log.e("abc", content + " " + style_string);
        String text = "";
        for (int i = 0; i < content.length(); i++) {
            int id = getCharId(content.charAt(i));
            if (id >= 0) {
                // Each alphabet character owns tile chars of style_string: with a 52-char alphabet
                // and a 104-char style_string, tile is 2, so 'c' at index 2 maps to substring(4,
                // 6). A style_string shorter than the alphabet gives tile 0 and drops mapped
                // characters.
                int tile = style_string.length() / normalStyle.length();
                Log.e("tile", style_string + " " + tile + " " + style_string.length() + " " + id + " " + tile);
                text += style_string.substring(id * tile, id * tile + tile);
            } else {
                text += content.charAt(i);
            }
        }
        return text;
    }


    /**
     * Linear search for the first match; c is unboxed for ==, so values are compared, and -1 makes
     * getTextStyle keep the character unchanged.
     */
    private int getCharId(Character c) {
        for (int i = 0; i < normalStyle.length(); i++) {
            if (c == normalStyle.charAt(i)) {
                return i;
            }
        }
        return -1;
    }


    private void shareWhatsApp(String s) {
        if (s != null) {
            Log.e("a", s);
            PackageManager pm = this.getPackageManager();
            try {
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");

                // Throws NameNotFoundException when WhatsApp is absent, which skips the share and
                // shows the toast instead.
                pm.getPackageInfo("com.whatsapp", 0);

                waIntent.setPackage("com.whatsapp");


                waIntent.putExtra(Intent.EXTRA_TEXT, s);
                // The chooser is limited to the WhatsApp package set above.
                startActivity(Intent.createChooser(waIntent, "Share with"));
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * A plain send intent with no chooser; a null string sends nothing.
     */
    private void shareIntent(String s) {
        if (s != null) {
            Log.e("a", s);

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, s);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    private void copy(String s) {
        if (s != null) {
            Log.e("a", s);

            // Devices before Honeycomb only have the older text clipboard API.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(s);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData
                        .newPlainText("Copied text", s);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        if (isPush) {
            Intent i = new Intent(this, HeadScreenActivity.class);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }
    }

}
