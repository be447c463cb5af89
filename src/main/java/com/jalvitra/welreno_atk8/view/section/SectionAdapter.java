/*
 * Shows several Section objects as one RecyclerView list, in the order they were added. The item
 * count is the sum of the sections' row counts. A list position is mapped to a section by
 * subtracting each earlier section's row count. A view holder comes from the first section whose
 * isBelongTo accepts the view type.
 */
package com.jalvitra.welreno_atk8.view.section;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 把多个 Section 依次拼成一个列表。
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.getTotalDataNum();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (Section section : sections) {
            int num = section.getTotalDataNum();
            // With section row counts 2 and 3, position 3 is past the first section, becomes 1,
            // and maps to row 1 of the second section.
            if (position < num) {
                return section.getItemViewType(position);
            }
            position -= num;
        }
        throw new IndexOutOfBoundsException("no section at " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If two sections claim the same view type, the one added first wins.
        for (Section section : sections) {
            if (section.isBelongTo(viewType)) {
                return section.onCreateViewHolder(parent, viewType);
            }
        }
        throw new IllegalArgumentException("no section for view type " + viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (Section section : sections) {
            int num = section.getTotalDataNum();
            if (position < num) {
                section.bindViewHolder(holder, position);
                return;
            }
            position -= num;
        }
    }
}
