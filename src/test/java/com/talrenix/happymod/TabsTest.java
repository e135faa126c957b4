/*
 * Checks the two host screens, ChatScreenActivity and HeadScreenActivity, and their five bottom
 * tabs. TABS, FRAGMENTS and TYPES are parallel arrays: index t gives a tab item, the fragment that
 * must then fill fm_folders, and the "type" extra that a row tap on that tab sends to the
 * paragraph screen. Robolectric records each started Intent instead of starting it, so tests read
 * that Intent with getNextStartedActivity and check its target and extras. The Rows helpers do the
 * taps and typing. The tests also cover per-tab styling of typed text, copy and share on every
 * tab, and the drawer on HeadScreenActivity.
 */
package com.talrenix.happymod;

import static com.talrenix.happymod.Rows.count;
import static com.talrenix.happymod.Rows.row;
import static com.talrenix.happymod.Rows.select;
import static com.talrenix.happymod.Rows.text;
import static com.talrenix.happymod.Rows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talrenix.happymod.ChatStyle.BaloonScreenActivity;
import com.talrenix.happymod.ChatStyle.ChatScreenActivity;
import com.talrenix.happymod.ChatStyle.HeadScreenActivity;
import com.talrenix.happymod.ChatStyle.ParegraphScreenActivity;
import com.talrenix.happymod.fragmentChat.DrawingServicesFragment;
import com.talrenix.happymod.fragmentChat.EmoticonFragment;
import com.talrenix.happymod.fragmentChat.FashionManagementFragment;
import com.talrenix.happymod.fragmentChat.FontServicesFragment;
import com.talrenix.happymod.fragmentChat.PriceAlphabetFragement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * The order is what pairs the three arrays. For example, index 4 is bottom_number, which must
     * show PriceAlphabetFragement and send type 2.
     */
    private static final int[] TABS = {R.id.bottom_textstyles, R.id.bottom_decoration, R.id.bottom_artpics,
            R.id.bottom_emoji, R.id.bottom_number};
    private static final List<Class<?>> FRAGMENTS = List.of(FontServicesFragment.class,
            FashionManagementFragment.class, DrawingServicesFragment.class, EmoticonFragment.class,
            PriceAlphabetFragement.class);
    /**
     * The art and emoji tabs both send type 3.
     */
    private static final int[] TYPES = {0, 1, 3, 3, 2};

    @Test
    public void eachTabShowsItsRowsAndARowTapOpensTheParagraphScreenFromBothScreens() {
        // Both hosts run the same loop, so both must wire the tabs, the row taps and the bubble
        // button alike.
        for (Class<? extends AppCompatActivity> hostClass : List.of(ChatScreenActivity.class, HeadScreenActivity.class)) {
            AppCompatActivity host = Robolectric.setupActivity(hostClass);
            for (int t = 0; t < TABS.length; t++) {
                select(host, TABS[t]);
                assertEquals(FRAGMENTS.get(t), host.getSupportFragmentManager().findFragmentById(R.id.fm_folders).getClass());
                // The text is read before the click, so style_content can be matched against
                // exactly what row 1 showed.
                String shown = text(host, 1);
                row(host, 1).performClick();
                // getNextStartedActivity removes the Intent it returns, so each pass reads only
                // the Intent made by its own click.
                Intent paragraph = shadowOf(host).getNextStartedActivity();
                assertEquals(ParegraphScreenActivity.class.getName(), paragraph.getComponent().getClassName());
                assertEquals(TYPES[t], paragraph.getIntExtra("type", -1));
                assertEquals(shown, paragraph.getStringExtra("style_content"));
            }
            host.findViewById(R.id.img_bubble).performClick();
            assertEquals(BaloonScreenActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void textStylesTabStylesLettersOnlyAndShowsPreviewWhenCleared() {
        Activity host = Robolectric.setupActivity(HeadScreenActivity.class);
        // HeadScreenActivity opens on the text styles tab, which has four rows.
        assertEquals(4, count(host));
        type(host, "Hello 42");
        // Only letters are restyled. In "Hello 42" the space and the digits stay as typed in every
        // row.
        assertEquals("𝐇𝐞𝐥𝐥𝐨 42", text(host, 0));
        assertEquals("𝗛𝗲𝗹𝗹𝗼 42", text(host, 1));
        assertEquals("Ⓗⓔⓛⓛⓞ 42", text(host, 2));
        assertEquals("Ｈｅｌｌｏ 42", text(host, 3));
        // Clearing empties the input and sends the rows back to their preview text.
        host.findViewById(R.id.closes).performClick();
        assertEquals("", ((EditText) host.findViewById(R.id.edt_text)).getText().toString());
        assertEquals("Ⓟⓡⓔⓥⓘⓔⓦ Ⓣⓔⓧⓣ", text(host, 2));

        host.findViewById(R.id.popupes).performClick();
        assertEquals(BaloonScreenActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numbersTabStylesDigitsOnly() {
        Activity host = Robolectric.setupActivity(ChatScreenActivity.class);
        select(host, R.id.bottom_number);
        // Before any typing, this row shows the ten digits in its style.
        assertEquals("⓿➊➋➌➍➎➏➐➑➒", text(host, 0));
        type(host, "2024 ab");
        // This tab changes only the digits. In "2024 ab" the digits are restyled and " ab" is
        // kept.
        assertEquals("➋⓿➋➍ ab", text(host, 0));
        assertEquals("2⃣0⃣2⃣4⃣ ab", text(host, 2));
        assertEquals("₂₀₂₄ ab", text(host, 8));
    }

    @Test
    public void decorationTabWrapsTypedTextInEachDecorationAndItsReverse() {
        Activity host = Robolectric.setupActivity(ChatScreenActivity.class);
        select(host, R.id.bottom_decoration);
        // Before any typing, decorations wrap the preview text.
        assertEquals("★彡Preview Text彡★", text(host, 1));
        type(host, "Hello");
        String[] decorations = host.getResources().getStringArray(R.array.decorations);
        // There is one row for each entry of the decorations array.
        assertEquals(decorations.length, count(host));
        assertEquals("꧁༺Hello༺꧁", text(host, 0));
        // The closing half mirrors the opening half: "•°¯`•." before the text and ".•`¯°•" after
        // it.
        assertEquals("•°¯`•.Hello.•`¯°•", text(host, 2));
        row(host, 0).performClick();
        // A decoration row sends the raw typed text as "content", not the decorated row text.
        assertEquals("Hello", shadowOf(host).getNextStartedActivity().getStringExtra("content"));
    }

    @Test
    public void everyTabCopiesSharesAndTellsWhenWhatsAppIsMissing() {
        Activity host = Robolectric.setupActivity(ChatScreenActivity.class);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // One host is used for every tab, and each copy replaces the clip, so each check sees only
        // that tab's copy.
        for (int tab : TABS) {
            select(host, tab);
            String shown = text(host, 0);
            row(host, 0).findViewById(R.id.press_copy).performClick();
            assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            row(host, 0).findViewById(R.id.press_share).performClick();
            Intent share = shadowOf(host).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(shown, share.getStringExtra(Intent.EXTRA_TEXT));
            // The reset makes the next toast check see only this tab's toast and not one left from
            // the previous pass.
            ShadowToast.reset();
            row(host, 0).findViewById(R.id.press_whats).performClick();
            assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void headScreenDrawerOpensFromTheToolbarAndBackClosesItFirst() {
        Activity host = Robolectric.setupActivity(HeadScreenActivity.class);
        DrawerLayout drawer = host.findViewById(R.id.dour_loutes);
        Toolbar toolbar = host.findViewById(R.id.instbr);
        // The toolbar's navigation button has no id, so it is found as the toolbar's ImageButton
        // child.
        View drawerButton = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                drawerButton = toolbar.getChildAt(i);
            }
        }
        drawerButton.performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the open drawer. The second, with the drawer shut,
        // finishes the screen.
        host.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(host.isFinishing());
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    /** The drawer slides only while drawn, which Robolectric does not do by itself. */
    private static void slide(DrawerLayout drawer) {
        // Forty steps of 16 ms move the clock about 640 ms, and computeScroll moves the drawer's
        // settle animation one step each time.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }
}
