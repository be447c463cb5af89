/*
 * Emoji picker built lazily on the first show call. A fixed-height ViewPager holds one
 * seven-column GridView per page of 27 emoji, and pages are created and removed as the user
 * swipes. Each tap is mapped from page start plus cell position to an emoji index: a real emoji
 * sends its display text to the listener, while the delete cells send "/DEL". Later show calls
 * only swap the listener.
 */
package com.jalvitra.welreno_atk8.ui.trend.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welreno.ydlcommon.emoji.EmojiManager;
import com.welreno.ydlcommon.utils.tools.RxImageTool;

/**
 * 表情面板：每页 27 个表情加一个删除键（EmojiAdapter），选中的表情以文字标签交给监听者，删除键为 "/DEL"
 */
public class EmoticonPickerView extends LinearLayout {
    /**
     * 27 emoji plus one delete cell make 28 cells, which is four full rows of COLUMNS.
     */
    private static final int PAGE_SIZE = 27;
    private static final int COLUMNS = 7;

    private IEmoticonSelectedListener listener;
    private ViewPager pager;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 显示表情，选中结果交给 listener
     */
    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        // The pager is built only once; repeated calls just replace the listener that taps report
        // to.
        if (pager != null) {
            return;
        }
        pager = new ViewPager(getContext());
        pager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, RxImageTool.dp2px(180f)));
        // Ceiling division with a floor of one page. Example: 60 emoji give (60 + 26) / 27 = 3
        // pages, and 0 emoji still give 1 page.
        final int pages = Math.max(1, (EmojiManager.getDisplayCount() + PAGE_SIZE - 1) / PAGE_SIZE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page's grid starts at its own offset, e.g. page 2 starts at index 54.
                GridView grid = page(position * PAGE_SIZE);
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that scroll away are removed and rebuilt on return, so grids are not kept
                // in memory.
                container.removeView((View) object);
            }
        });
        addView(pager);
    }

    private GridView page(final int startIndex) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new EmojiAdapter(getContext(), startIndex));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                // The emoji index is the page's start plus the tapped cell.
                int index = startIndex + position;
                // The delete cell is cell 27 on a full page, or the cell right after the last
                // emoji on the final page. Example: with 60 emoji, page 2 has emoji in cells 0 to
                // 5, and cell 6 (index 60) deletes.
                if (position == PAGE_SIZE || index == EmojiManager.getDisplayCount()) {
                    listener.onEmojiSelected("/DEL");
                } else if (index < EmojiManager.getDisplayCount()) {
                    listener.onEmojiSelected(EmojiManager.getDisplayText(index));
                }
            }
        });
        return grid;
    }
}
