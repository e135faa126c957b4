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
 * values_ensertion. All other characters pass through unchanged.
 */
public class PriceAlphabetFragement extends Fragment {
    /**
     * A digit's position here is its glyph index in every style string.
     */
    private final String basic_stl = "0123456789";
    private ArrayList<Styler> graphers;
    private RecyclerView risycal_wiews;
    FashionableAdapter edapter;
    private EditText enput_tex;
    private String kontent,graph_kom;
    private static final String COMMENT1 = "param1";
    private static final String COMMENT12 = "param2";

    private String rutines;
    private String rutines2;

    /**
     * Each entry must hold 10 glyphs of equal char length, in digit order. A glyph may span more
     * than one char; for example, a 20-char entry gives 2 chars per digit.
     */
    String[] values_ensertion = {"⓿➊➋➌➍➎➏➐➑➒","⓿❶❷❸❹❺❻❼❽❾","0⃣1⃣2⃣3⃣4⃣5⃣6⃣7⃣8⃣9⃣"
            ,"⓪①②③④⑤⑥⑦⑧⑨","0123456789","０１２３４５６７８９","⒪⑴⑵⑶⑷⑸⑹⑺⑻⑼"
            ,"⒪⑴⑵⑶⑷⑸⑹⑺⑻⑼","₀₁₂₃₄₅₆₇₈₉","⓪⓵⓶⓷⓸⓹⓺⓻⓼⓽"};

    private OnFragmentInteractionListener mListener;
    ImageView rebg_img;


    public PriceAlphabetFragement() {
    }

    /**
     * param1 and param2 go into the arguments so they survive recreation. onCreate reads them back
     * into rutines and rutines2.
     */
    public static PriceAlphabetFragement newInstance(String param1, String param2) {
        PriceAlphabetFragement fragment = new PriceAlphabetFragement();
        Bundle args = new Bundle();
        args.putString(COMMENT1, param1);
        args.putString(COMMENT12, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rutines = getArguments().getString(COMMENT1);
            rutines2 = getArguments().getString(COMMENT12);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mScreen = inflater.inflate(R.layout.fm_numbers, container, false);

        return mScreen;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        enput_tex = view.findViewById(R.id.edt_text);
        rebg_img = view.findViewById(R.id.closes);
        rebg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setText("") also fires the watcher below, which refreshes the rows as well.
                kontent = "";
                enput_tex.setText("");
                updateStylers();
            }
        });
        risycal_wiews = view.findViewById(R.id.ri_stl);

        edapter = new FashionableAdapter(getContext(), 0);
        risycal_wiews.requestFocus();
        risycal_wiews.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        risycal_wiews.setAdapter(edapter);
        // Positions index graphers directly, since updateStylers() hands that same list to the
        // adapter.
        edapter.setItemClickListener(new FashionableAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                graph_kom = graphers.get(position).style_content;
                // This sends the raw field text, not kontent, so an empty field sends "" even
                // though the rows show the sample digits.
                String ctnt = enput_tex.getText().toString();

                Log.e("text","Cl: "+graph_kom + " " + graphers.get(position).style_string + " "+ ctnt);
                HeadScreenActivity.changeActivity(getActivity(), graph_kom,graphers.get(position).style_string,ctnt,basic_stl, 2);
            }

            @Override
            public void onCopyClick(int pos) {
                copy(graphers.get(pos).style_content);
            }

            @Override
            public void onWhatsClick(int pos) {
                shareWhatsApp(graphers.get(pos).style_content);
            }

            @Override
            public void onShareClick(int pos) {
                shareIntent(graphers.get(pos).style_content);
            }

        });

        enput_tex.addTextChangedListener(new TextWatcher() {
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

                kontent = enput_tex.getText().toString();

                updateStylers();
            }
        });

        getStylers();
    }

    private void getStylers() {
        // The style list is built once per fragment instance. A non-empty list is kept as it is,
        // and handed to the adapter that onViewCreated made for the new view.
        if(graphers != null && graphers.size() > 0){
            edapter.setItems(graphers);
            edapter.notifyDataSetChanged();
            return;
        }

        graphers = new ArrayList<>();

        for(String str:values_ensertion){
            Styler styler  = new Styler();
            styler.style_string = str;
            graphers.add(styler);
        }
        updateStylers();

    }

    private void updateStylers() {

        // Bounded by values_ensertion.length, which equals graphers.size() because getStylers()
        // adds one Styler per entry.
        for (int i = 0; i < values_ensertion.length; i++) {

            Styler styler = graphers.get(i);
            if(styler.onADV) continue;

            // Null or empty input is replaced in kontent itself by the sample digits, so the field
            // keeps that sample afterwards.
            if(kontent == null || kontent.length() == 0){
                kontent = "0123456789";
            }

            styler.style_content = getTextStyle(kontent,i);
        }

        edapter.setItems(graphers);
        edapter.notifyDataSetChanged();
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
    private String getTextStyle(String bs_font, int style_num) {

        String fin_str="";

        for (int i = 0; i < bs_font.length(); i++) {

            int id = getCharId(bs_font.charAt(i));

            if(id >= 0){
                Styler styler = graphers.get(style_num);

                String fnt_str =  styler.style_string;

                // A null or empty style string drops the digit from the output instead of copying
                // it.
                if(fnt_str == null || fnt_str.length() == 0) continue;

                // Glyph width is s1 = length / 10. For a 20-char entry s1 = 2, so digit '3' (id 3)
                // becomes substring(6, 8).
                int s1 = fnt_str.length()/10;
                int s2 = fnt_str.length();
                Log.e("tile",fnt_str+" "+s1+" "+s2+" "+id+" "+s1);
                fin_str = fin_str + fnt_str.substring(s1*id,(1*s1)+(s1*id));

            }else{
                // Letters, spaces and punctuation are copied as they are.
                fin_str = fin_str + bs_font.charAt(i);
            }

        }

        return fin_str;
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
