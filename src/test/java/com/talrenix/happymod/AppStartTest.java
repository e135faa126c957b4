/*
 * Robolectric test that checks the launcher entry resolves to MainActivity, taps its button,
 * builds ChatScreenActivity from the started intent and checks its first style row, then checks
 * that both the back button and the home menu item start MainActivity. At each screen, show writes
 * the decor view's visible texts to the console and renders the decor view into a PNG under the
 * target directory, which must already exist. The fixed qualifiers give every run the same
 * 360x640dp xhdpi window, and native graphics mode makes the drawing produce real pixels.
 */
package com.talrenix.happymod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.happymod.Activity.MainActivity;
import com.talrenix.happymod.ChatStyle.ChatScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as a launcher does, prints what each screen shows and saves it as a PNG under
 * target/: the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherOpensChatStylesWithTextStyleRows() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Only index 0 is checked; an empty result fails here with an index error instead of an
        // assertion message.
        assertEquals(MainActivity.class.getName(), launchers.get(0).activityInfo.name);

        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        show(main, "main");
        // MainActivity sets the button as its content view, so it is the first child of
        // android.R.id.content.
        View start = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        start.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatScreenActivity.class.getName(), next.getComponent().getClassName());
        ChatScreenActivity chat = Robolectric.buildActivity(ChatScreenActivity.class, next).setup().get();
        // Runs the posted main-looper work so the rows are bound and laid out before getChildAt(0)
        // is read.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = chat.findViewById(R.id.ri_stl);
        assertTrue(rows.getAdapter().getItemCount() >= 4);
        // The first row is expected to show the preview text in bold letters.
        assertEquals("𝐏𝐫𝐞𝐯𝐢𝐞𝐰 𝐓𝐞𝐱𝐭", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_style)).getText().toString());
        show(chat, "chat-styles");

        chat.back.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        shadowOf(chat).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /** Prints the screen's visible texts and saves it to target/screen-NAME.png. */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":" + texts);
        // The bitmap takes the decor view's laid-out size from setup; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
