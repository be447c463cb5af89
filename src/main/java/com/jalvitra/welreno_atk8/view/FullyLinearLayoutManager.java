/*
 * Turns on auto-measure at construction, so RecyclerView measures its children to settle its own
 * size rather than filling the parent.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在对话框等 wrap_content 容器里的列表用：高度随全部行展开。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
