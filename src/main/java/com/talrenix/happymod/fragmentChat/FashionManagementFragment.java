package com.talrenix.happymod.fragmentChat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talrenix.happymod.ChatStyle.HeadScreenActivity;
import com.talrenix.happymod.ChatStyle.ParegraphScreenActivity;
import com.talrenix.happymod.R;
import com.talrenix.happymod.others.Styler;

/**
 * The decoration tab: each row wraps the typed text in one decoration of R.array.decorations and
 * that decoration reversed. A row tap opens the paragraph screen with type 1.
 */
public class FashionManagementFragment extends DrawingServicesFragment {

    private EditText enput_tex;

    public FashionManagementFragment() { }

    @Override
    int getStylesArray() {
        return R.array.decorations;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_numbers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        enput_tex = view.findViewById(R.id.edt_text);
        view.findViewById(R.id.closes).setOnClickListener(v -> enput_tex.setText(""));
        enput_tex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                updateStylers();
            }
        });
        updateStylers();
    }

    /**
     * An empty field shows "Preview Text" in every decoration.
     */
    private void updateStylers() {
        String kontent = enput_tex.getText().toString();
        if (kontent.length() == 0) {
            kontent = "Preview Text";
        }
        for (Styler styler : graphers) {
            styler.style_content = ParegraphScreenActivity.getTextStyleDecoration(kontent, styler.style_string);
        }
        edapter.notifyDataSetChanged();
    }

    @Override
    void openParagraph(Styler styler) {
        HeadScreenActivity.changeActivity(getActivity(), styler.style_content, styler.style_string, enput_tex.getText().toString(), "", 1);
    }
}
