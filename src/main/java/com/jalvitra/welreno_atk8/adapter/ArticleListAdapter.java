/*
 * Shows articles in a list where each row is a HomePagerListItemView filled from the article at
 * its position.
 */
package com.jalvitra.welreno_atk8.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evbevia.lib.base.CommonAdapter;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.item.HomePagerListItemView;

/**
 * 文章列表的适配器，每行是一个 HomePagerListItemView。
 */
public class ArticleListAdapter extends CommonAdapter<ResponseStruct.Article> {
    private Context context;

    public ArticleListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is built only when none is recycled; any recycled view is cast to
        // HomePagerListItemView, as this adapter creates no other kind.
        if (convertView == null) {
            convertView = new HomePagerListItemView(context);
        }
        ((HomePagerListItemView) convertView).setData(mDataList.get(position));
        return convertView;
    }
}
