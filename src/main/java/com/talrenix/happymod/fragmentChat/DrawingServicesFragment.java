/*
 * Fills a vertical RecyclerView with one Styler per entry of the string array that getStylesArray
 * returns, and wires the FashionableAdapter's row and action taps to local helpers. Subclasses
 * change the rows by overriding getStylesArray, the layout and openParagraph, and they read the
 * stylers and adapter fields, which exist only after onViewCreated has run. The actions take the
 * text from the tapped Styler's style_content: copy puts it on the clipboard, shareIntent sends it
 * with a plain ACTION_SEND, and shareWhatsApp targets the com.whatsapp package through a chooser.
 */
package com.talrenix.happymod.fragmentChat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.happymod.AdapterChat.FashionableAdapter;
import com.talrenix.happymod.ChatStyle.HeadScreenActivity;
import com.talrenix.happymod.R;
import com.talrenix.happymod.others.Styler;

import java.util.ArrayList;

/**
 * Shows each piece of text art of R.array.art_pics as a row with copy, WhatsApp and share actions.
 * A row tap opens it in the paragraph screen with no input box (type 3).
 */
public class DrawingServicesFragment extends Fragment {

    ArrayList<Styler> stylers;
    FashionableAdapter adapter;

    public DrawingServicesFragment() { }

    /**
     * The string array whose entries become the rows.
     */
    int getStylesArray() {
        return R.array.art_pics;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_pics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.ri_stl);
        adapter = new FashionableAdapter(getContext(), 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The listener is set before stylers is built; the lambdas read the field at tap time, so
        // they index the same list that setItems receives below.
        adapter.setItemClickListener(new FashionableAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                openParagraph(stylers.get(pos));
            }

            @Override
            public void onCopyClick(int pos) {
                copy(stylers.get(pos).style_content);
            }

            @Override
            public void onWhatsClick(int pos) {
                shareWhatsApp(stylers.get(pos).style_content);
            }

            @Override
            public void onShareClick(int pos) {
                shareIntent(stylers.get(pos).style_content);
            }
        });

        stylers = new ArrayList<>();
        for (String str : getResources().getStringArray(getStylesArray())) {
            Styler styler = new Styler();
            styler.style_string = str;
            // Both fields start as the raw entry; FashionManagementFragment later overwrites
            // style_content while style_string keeps the original entry.
            styler.style_content = str;
            stylers.add(styler);
        }
        adapter.setItems(stylers);
    }

    void openParagraph(Styler styler) {
        // Passes the art as both the content and the style string, empty strings as the fourth and
        // fifth arguments, and 3 as the type.
        HeadScreenActivity.changeActivity(getActivity(), styler.style_content, styler.style_string, "", "", 3);
    }

    /**
     * getPackageInfo throws NameNotFoundException when WhatsApp is absent, and the toast is shown
     * instead of the share.
     */
    private void shareWhatsApp(String txt) {
        try {
            getContext().getPackageManager().getPackageInfo("com.whatsapp", 0);
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, txt);
            startActivity(Intent.createChooser(waIntent, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    private void shareIntent(String txt) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, txt);
        sendIntent.setType("text/plain");
        // Unlike shareWhatsApp, no package and no chooser are set, so the system resolves any
        // activity that accepts text/plain.
        startActivity(sendIntent);
    }

    private void copy(String txt) {
        ClipboardManager cpm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cpm.setPrimaryClip(ClipData.newPlainText("Copied text", txt));
        Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();
    }
}
