/*
 * Builds a list of styled previews of the typed text. getStylers loads style strings from
 * string-array resources, and updateStylers rewrites each row's style_content through
 * getTextStyle, which swaps every ASCII letter for its slice of the row's style string. The text
 * watcher and the clear button both rerun updateStylers. The shared stylers list is both the
 * adapter's data and the list the click callbacks index into. A row click forwards the chosen
 * style to HeadScreenActivity.changeActivity, while the copy, WhatsApp and share buttons send out
 * that row's style_content.
 */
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

public class FontServicesFragment extends Fragment {

    /**
     * The order of basic_font fixes each letter's glyph index: 'a' is 0, 'z' is 25, 'A' is 26 and
     * 'Z' is 51. getCharId returns that index, and getTextStyle uses it to pick a slice.
     */
    private final String basic_font = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private ArrayList<Styler> stylers;
    RecyclerView recyclerView;
    FashionableAdapter adapter;
    private String chosen_content;
    /**
     * content is the source text for every row; the text watcher and the clear button set it
     * before calling updateStylers.
     */
    private String content;

    Button bubble_button;
    String TAG="chat";

    private OnFragmentInteractionListener mListener;
    private EditText input_font;
    ImageView clear_img;
    RelativeLayout ad_place;
    /**
     * openParagraph records the arguments of the latest row click here.
     */
    int location, type;
    String basic_content, front_content, input_content, normal_style;

    public FontServicesFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        return inflater.inflate(R.layout.service_text_managers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("fbads","onViewCreated");

        ad_place= view.findViewById(R.id.publically_plce);

        bubble_button = view.findViewById(R.id.popupes);

        // The bubble button opens BaloonScreenActivity with no extras.
        bubble_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), BaloonScreenActivity.class);
                startActivity(intent);
            }
        });

        input_font=view.findViewById(R.id.edt_text);
        clear_img=view.findViewById(R.id.closes);

        clear_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // input_font.setText("") also fires afterTextChanged, which rereads the now empty
                // field and renders the rows again, so the rows show "Preview Text".
                content = "";
                input_font.setText("");
                updateStylers();

            }
        });

        recyclerView = view.findViewById(R.id.ri_stl);

        // A new adapter is made for each view; it stays empty until getStylers hands it the list.
        adapter = new FashionableAdapter(getContext(), 0);
        recyclerView.requestFocus();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Positions index stylers directly. This works because updateStylers() passes that same
        // list to the adapter.
        adapter.setItemClickListener(new FashionableAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                chosen_content = stylers.get(pos).style_content;
                // The chosen content is passed as both basic_content and front_content. The raw
                // field text goes along, so an empty field sends "" while the rows show "Preview
                // Text". basic_font is passed as normal_style, with type 0.
                openParagraph(pos, chosen_content, chosen_content, input_font.getText().toString(), basic_font, 0);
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

                // Reads the field itself rather than s; both hold the same text here.
                content = input_font.getText().toString();

                updateStylers();
            }
        });

        // Called last because getStylers calls adapter.setItems, which needs the adapter made
        // above.
        getStylers();
    }


    private void openParagraph(int loc,String basic_content, String front_content, String input_content, String normal_style, int type){
        location = loc;
        this.basic_content = basic_content;
        this.front_content = front_content;
        this.input_content = input_content;
        this.normal_style = normal_style;
        this.type = type;

        // Looks up style_string by location, so the position must still be valid in stylers. The
        // target receives the raw style string, not the rendered text.
        HeadScreenActivity.changeActivity(getActivity(), basic_content,stylers.get(location).style_string,input_content,normal_style,0);

    }


    /**
     * The style list is built once per fragment instance. A non-empty list is kept as it is, and
     * handed to the adapter that onViewCreated made for the new view.
     */
    private void getStylers() {

        if(stylers != null && stylers.size() != 0){
            adapter.setItems(stylers);
            adapter.notifyDataSetChanged();
            return;
        }else{
            stylers = new ArrayList<>();
        }

        // SDK_INT above LOLLIPOP_MR1 means API 23 or newer. The text_styles_21 entries are added
        // first there, so every row position shifts by that array's length between OS versions.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            String[] str_android21 = getContext().getResources().getStringArray(R.array.text_styles_21);
            for(String str:str_android21){

                Styler styler  = new Styler();
                styler.style_string = str;
                stylers.add(styler);
            }
        }

        String[] str_arr = getContext().getResources().getStringArray(R.array.text_styles);

        for(String str:str_arr){

            Styler styler  = new Styler();
            styler.style_string = str;
            stylers.add(styler);
        }
        // Fills style_content for the freshly built rows. content is still null on first build, so
        // every row renders "Preview Text".
        updateStylers();
    }


    /**
     * Rows flagged onADV keep their content unchanged. Null or empty input is replaced in content
     * itself by "Preview Text", so the field keeps that sample afterwards.
     */
    private void updateStylers() {

        for (int i = 0; i < stylers.size(); i++) {

            Styler styler = stylers.get(i);
            if(styler.onADV) continue;

            if(content == null || content.length() == 0){
                content = "Preview Text";
            }

            styler.style_content = getTextStyle(content,i);
        }

        adapter.setItems(stylers);
        adapter.notifyDataSetChanged();
    }

    private int getCharId(Character ch){
        // Linear scan over the 52 letters. 'B' returns 27, while digits, spaces, punctuation and
        // accented letters return -1.
        for(int i=0;i<52;i++){
            if(ch == basic_font.charAt(i)){
                return i;
            }
        }
        return -1;
    }

    // Each style string holds 52 equally long glyphs, one per letter of basic_font
    private String getTextStyle(String content, int position) {

        // Glyph width is step = length / 52. For a 104-char style string step = 2, so 'c' (id 2)
        // becomes substring(4, 6). Any remainder chars are never used, and a string shorter than
        // 52 gives step = 0, which drops the letter.
        String result="";

        for (int i = 0; i < content.length(); i++) {

            int id = getCharId(content.charAt(i));

            // Characters with id -1 are appended unchanged. For example, "Hi 5" keeps its space
            // and the 5, and only H and i are restyled.
            if(id >= 0){
                String style = stylers.get(position).style_string;
                int step = style.length()/52;
                Log.e("tile",style+" "+step+" "+style.length()+" "+id+" "+step);
                // The last letter 'Z' (id 51) with step 2 takes substring(102, 104), the final two
                // chars of a 104-char style.
                result = result + style.substring(step*id,step+(step*id));

            }else{
                result = result + content.charAt(i);
            }

        }

        return result;
    }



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
            // setPackage limits the send to WhatsApp, and createChooser wraps that intent with the
            // title "Share with".
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    private void shareIntent(String txt){

        Log.e("a",txt);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, txt);
        sendIntent.setType("text/plain");
        // Started without a chooser, so the system resolves which app handles the plain-text send.
        startActivity(sendIntent);
    }

    private void copy(String txt){
        Log.e("a",txt);

        ClipboardManager cpm = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // "Copied text" is the clip's label; the clipboard content is txt itself.
        ClipData cpd=ClipData.newPlainText("Copied text",txt);
        cpm.setPrimaryClip(cpd);
        Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();


    }


    /**
     * Forwards uri to the host only when onAttach found that the host implements
     * OnFragmentInteractionListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, so onButtonPressed
        // does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the activity it has left.
        mListener = null;
    }


    /**
     * Implemented by the host activity to receive the uri that onButtonPressed forwards.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
