// Stand-in for the floating-bubble library com.txusballesteros.bubbles (not served by any
// registry): a small working replacement written from this app's calls.
package com.txusballesteros.bubbles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts bubbles on screen as overlay windows, above other apps. The trash area is inflated and
 * added hidden; dragging a bubble onto it is not part of this replacement.
 */
public class BubblesManager {

    private final Context context;
    private int trashLayout;
    private WindowManager windowManager;
    private final List<View> windows = new ArrayList<>();

    private BubblesManager(Context context) {
        this.context = context;
    }

    public void initialize() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (trashLayout != 0) {
            View trash = LayoutInflater.from(context).inflate(trashLayout, null);
            trash.setVisibility(View.GONE);
            WindowManager.LayoutParams params = overlayParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            windowManager.addView(trash, params);
            windows.add(trash);
        }
    }

    /** Takes the trash and every bubble that this manager added off the screen. */
    public void recycle() {
        for (View window : windows) {
            windowManager.removeView(window);
        }
        windows.clear();
    }

    public void addBubble(BubbleLayout bubble, int x, int y) {
        WindowManager.LayoutParams params = overlayParams();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        windowManager.addView(bubble, params);
        windows.add(bubble);
    }

    private static WindowManager.LayoutParams overlayParams() {
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    public static class Builder {
        private final BubblesManager manager;

        public Builder(Context context) {
            manager = new BubblesManager(context);
        }

        public Builder setTrashLayout(int trashLayout) {
            manager.trashLayout = trashLayout;
            return this;
        }

        public BubblesManager build() {
            return manager;
        }
    }
}
