/*
 * Reuses DrawingServicesFragment's list and actions with the decorations array and a layout that
 * adds a text field, and restyles every row as the user types. super.onViewCreated must run first,
 * since it builds stylers from the array; updateStylers then replaces each style_content with
 * ParegraphScreenActivity.getTextStyleDecoration of the typed text and that row's style_string,
 * and notifies the adapter.
 */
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

    private EditText input_text;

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

        input_text = view.findViewById(R.id.edt_text);
        // Clearing the field fires the TextWatcher, so the rows fall back to the preview text.
        view.findViewById(R.id.closes).setOnClickListener(v -> input_text.setText(""));
        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                updateStylers();
            }
        });
        // This first call fills the rows before any typing, since the TextWatcher only runs on
        // changes.
        updateStylers();
    }

    /**
     * An empty field shows "Preview Text" in every decoration.
     */
    private void updateStylers() {
        String content = input_text.getText().toString();
        if (content.length() == 0) {
            content = "Preview Text";
        }
        for (Styler styler : stylers) {
            styler.style_content = ParegraphScreenActivity.getTextStyleDecoration(content, styler.style_string);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    void openParagraph(Styler styler) {
        // Sends the raw typed text rather than the preview placeholder, so an empty field passes
        // an empty string; the type is 1 here, not the base class's 3.
        HeadScreenActivity.changeActivity(getActivity(), styler.style_content, styler.style_string, input_text.getText().toString(), "", 1);
    }
}
