/*
 * Copies plain text to the system clipboard and reads it back, using the ClipboardManager from the
 * context.
 */
package com.pellatro.common.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtil {


    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = getClipboard(context);

        ClipData clipData = ClipData.newPlainText("gmat", text);
        clipboard.setPrimaryClip(clipData);
    }

    /**
     * Returns null when the clipboard holds no plain-text clip, and an empty string when the first
     * item has no text.
     */
    public static String pasteText(Context context) {

        ClipboardManager clipboard = getClipboard(context);

        if (clipboard.hasPrimaryClip() &&
                clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData clipData = clipboard.getPrimaryClip();
            // Only the first item of the clip is read; any further items are ignored.
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence text = item.getText();
            if (text == null)
                return "";
            return text.toString();
        }
        return null;
    }


    private static ClipboardManager getClipboard(Context context) {

        return (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
