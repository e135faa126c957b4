/*
 * Helpers that act on a host or paragraph screen as a user would. Each one that changes or reads
 * the list first runs the main looper for 100 ms, so posted work such as the list's redraw is done
 * before a test reads it. row() works only for laid-out positions, because
 * findViewHolderForAdapterPosition returns null for any other.
 */
package com.talrenix.happymod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

/** What a user does on a tab screen: pick a tab, type, read and tap the style rows. */
final class Rows {
    private Rows() { }

    static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs every task due in that span,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void select(Activity host, int itemId) {
        ((BottomNavigationView) host.findViewById(R.id.scroll_down)).setSelectedItemId(itemId);
        idle();
    }

    static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.edt_text)).setText(text);
        idle();
    }

    static View row(Activity screen, int position) {
        idle();
        RecyclerView list = screen.findViewById(R.id.ri_stl);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.txt_style)).getText().toString();
    }

    /**
     * Runs no idle of its own, so callers call it after select or type.
     */
    static int count(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.ri_stl)).getAdapter().getItemCount();
    }
}
