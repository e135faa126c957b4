package com.talrenix.happymod.fragmentChat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Uses the same row layout as the letter styles, but maps the digits 0-9 through each entry of
 * digit_styles. All other characters pass through unchanged.
 */
public class PriceAlphabetFragement extends Fragment {
    /**
     * A digit's position here is its glyph index in every style string.
     */
    private final String basic_stl = "0123456789";
    private ArrayList<Styler> stylers;
    private RecyclerView recyclerView;
    FashionableAdapter adapter;
    private EditText input_text;
    private String content,chosen_content;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    /**
     * Each entry must hold 10 glyphs of equal char length, in digit order. A glyph may span more
     * than one char; for example, a 20-char entry gives 2 chars per digit.
     */
    String[] digit_styles = {"⓿➊➋➌➍➎➏➐➑➒","⓿❶❷❸❹❺❻❼❽❾","0⃣1⃣2⃣3⃣4⃣5⃣6⃣7⃣8⃣9⃣"
            ,"⓪①②③④⑤⑥⑦⑧⑨","0123456789","０１２３４５６７８９","⒪⑴⑵⑶⑷⑸⑹⑺⑻⑼"
            ,"⒪⑴⑵⑶⑷⑸⑹⑺⑻⑼","₀₁₂₃₄₅₆₇₈₉","⓪⓵⓶⓷⓸⓹⓺⓻⓼⓽"};

    private OnFragmentInteractionListener mListener;
    ImageView clear_img;


    public PriceAlphabetFragement() {
    }

    /**
     * param1 and param2 go into the arguments so they survive recreation. onCreate reads them back
     * into param1 and param2.
     */
    public static PriceAlphabetFragement newInstance(String param1, String param2) {
        PriceAlphabetFragement fragment = new PriceAlphabetFragement();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fm_numbers, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        input_text = view.findViewById(R.id.edt_text);
        clear_img = view.findViewById(R.id.closes);
        clear_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setText("") also fires the watcher below, which refreshes the rows as well.
                content = "";
                input_text.setText("");
                updateStylers();
            }
        });
        recyclerView = view.findViewById(R.id.ri_stl);

        adapter = new FashionableAdapter(getContext(), 0);
        recyclerView.requestFocus();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Positions index stylers directly, since updateStylers() hands that same list to the
        // adapter.
        adapter.setItemClickListener(new FashionableAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                chosen_content = stylers.get(position).style_content;
                // This sends the raw field text, not content, so an empty field sends "" even
                // though the rows show the sample digits.
                String ctnt = input_text.getText().toString();

                Log.e("text","Cl: "+chosen_content + " " + stylers.get(position).style_string + " "+ ctnt);
                HeadScreenActivity.changeActivity(getActivity(), chosen_content,stylers.get(position).style_string,ctnt,basic_stl, 2);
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

        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("a","beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("a","onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("a","afterTextChanged");

                content = input_text.getText().toString();

                updateStylers();
            }
        });

        getStylers();
    }

    private void getStylers() {
        // The style list is built once per fragment instance. A non-empty list is kept as it is,
        // and handed to the adapter that onViewCreated made for the new view.
        if(stylers != null && stylers.size() > 0){
            adapter.setItems(stylers);
            adapter.notifyDataSetChanged();
            return;
        }

        stylers = new ArrayList<>();

        for(String str:digit_styles){
            Styler styler  = new Styler();
            styler.style_string = str;
            stylers.add(styler);
        }
        updateStylers();

    }

    private void updateStylers() {

        // Bounded by digit_styles.length, which equals stylers.size() because getStylers()
        // adds one Styler per entry.
        for (int i = 0; i < digit_styles.length; i++) {

            Styler styler = stylers.get(i);
            if(styler.onADV) continue;

            // Null or empty input is replaced in content itself by the sample digits, so the field
            // keeps that sample afterwards.
            if(content == null || content.length() == 0){
                content = "0123456789";
            }

            styler.style_content = getTextStyle(content,i);
        }

        adapter.setItems(stylers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns 0-9 for an ASCII digit and -1 for anything else, including full-width digits.
     */
    private int getCharId(Character ch){
        for(int i=0;i<10;i++){
            if(ch == basic_stl.charAt(i)){
                return i;
            }
        }
        return -1;
    }

    // Each style string holds 10 equally long glyphs, one per digit of basic_stl
    private String getTextStyle(String content, int position) {

        String result="";

        for (int i = 0; i < content.length(); i++) {

            int id = getCharId(content.charAt(i));

            if(id >= 0){
                String style = stylers.get(position).style_string;

                // A null or empty style string drops the digit from the output instead of copying
                // it.
                if(style == null || style.length() == 0) continue;

                // Glyph width is step = length / 10. For a 20-char entry step = 2, so digit '3' (id 3)
                // becomes substring(6, 8).
                int step = style.length()/10;
                Log.e("tile",style+" "+step+" "+style.length()+" "+id+" "+step);
                result = result + style.substring(step*id,step+(step*id));

            }else{
                // Letters, spaces and punctuation are copied as they are.
                result = result + content.charAt(i);
            }

        }

        return result;
    }



    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the toast is
     * shown instead of the share. setPackage limits the chooser to that one app.
     */
    private void shareWhatsApp(String txt) {
        Log.e("a",txt);
        PackageManager pm = getContext().getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");


            pm.getPackageInfo("com.whatsapp", 0);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, txt);
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the text to any app that handles text/plain, with no chooser wrapper.
     */
    private void shareIntent(String txt){

        Log.e("a",txt);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, txt);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void copy(String txt){
        Log.e("a",txt);

        ClipboardManager cpm = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cpd=ClipData.newPlainText("Copied text",txt);
        cpm.setPrimaryClip(cpd);
        Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();


    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that don't implement the listener are accepted, and onButtonPressed then does
        // nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
