// Stand-in for com.harvie.musicPlayer.util.UtilH (audio player module, no public artifact); plays through android.media.MediaPlayer.
package com.harvie.musicPlayer.util;

import android.content.Context;

/** Remembers, per media URL, the position (ms) to resume from. */
public final class UtilH {
    private static final String PREFS = "harvie_music_progress";

    private UtilH() {
    }

    public static void saveProgress(Context context, String url, int ms) {
        if (context == null || url == null) return;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(url, ms).apply();
    }

    public static int getProgress(Context context, String url) {
        if (context == null || url == null) return 0;
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(url, 0);
    }
}
