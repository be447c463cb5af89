package com.welreno.ydlcommon.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.welreno.ydlcommon.emoji.EmojiManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji tags of a text ("[微笑]") as their images.
 */
public class MoonUtil {
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * Sets value as the text of textView (a TextView or EditText), with its emoji tags drawn as images aligned by
     * align (an ImageSpan alignment).
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (!(textView instanceof TextView)) {
            return;
        }
        SpannableString text = new SpannableString(value == null ? "" : value);
        setEmoticons(context, text, 0, text.length(), align);
        ((TextView) textView).setText(text);
    }

    /**
     * Draws the emoji tags in the count characters typed at start as images (for an EditText's TextWatcher).
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        // A tag may have been completed by the typed text, so the search starts at the line's last "[" before it.
        int from = Math.max(0, editable.toString().lastIndexOf('[', start));
        setEmoticons(context, editable, from, start + count, ImageSpan.ALIGN_BOTTOM);
    }

    private static void setEmoticons(Context context, Spannable text, int from, int to, int align) {
        Matcher m = TAG.matcher(text.toString().substring(from, to));
        while (m.find()) {
            int index = emojiIndex(m.group());
            if (index < 0) {
                continue;
            }
            int s = from + m.start();
            int e = from + m.end();
            if (text.getSpans(s, e, ImageSpan.class).length > 0) {
                continue;
            }
            Drawable d = EmojiManager.getDisplayDrawable(context, index);
            text.setSpan(new ImageSpan(d, align), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static int emojiIndex(String tag) {
        for (int i = 0; i < EmojiManager.getDisplayCount(); i++) {
            if (tag.equals(EmojiManager.getDisplayText(i))) {
                return i;
            }
        }
        return -1;
    }
}
