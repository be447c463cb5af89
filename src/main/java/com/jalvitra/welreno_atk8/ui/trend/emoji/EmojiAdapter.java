/*
 * Supplies one page of an emoji grid. Each page starts at startIndex in EmojiManager's list and
 * holds up to 28 cells, the last of which shows a delete key. getCount and getView both use
 * EmojiManager.getDisplayCount, so the final page shrinks and its delete key sits in the cell just
 * after the last emoji.
 */
package com.jalvitra.welreno_atk8.ui.trend.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvitra.welreno_atk8.R;
import com.welreno.ydlcommon.emoji.EmojiManager;

public class EmojiAdapter extends BaseAdapter {

    private Context mContext;
    private int startIndex;

    public EmojiAdapter(Context mContext, int startIndex) {
        this.mContext = mContext;
        this.startIndex = startIndex;
    }

    @Override
    public int getCount() {
        // Example: with 30 emojis and startIndex 27, 30 - 27 + 1 = 4 cells, for indices 27, 28 and
        // 29 plus a delete cell at index 30; a full page is capped at 28.
        return Math.min(EmojiManager.getDisplayCount() - startIndex + 1, 28);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the emoji's index in the whole set, not its position on the page.
        return startIndex + position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no recycled cell
        // keeps an old background.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.nim_emoji_item, null);
        ImageView emojiThumb = (ImageView) convertView.findViewById(R.id.imgEmoji);
        int count = EmojiManager.getDisplayCount();
        int index = startIndex + position;
        // 每页最后一格或表情结束处显示删除键
        if (position == (28 - 1) || index == count) {
            emojiThumb.setBackgroundResource(R.drawable.nim_emoji_del);
        } else if (index < count) {
            emojiThumb.setBackgroundDrawable(EmojiManager.getDisplayDrawable(mContext, index));
        }
        return convertView;
    }
}
