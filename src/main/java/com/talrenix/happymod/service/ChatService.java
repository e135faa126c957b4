package com.talrenix.happymod.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * The app's accessibility service. When the floating bubble is tapped it is started with the
 * action BALOON_FIGHT and the chosen style_string, and restyles the text of the input field that
 * the user is editing, in this app or another.
 */
public class ChatService extends AccessibilityService {

    /**
     * A letter's position here is its glyph index in every style string.
     */
    private static final String basic_font = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "BALOON_FIGHT".equals(intent.getAction())) {
            AccessibilityNodeInfo field = findEditedField(getRootInActiveWindow());
            if (field != null && field.getText() != null && field.getText().length() > 0) {
                Bundle arguments = new Bundle();
                arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE,
                        getTextStyle(field.getText().toString(), intent.getStringExtra("style_string")));
                field.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Walks the window's nodes for the focused editable field; null when there is none.
     */
    private AccessibilityNodeInfo findEditedField(AccessibilityNodeInfo node) {
        if (node == null || (node.isEditable() && node.isFocused())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findEditedField(node.getChild(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Maps a-z and A-Z to their equally long slice of style_string; other characters pass.
     */
    private String getTextStyle(String content, String style_string) {
        int tile = style_string.length() / basic_font.length();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            int id = basic_font.indexOf(content.charAt(i));
            if (id >= 0) {
                text.append(style_string, id * tile, id * tile + tile);
            } else {
                text.append(content.charAt(i));
            }
        }
        return text.toString();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) { }

    @Override
    public void onInterrupt() { }
}
