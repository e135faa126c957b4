/*
 * Builds the launcher screen in code, with no layout resource: a single button whose tap starts
 * ChatScreenActivity through an explicit intent.
 */
package com.talrenix.happymod.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talrenix.happymod.ChatStyle.ChatScreenActivity;

/**
 * The launcher: one button that opens the chat-styles screen.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button start = new Button(this);
        start.setText("Chat Styles");
        start.setOnClickListener(v -> startActivity(new Intent(this, ChatScreenActivity.class)));
        // The button itself becomes the content view, centered at wrap size by the FrameLayout
        // params, which is why tests find it as the content's first child.
        setContentView(start, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
