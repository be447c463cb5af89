package com.jalvitra.welreno_atk8.view.section;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * SectionAdapter 里的一段：自己决定有几行、每行的 viewType，以及如何建、绑定行。
 * viewType 由 isBelongTo 认领，各段的 viewType 不可重叠。
 */
public abstract class Section<VH extends RecyclerView.ViewHolder> {

    /**
     * @param headNum 段首固定行数(首页各段为 0)
     */
    public Section(int headNum) {
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(VH holder, int position);

    /**
     * @return 本段的行数
     */
    public abstract int getTotalDataNum();

    /**
     * @param position 段内位置
     */
    public abstract int getItemViewType(int position);

    public abstract boolean isBelongTo(int viewType);

    public abstract boolean isHeadType(int position);

    public abstract boolean isFooterType(int position);
}
