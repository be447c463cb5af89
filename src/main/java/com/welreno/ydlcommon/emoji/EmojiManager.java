package com.welreno.ydlcommon.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * The emoji set: each emoji is written in text as its tag (e.g. "[微笑]") and drawn as a plain coloured dot.
 */
public class EmojiManager {
    private static final String[] TAGS = {
            "[微笑]", "[大笑]", "[害羞]", "[流泪]", "[生气]", "[惊讶]", "[可爱]", "[得意]", "[难过]", "[疑问]",
            "[再见]", "[爱心]", "[心碎]", "[玫瑰]", "[拥抱]", "[握手]", "[胜利]", "[强]", "[弱]", "[OK]"
    };

    public static int getDisplayCount() {
        return TAGS.length;
    }

    /**
     * @return the tag of the emoji at index, or null outside the set
     */
    public static String getDisplayText(int index) {
        return index >= 0 && index < TAGS.length ? TAGS[index] : null;
    }

    public static Drawable getDisplayDrawable(Context context, int index) {
        if (index < 0 || index >= TAGS.length) {
            return null;
        }
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(Color.HSVToColor(new float[]{index * 360f / TAGS.length, 0.6f, 0.95f}));
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
