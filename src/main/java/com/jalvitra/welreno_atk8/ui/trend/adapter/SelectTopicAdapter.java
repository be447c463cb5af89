/*
 * Binds RecommendTopic entries into selectable topic rows. Each row shows the title wrapped in
 * "#", a post count, a background image decoded at a fixed 134×72 dp size, and a check mark when
 * the topic's isSelect equals 1. is_niming chooses between dark text colours (value 1) and
 * white-toned colours (any other value), and setIs_niming rebinds every row so the change shows at
 * once. A single optional listener receives row clicks along with the position read at click time.
 */
package com.jalvitra.welreno_atk8.ui.trend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.ui.trend.bean.RecommendTopic;
import com.welreno.ydlcommon.GlideApp;
import com.welreno.ydlcommon.utils.tools.RxImageTool;

import java.util.List;

public class SelectTopicAdapter extends RecyclerView.Adapter<SelectTopicAdapter.SelectTopicViewHolder> {
    private int is_niming = 1;
    protected List<RecommendTopic> mDatas;
    protected LayoutInflater mInflater;
    protected Context mContext;
    private OnItemClickLister mOnItemClickLister;

    public SelectTopicAdapter(Context context, List<RecommendTopic> datas, int is_niming) {
        this.mContext = context;
        this.mDatas = datas;
        this.is_niming = is_niming;
        mInflater = LayoutInflater.from(context);
        // Converts the image size to pixels once here instead of on every bind.
        dp134 = RxImageTool.dip2px(134f);
        dp72 = RxImageTool.dip2px(72f);
    }

    public void setOnItemClickLister(OnItemClickLister onItemClickLister) {
        mOnItemClickLister = onItemClickLister;
    }

    public void setIs_niming(int is_niming) {
        this.is_niming = is_niming;
        notifyDataSetChanged();
    }

    @Override
    public SelectTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_select_topic, parent, false);
        SelectTopicViewHolder viewHolder = new SelectTopicViewHolder(view);
        return viewHolder;
    }

    /**
     * Pixel sizes passed to Glide's override, so each background is decoded at the thumbnail size
     * rather than at full resolution.
     */
    private int dp134;
    private int dp72;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SelectTopicViewHolder holder, final int position) {
        RecommendTopic recommendTopic = mDatas.get(position);
        String topic_title = recommendTopic.topic_title;
        // A title such as travel is shown as "#travel#".
        holder.topic_title_tv.setText("#" + topic_title + "#");
        holder.mTrendNumTv.setText(recommendTopic.trend_num + "条动态");
        GlideApp.with(mContext)
                .load(recommendTopic.img_bg_url)
                .error(R.drawable.default_img)
                .override(dp134, dp72)
                .into(holder.mImageIv);
        // Only isSelect == 1 shows the check mark; INVISIBLE keeps its space, so row layout does
        // not shift when selection changes.
        if (recommendTopic.isSelect == 1) {
            holder.mChooseIv.setVisibility(View.VISIBLE);
        } else {
            holder.mChooseIv.setVisibility(View.INVISIBLE);
        }
        setUpItemEvent(holder);
        // Value 1 uses the dark 242424 and 999999 colours; any other value uses white and
        // translucent white, so text stays readable on a dark page.
        if (is_niming == 1) {
            holder.topic_title_tv.setTextColor(mContext.getResources().getColor(R.color.color_242424));
            holder.mTrendNumTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else {
            holder.mTrendNumTv.setTextColor(mContext.getResources().getColor(R.color.color_70FFFFFF));
            holder.topic_title_tv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    protected void setUpItemEvent(final SelectTopicViewHolder holder) {
        // With no listener set, rows get no click handler, and a recycled row keeps whatever
        // handler it already had.
        if (mOnItemClickLister != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it stays correct after rows
                    // move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLister.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    class SelectTopicViewHolder extends RecyclerView.ViewHolder {
        TextView topic_title_tv;
        ImageView mImageIv;
        ImageView mChooseIv;
        TextView mTrendNumTv;

        public SelectTopicViewHolder(View itemView) {
            super(itemView);
            topic_title_tv = ((TextView) itemView.findViewById(com.netease.nim.uikit.R.id.tv_title));
            mTrendNumTv = ((TextView) itemView.findViewById(R.id.tv_trend_num));
            mImageIv = ((ImageView) itemView.findViewById(R.id.iv_image));
            mChooseIv = ((ImageView) itemView.findViewById(R.id.iv_choose));
        }
    }


    public interface OnItemClickLister {
        void onItemClick(View view, int postion);
    }
}
