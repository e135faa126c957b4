package com.talrenix.happymod.fragmentChat;

import com.talrenix.happymod.R;

/**
 * The emoji tab: the rows of DrawingServicesFragment, made of the text emoticons of
 * R.array.emoticons.
 */
public class EmoticonFragment extends DrawingServicesFragment {

    public EmoticonFragment() { }

    @Override
    int getStylesArray() {
        return R.array.emoticons;
    }
}
