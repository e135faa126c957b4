/*
 * Checks the screen that shows one piece of styled text above an input box. Each test reaches it
 * the way a user does: open() builds the chat host, switches tab, taps a row and then builds the
 * paragraph activity from the Intent the host asked to start. shown() reads the styled result from
 * font_kont, and Rows.type changes the input and runs the main looper so the restyle has landed
 * before any assert. The tests cover live restyling, copy, share, clear, close, the digit
 * keyboard, art without input and where back leads.
 */
package com.talrenix.happymod;

import static com.talrenix.happymod.Rows.row;
import static com.talrenix.happymod.Rows.select;
import static com.talrenix.happymod.Rows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrenix.happymod.ChatStyle.ChatScreenActivity;
import com.talrenix.happymod.ChatStyle.HeadScreenActivity;
import com.talrenix.happymod.ChatStyle.ParegraphScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParagraphTest {

    /** Opens the paragraph screen from the third row of a tab, as a user does. */
    private static Activity open(int tab, boolean push) {
        // setupActivity takes the host through create, start and resume, so its tab fragment and
        // list exist before select runs.
        Activity host = Robolectric.setupActivity(ChatScreenActivity.class);
        select(host, tab);
        // Position 2 is the third row, so the art tab opens the third entry of art_pics.
        row(host, 2).performClick();
        // Robolectric only records the start, so the recorded Intent is reused, and isPush lets
        // each test choose the back behaviour.
        Intent intent = shadowOf(host).getNextStartedActivity().putExtra("isPush", push);
        return Robolectric.buildActivity(ParegraphScreenActivity.class, intent).setup().get();
    }

    private static String shown(Activity screen) {
        return ((TextView) screen.findViewById(R.id.font_kont)).getText().toString();
    }

    @Test
    public void letterStyleRestylesAsTypedAndSharesCopiesAndCloses() {
        Activity screen = open(R.id.bottom_textstyles, false);
        // With the input empty, the row's style is shown on preview text.
        assertEquals("Ⓟⓡⓔⓥⓘⓔⓦ Ⓣⓔⓧⓣ", shown(screen));
        type(screen, "Hi 5");
        assertEquals("Ⓗⓘ 5", shown(screen));

        // Copy, share and the messaging button all carry the styled text, not the raw input "Hi
        // 5".
        screen.findViewById(R.id.press_kop).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Ⓗⓘ 5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.next_share).performClick();
        assertEquals("Ⓗⓘ 5", shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.chates).performClick();
        // The messaging app is absent under Robolectric, so this toast is the expected path.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

        // Clearing the input brings the preview back.
        screen.findViewById(R.id.closes).performClick();
        assertEquals("Ⓟⓡⓔⓥⓘⓔⓦ Ⓣⓔⓧⓣ", shown(screen));
        screen.findViewById(R.id.ricv_arro).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void digitStyleTakesANumberKeyboardAndShowsTheDigitsWhenCleared() {
        Activity screen = open(R.id.bottom_number, false);
        EditText input = screen.findViewById(R.id.edt_text);
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType());
        type(screen, "42");
        assertEquals("4⃣2⃣", shown(screen));
        screen.findViewById(R.id.closes).performClick();
        // With no digits typed, the preview is all ten digits in the row's style.
        assertEquals("0⃣1⃣2⃣3⃣4⃣5⃣6⃣7⃣8⃣9⃣", shown(screen));
    }

    @Test
    public void decorationRewrapsTheEditedText() {
        Activity screen = open(R.id.bottom_decoration, false);
        type(screen, "Hey");
        assertEquals("•°¯`•.Hey.•`¯°•", shown(screen));
    }

    @Test
    public void textArtShowsWithoutAnInputBox() {
        Activity screen = open(R.id.bottom_artpics, false);
        assertEquals(View.GONE, screen.findViewById(R.id.enput_box).getVisibility());
        assertEquals(screen.getResources().getStringArray(R.array.art_pics)[2], shown(screen));
    }

    @Test
    public void backOpensTheAlphabetsScreenOnlyWhenPushed() {
        Activity pushed = open(R.id.bottom_emoji, true);
        pushed.onBackPressed();
        assertEquals(HeadScreenActivity.class.getName(), shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pushed.isFinishing());

        // Without isPush, back only finishes. assertNull shows that no screen was started.
        Activity opened = open(R.id.bottom_emoji, false);
        assertFalse(opened.isFinishing());
        opened.onBackPressed();
        assertNull(shadowOf(opened).getNextStartedActivity());
        assertTrue(opened.isFinishing());
    }
}
