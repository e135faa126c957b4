package com.talrenix.happymod.fragmentChat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.happymod.AdapterChat.FashionableAdapter;
import com.talrenix.happymod.ChatStyle.BaloonScreenActivity;
import com.talrenix.happymod.ChatStyle.HeadScreenActivity;
import com.talrenix.happymod.R;
import com.talrenix.happymod.others.Styler;

import java.util.ArrayList;

/**
 * Shows the typed text in every letter style from the string resources, with copy and share
 * actions on each row. Characters other than a-z and A-Z pass through unchanged.
 */
public class FontServicesFragment extends Fragment {

    /**
     * A letter's position here is its glyph index: 'a'..'z' are 0-25 and 'A'..'Z' are 26-51. Every
     * style string must list its glyphs in this same order.
     */
    private final String basic_font = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private ArrayList<Styler> Arr_styl;
    RecyclerView risycla;
    FashionableAdapter edapter;
    private String fight_sences;
    private String kontent;

    Button prss_to_on;
    String TAG="chat";

    private OnFragmentInteractionListener mListener;
    private EditText input_font;
    ImageView rebg_img;
    RelativeLayout reltv_alow;
    int location_s, diff_d;
    String fight_sence_basic, fight_sence_front, kontent_k, base_grapg_stl;

    public FontServicesFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View mScreen = inflater.inflate(R.layout.service_text_managers, container, false);
        return mScreen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("fbads","onViewCreated");

        reltv_alow= view.findViewById(R.id.publically_plce);

        prss_to_on = view.findViewById(R.id.popupes);

        prss_to_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), BaloonScreenActivity.class);
                startActivity(intent);
            }
        });

        input_font=view.findViewById(R.id.edt_text);
        rebg_img=view.findViewById(R.id.closes);

        rebg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setText("") also fires the watcher below, which refreshes the rows as well.
                kontent = "";
                input_font.setText("");
                updateStylers();

            }
        });

        risycla = view.findViewById(R.id.ri_stl);

        // The adapter must exist before getStylers() runs at the end of this method, because
        // updateStylers() hands the list to it.
        edapter = new FashionableAdapter(getContext(), 0);
        risycla.requestFocus();
        risycla.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        risycla.setAdapter(edapter);
        // Positions index Arr_styl directly. This works because updateStylers() passes that same
        // list to the adapter.
        edapter.setItemClickListener(new FashionableAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                fight_sences = Arr_styl.get(pos).style_content;
                showAds(pos, fight_sences, fight_sences, input_font.getText().toString(), basic_font, 0);
             }

            @Override
            public void onCopyClick(int pos) {
                copy(Arr_styl.get(pos).style_content);
            }

            @Override
            public void onWhatsClick(int pos) {
                shareWhatsApp(Arr_styl.get(pos).style_content);
            }

            @Override
            public void onShareClick(int pos) {
                shareIntent(Arr_styl.get(pos).style_content);
            }

        });

        input_font.addTextChangedListener(new TextWatcher() {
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

                kontent = input_font.getText().toString();

                // Every change rebuilds all rows, one pass per style over the whole input.
                updateStylers();
            }
        });

        getStylers();
    }


    private void showAds(int loc,String bsic_fnt, String fnt_sence, String kontent_k, String base_grapg_stl, int diff_d){
        location_s = loc;
        fight_sence_basic = bsic_fnt;
        fight_sence_front = fnt_sence;
        this.kontent_k = kontent_k;
        this.base_grapg_stl = base_grapg_stl;
        this.diff_d = diff_d;

        HeadScreenActivity.changeActivity(getActivity(), bsic_fnt,Arr_styl.get(location_s).style_string,kontent_k,base_grapg_stl,0);

    }


    /**
     * The style list is built once per fragment instance. A non-empty list is kept as it is, and
     * handed to the adapter that onViewCreated made for the new view.
     */
    private void getStylers() {

        if(Arr_styl != null && Arr_styl.size() != 0){
            edapter.setItems(Arr_styl);
            edapter.notifyDataSetChanged();
            return;
        }else{
            Arr_styl = new ArrayList<>();
        }

        // The text_styles_21 entries are added only above SDK 22, and they come first. So the same
        // style index points to a different style on different SDK levels.
        if(Build.VERSION.SDK_INT > 22){
            String[] str_android21 = getContext().getResources().getStringArray(R.array.text_styles_21);
            for(String str:str_android21){

                Styler styler  = new Styler();
                styler.style_string = str;
                Arr_styl.add(styler);
            }
        }

        String[] str_arr = getContext().getResources().getStringArray(R.array.text_styles);

        for(String str:str_arr){

            Styler styler  = new Styler();
            styler.style_string = str;
            Arr_styl.add(styler);
        }
        updateStylers();
    }


    /**
     * Rows flagged onADV keep their content unchanged. Null or empty input is replaced in kontent
     * itself by "Preview Text", so the field keeps that sample afterwards.
     */
    private void updateStylers() {

        for (int i = 0; i < Arr_styl.size(); i++) {

            Styler styler = Arr_styl.get(i);
            if(styler.onADV) continue;

            if(kontent == null || kontent.length() == 0){
                kontent = "Preview Text";
            }

            styler.style_content = getTextStyle(kontent,i);
        }

        edapter.setItems(Arr_styl);
        edapter.notifyDataSetChanged();
    }

    /**
     * Returns 0-51 for an ASCII letter and -1 for anything else, including accented letters.
     */
    private int getCharId(Character ch){
        for(int i=0;i<52;i++){
            if(ch == basic_font.charAt(i)){
                return i;
            }
        }
        return -1;
    }

    // Each style string holds 52 equally long glyphs, one per letter of basic_font
    private String getTextStyle(String bs_font, int style_num) {

        // Glyph width is s1 = length / 52. For a 104-char style string s1 = 2, so 'c' (id 2)
        // becomes substring(4, 6). Any remainder chars are never used, and a string shorter than
        // 52 gives s1 = 0, which drops the letter.
        String fin_str="";

        for (int i = 0; i < bs_font.length(); i++) {

            int id = getCharId(bs_font.charAt(i));

            if(id >= 0){
                Styler styler = Arr_styl.get(style_num);

                String fnt_str =  styler.style_string;
                int s1 = fnt_str.length()/52;
                int s2 = fnt_str.length();
                Log.e("tile",fnt_str+" "+s1+" "+s2+" "+id+" "+s1);
                fin_str = fin_str + fnt_str.substring(s1*id,(1*s1)+(s1*id));

            }else{
                // Digits, spaces, punctuation and non-ASCII characters are copied as they are.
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
