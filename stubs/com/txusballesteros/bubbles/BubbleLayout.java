// Stand-in for the floating-bubble library com.txusballesteros.bubbles (not served by any
// registry): a small working replacement written from this app's calls.
package com.txusballesteros.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bubble's root view; a tap on it calls the bubble click listener with it.
 */
public class BubbleLayout extends FrameLayout {

    public interface OnBubbleClickListener {
        void onBubbleClick(BubbleLayout bubble);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        setOnClickListener(v -> listener.onBubbleClick(this));
    }
}
