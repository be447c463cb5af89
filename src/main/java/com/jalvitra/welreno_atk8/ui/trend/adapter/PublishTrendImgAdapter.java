/*
 * Binds a list of RecommendTrendImage into image tiles for a RecyclerView. An entry whose URL is
 * the literal "default" becomes the add tile. Every other entry shows its loaded image with a
 * cancel icon. Clicks and long clicks on the image, the cancel icon and the add tile go to three
 * separate optional listener interfaces, and each reads the adapter position when the click
 * happens. The adapter holds the caller's list by reference, and addData and deleteData change
 * that list in place before notifying.
 */
package com.jalvitra.welreno_atk8.ui.trend.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.ui.trend.bean.RecommendTrendImage;
import com.welreno.ydlcommon.GlideApp;

import java.util.List;

public class PublishTrendImgAdapter extends RecyclerView.Adapter<PublishTrendImgAdapter.PublishTrendImgViewHolder> {
    private static final String TAG = "RecommendTrendImgAdapte";
    protected List<RecommendTrendImage> mDatas;
    protected LayoutInflater mInflater;
    protected Context mContext;
    private OnItemClickLister mOnItemClickLister;
    private OnDeleteClickLister mOnDeleteClickLister;
    private OnAddClickLister mOnAddClickLister;
    /**
     * Only the value 1 selects img_add for the add tile; any other value selects iamge_add_niming.
     */
    private int is_niming = 1;

    public PublishTrendImgAdapter(List<RecommendTrendImage> datas, Context context) {
        this.mContext = context;
        // The list is kept by reference, so changes the caller makes to it show up after a notify
        // call.
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickLister(OnItemClickLister onItemClickLister) {
        mOnItemClickLister = onItemClickLister;
    }

    public void setOnDeleteClickLister(OnDeleteClickLister onDeleteClickLister) {
        mOnDeleteClickLister = onDeleteClickLister;
    }

    public void setOnAddClickLister(OnAddClickLister onAddClickLister) {
        mOnAddClickLister = onAddClickLister;
    }

    //是否匿名 匿名默认为1
    public void setIs_niming(int is_niming) {
        // Does not notify, so it affects only tiles bound after the call.
        this.is_niming = is_niming;
    }

    @Override
    public PublishTrendImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_publish_trend_img, parent, false);
        PublishTrendImgViewHolder viewHolder = new PublishTrendImgViewHolder(view);
        return viewHolder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(PublishTrendImgViewHolder holder, final int position) {
        RecommendTrendImage recommendTrendImage = mDatas.get(position);
        String path = recommendTrendImage.getImage_url();
        // "default" marks the add tile: only the background image shows, and the photo, card and
        // cancel icon are hidden.
        if ("default".equals(path)) {
            if (is_niming == 1) {
                holder.bg_iv.setImageResource(R.drawable.img_add);
            } else {
                holder.bg_iv.setImageResource(R.drawable.iamge_add_niming);
            }
            holder.bg_iv.setVisibility(View.VISIBLE);
            holder.item_publish_iv.setVisibility(View.GONE);
            holder.item_publish_cancel_iv.setVisibility(View.GONE);
            holder.cv_publish_iv.setVisibility(View.GONE);
        } else {
            holder.item_publish_cancel_iv.setVisibility(View.VISIBLE);
            holder.bg_iv.setVisibility(View.GONE);
            holder.item_publish_iv.setVisibility(View.VISIBLE);
            holder.cv_publish_iv.setVisibility(View.VISIBLE);
            // Any non-"default" value, whether a local path or a URL, is passed to Glide, and
            // default_img is shown on failure.
            GlideApp.with(mContext)
                    .load(path)
                    .error(R.drawable.default_img)
                    .into(holder.item_publish_iv);
        }
        // Listeners are attached again on every bind because holders are recycled, and each
        // handler reads the position at click time instead of capturing the bound position.
        setUpItemEvent(holder);
        setUpDeleteEvent(holder);
        setUpAddEvent(holder);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void updateDate(List<RecommendTrendImage> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(int position, RecommendTrendImage recommendTrendImage) {
        // The item always goes to the end of the list; position is only the index reported to
        // notifyItemInserted.
        mDatas.add(recommendTrendImage);
        notifyItemInserted(position);
    }

    public void deleteData(int position) {
        // notifyItemRemoved does not rebind the remaining rows, which is why the click handlers
        // use getLayoutPosition rather than the position passed to onBindViewHolder.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    protected void setUpItemEvent(final PublishTrendImgViewHolder holder) {
        if (mOnItemClickLister != null) {
            holder.item_publish_iv.setOnClickListener(v -> {
                // getLayoutPosition gives the tile's current place in the layout, even after items
                // were removed above it.
                int pos = holder.getLayoutPosition();
                mOnItemClickLister.onItemClick(holder.item_publish_iv, pos);
            });
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getLayoutPosition();
                mOnItemClickLister.onItemLongClick(holder.item_publish_iv, pos);
                // Returning false leaves the long press unconsumed, so a click on the same view
                // can still follow it.
                return false;
            });
        }
    }

    protected void setUpDeleteEvent(final PublishTrendImgViewHolder holder) {
        if (mOnDeleteClickLister != null) {
            holder.item_publish_cancel_iv.setOnClickListener(v -> {
                int pos = holder.getLayoutPosition();
                mOnDeleteClickLister.onDeleteClick(holder.item_publish_cancel_iv, pos);
            });
            holder.item_publish_cancel_iv.setOnLongClickListener(v -> {
                int pos = holder.getLayoutPosition();
                mOnDeleteClickLister.onDeleteLongClick(holder.item_publish_cancel_iv, pos);
                return false;
            });
        }
    }

    protected void setUpAddEvent(final PublishTrendImgViewHolder holder) {
        if (mOnAddClickLister != null) {
            holder.bg_iv.setOnClickListener(v -> {
                int pos = holder.getLayoutPosition();
                mOnAddClickLister.OnAddClick(holder.bg_iv, pos);
            });
            holder.bg_iv.setOnLongClickListener(v -> {
                int pos = holder.getLayoutPosition();
                mOnAddClickLister.OnAddLongClick(holder.bg_iv, pos);
                // The add tile has both listeners on one view, and because false is returned here
                // a long press can also trigger OnAddClick when the finger lifts.
                return false;
            });
        }
    }

    /**
     * bg_iv is the add tile, and item_publish_iv sits inside the cv_publish_iv card with
     * item_publish_cancel_iv as its delete icon.
     */
    class PublishTrendImgViewHolder extends RecyclerView.ViewHolder {

        ImageView bg_iv;
        ImageView item_publish_iv;
        ImageView item_publish_cancel_iv;
        CardView cv_publish_iv;

        public PublishTrendImgViewHolder(View itemView) {
            super(itemView);
            bg_iv = (ImageView) itemView.findViewById(R.id.item_publish_defult_iv);
            item_publish_iv = ((ImageView) itemView.findViewById(R.id.item_publish_iv));
            item_publish_cancel_iv = ((ImageView) itemView.findViewById(R.id.item_publish_cancel_iv));
            cv_publish_iv = ((CardView) itemView.findViewById(R.id.cv_publish_iv));
        }
    }

    public interface OnItemClickLister {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int postion);

        void onDeleteLongClick(View view, int postion);
    }

    public interface OnAddClickLister {
        void OnAddClick(View view, int postion);

        void OnAddLongClick(View view, int postion);
    }
}
