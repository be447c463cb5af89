/*
 * Callback for selections: onEmojiSelected gets an emoji key, and onStickerSelected gets a
 * sticker's category and name.
 */
package com.jalvitra.welreno_atk8.ui.trend.emoji;

public interface IEmoticonSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
