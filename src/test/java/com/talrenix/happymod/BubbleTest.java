/*
 * Robolectric tests of the floating-bubble screen BaloonScreenActivity and of ChatService. Helpers
 * set the system state the screen checks: enableAccessibilityService makes the accessibility
 * manager report ChatService as enabled, and ShadowSettings grants the overlay permission. Other
 * helpers find the bubble among the window manager's views, pick a row in the styles dialog, and
 * build accessibility nodes from this app's own views so ChatService can run against them. The
 * bubble test follows the whole path: a tap on the bubble starts ChatService with BALOON_FIGHT,
 * the service finds the focused field's node and sets its text, and a listener on that node writes
 * the text into the EditText.
 */
package com.talrenix.happymod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.happymod.ChatStyle.BaloonScreenActivity;
import com.talrenix.happymod.service.ChatService;
import com.txusballesteros.bubbles.BubbleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BubbleTest {

    /** What the system reports once the user has enabled the app's accessibility service. */
    private static void enableAccessibilityService() {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = RuntimeEnvironment.getApplication().getPackageName();
        resolveInfo.serviceInfo.name = ChatService.class.getName();
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // The ResolveInfo is set by reflection on the mResolveInfo field, so the enabled list
        // reports a service with this package and ChatService's class name.
        ReflectionHelpers.setField(info, "mResolveInfo", resolveInfo);
        AccessibilityManager manager = (AccessibilityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(manager).setEnabledAccessibilityServiceList(List.of(info));
    }

    private static BubbleLayout bubbleOnScreen(Activity screen) {
        // The bubble is found among the views the shadow window manager holds, not in the
        // activity's view tree; null means no bubble was added.
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getWindowManager());
        for (View view : windows.getViews()) {
            if (view instanceof BubbleLayout) {
                return (BubbleLayout) view;
            }
        }
        return null;
    }

    /** Opens the styles dialog and picks the style at the given row. */
    private static void pickStyle(Activity screen, int position) {
        screen.findViewById(R.id.press_to_craeets).performClick();
        // The dialog's rows are bound on the main looper, so it is idled first;
        // findViewHolderForAdapterPosition returns null for a position that is not bound.
        Rows.idle();
        RecyclerView styles = ShadowDialog.getLatestDialog().findViewById(R.id.ri_stl);
        styles.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String shownStyle(Activity screen) {
        return ((TextView) screen.findViewById(R.id.font_kont)).getText().toString();
    }

    /** The node the system would report for a view of this app's window. */
    private static AccessibilityNodeInfo node(View view) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain(view);
        // obtain(view) only links the node to the view; onInitializeAccessibilityNodeInfo fills in
        // properties such as editable and focused, which ChatService's search reads.
        view.onInitializeAccessibilityNodeInfo(node);
        return node;
    }

    @Test
    public void withoutPermissionsThePanelsShowAndEachSwitchOpensItsSettings() {
        Activity screen = Robolectric.setupActivity(BaloonScreenActivity.class);
        View accessibilityPanel = screen.findViewById(R.id.r_attche);
        View overlayPanel = screen.findViewById(R.id.layersovers);
        assertEquals(View.VISIBLE, accessibilityPanel.getVisibility());
        assertEquals(View.VISIBLE, overlayPanel.getVisibility());
        // Without either permission, the bubble button only shows a toast: no bubble is added and
        // the test field stays gone.
        screen.findViewById(R.id.press_baloon).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You have to setup all permissions"));
        assertNull(bubbleOnScreen(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.enput_post).getVisibility());

        Switch accessibility = screen.findViewById(R.id.on_off_aval);
        accessibility.performClick();
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", settings.intent.getAction());
        assertEquals(2, settings.requestCode);
        // A cancelled result leaves the switch off while the service is not enabled; the same
        // cancelled result checks it once the service is reported enabled, because the screen
        // checks the enabled services again when a result arrives.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(accessibility.isChecked());
        assertEquals(View.VISIBLE, accessibilityPanel.getVisibility());
        enableAccessibilityService();
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(accessibility.isChecked());
        assertEquals(View.GONE, accessibilityPanel.getVisibility());

        Switch overlay = screen.findViewById(R.id.on_of_layer);
        overlay.performClick();
        settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.intent.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.intent.getDataString());
        assertEquals(1, settings.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(overlay.isChecked());
        assertEquals(View.GONE, overlayPanel.getVisibility());

        screen.findViewById(R.id.see_fontes).performClick();
        assertEquals("https://youtu.be/VTRvHBqnrBM", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void theStylesDialogListsEveryStyleAndThePickedOneIsKept() {
        Activity screen = Robolectric.setupActivity(BaloonScreenActivity.class);
        // Picking a row closes the dialog, which is why the dialog is checked as not showing.
        pickStyle(screen, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        screen.findViewById(R.id.press_to_craeets).performClick();
        Rows.idle();
        RecyclerView styles = ShadowDialog.getLatestDialog().findViewById(R.id.ri_stl);
        // The count is both arrays together; row 3 corresponds to text_styles entry 1, as the
        // saved preference check below shows.
        assertEquals(screen.getResources().getStringArray(R.array.text_styles_21).length
                + screen.getResources().getStringArray(R.array.text_styles).length, styles.getAdapter().getItemCount());
        TextView fullWidth = styles.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.txt_style);
        assertEquals("Ｐｒｅｖｉｅｗ Ｔｅｘｔ", fullWidth.getText().toString());
        styles.findViewHolderForAdapterPosition(3).itemView.performClick();

        assertEquals("Ｐｒｅｖｉｅｗ Ｔｅｘｔ", shownStyle(screen));
        // The pick is stored as style_string in the BubbleChat preferences, so a freshly set up
        // screen shows the same style.
        assertEquals(screen.getResources().getStringArray(R.array.text_styles)[1],
                screen.getSharedPreferences("BubbleChat", 0).getString("style_string", null));
        assertEquals("Ｐｒｅｖｉｅｗ Ｔｅｘｔ", shownStyle(Robolectric.setupActivity(BaloonScreenActivity.class)));
    }

    @Test
    public void tappingTheBubbleRestylesTheFieldBeingEdited() {
        enableAccessibilityService();
        ShadowSettings.setCanDrawOverlays(true);
        Activity screen = Robolectric.setupActivity(BaloonScreenActivity.class);
        screen.findViewById(R.id.press_baloon).performClick();
        BubbleLayout bubble = bubbleOnScreen(screen);
        EditText field = screen.findViewById(R.id.enput_post);
        assertEquals(View.VISIBLE, field.getVisibility());

        // Row 2 gives circled letters and row 0 bold ones; digits and the space are not in
        // basic_font, so "42" and the space pass through unchanged.
        pickStyle(screen, 2);
        assertEquals("Ⓗⓔⓛⓛⓞ 42", restyleByBubble(screen, bubble, field));
        pickStyle(screen, 0);
        assertEquals("𝐇𝐞𝐥𝐥𝐨 42", restyleByBubble(screen, bubble, field));
    }

    /** Types "Hello 42", taps the bubble and runs ChatService with the intent the tap sent. */
    private static String restyleByBubble(Activity screen, BubbleLayout bubble, EditText field) {
        field.setText("Hello 42");
        // ChatService restyles an editable node only when it is focused, so the field gets focus
        // before its node is built.
        field.requestFocus();
        bubble.performClick();
        Intent sent = shadowOf(screen).getNextStartedService();
        assertEquals(ChatService.class.getName(), sent.getComponent().getClassName());
        assertEquals("BALOON_FIGHT", sent.getAction());

        AccessibilityNodeInfo root = node(screen.getWindow().getDecorView());
        // The style label's node comes first, so the service's depth-first search must pass over a
        // node that is not an editable, focused field.
        shadowOf(root).addChild(node(screen.findViewById(R.id.font_kont)));
        AccessibilityNodeInfo fieldNode = node(field);
        // The listener copies the set-text argument into the EditText, so the service's action
        // shows up as the field's text; it returns true only for ACTION_SET_TEXT.
        shadowOf(fieldNode).setOnPerformActionListener((action, arguments) -> {
            field.setText(arguments.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
            return action == AccessibilityNodeInfo.ACTION_SET_TEXT;
        });
        shadowOf(root).addChild(fieldNode);
        runChatService(sent, root);
        return field.getText().toString();
    }

    private static void runChatService(Intent intent, AccessibilityNodeInfo activeWindow) {
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class, intent).create();
        // The root is handed to the shadow so getRootInActiveWindow returns it when startCommand
        // delivers the intent to onStartCommand.
        shadowOf(service.get()).setRootInActiveWindow(activeWindow);
        service.startCommand(0, 1);
    }

    @Test
    public void theServiceChangesNothingWithoutAFieldBeingEdited() {
        Activity screen = Robolectric.setupActivity(BaloonScreenActivity.class);
        // The field has text but no focus, so findEditedField returns null and no action reaches
        // either node.
        EditText notFocused = screen.findViewById(R.id.enput_post);
        notFocused.setText("Hello");
        AccessibilityNodeInfo root = node(screen.getWindow().getDecorView());
        AccessibilityNodeInfo field = node(notFocused);
        shadowOf(root).addChild(field);
        runChatService(new Intent(screen, ChatService.class).setAction("BALOON_FIGHT")
                .putExtra("style_string", screen.getResources().getStringArray(R.array.text_styles)[0]), root);
        assertTrue(shadowOf(root).getPerformedActions().isEmpty());
        assertTrue(shadowOf(field).getPerformedActions().isEmpty());
    }
}
