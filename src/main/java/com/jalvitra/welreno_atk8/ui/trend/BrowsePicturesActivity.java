/*
 * Shows a full-screen, swipeable pager of trend images whose behaviour depends on the
 * "browse_type" extra. In "browse" mode the button saves the current image on a worker thread and
 * a visit is recorded. In "preview" mode the button deletes the current image and the edited list
 * goes back as the activity result. In "member" mode the button and counter are hidden. onCreate
 * fills trendImages from the intent and makes one PhotoView per image, and MyAdapter keeps both
 * lists aligned. iposition, kept current by onPageSelected, is the shared index that the save and
 * delete actions and the "n/total" title read.
 */
package com.jalvitra.welreno_atk8.ui.trend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.retrofit.NetApiStore;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.ui.trend.bean.RecommendTrendImage;
import com.jalvitra.welreno_atk8.ui.trend.constants.DynamicConstants;
import com.jalvitra.welreno_atk8.ui.trend.http.param.UserAndTrendVisitCmd;
import com.jalvitra.welreno_atk8.ui.trend.tools.DownLoadImageService;
import com.jalvitra.welreno_atk8.ui.trend.tools.ImageDownLoadCallBack;
import com.welreno.ydlcommon.GlideApp;
import com.welreno.ydlcommon.base.BaseActivity;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BrowsePicturesActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager browse_pictures_vp;
    MyAdapter myAdapter;
    /**
     * One PhotoView per entry of trendImages at the same index; MyAdapter.removie removes from
     * both lists together so the indexes stay matched.
     */
    private List<PhotoView> mImageViews;
    private ImageView back_iv;
    private TextView save_tv;
    private TextView title_tv;
    String browse_type;
    /**
     * Index of the page on screen: taken from the "position" extra in browse and preview modes,
     * left at 0 in member mode, then updated by onPageSelected.
     */
    int iposition;
    String trend_id;
    /**
     * Set to true once any image is deleted in preview mode; back() returns it to the caller as
     * the "chane_state" extra.
     */
    boolean chane_state;
    private ArrayList<RecommendTrendImage> trendImages = new ArrayList<>();
    /**
     * The download callbacks run on the worker thread started by the save button. They post
     * REQUEST_SAVE_IMG_SUCCESS or REQUEST_SAVE_IMG_FAIL here, so the dialog and toast are handled on
     * the main thread this Handler was created on.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DynamicConstants.REQUEST_SAVE_IMG_SUCCESS:
                    dismissProgressDialog();
                    Toast.makeText(BrowsePicturesActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    break;
                case DynamicConstants.REQUEST_SAVE_IMG_FAIL:
                    dismissProgressDialog();
                    Toast.makeText(BrowsePicturesActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_pictures);
        browse_pictures_vp = ((ViewPager) findViewById(R.id.browse_pictures_vp));
        back_iv = (ImageView) findViewById(R.id.browse_pictures_back_iv);
        title_tv = (TextView) findViewById(R.id.browse_pictures_num_tv);
        save_tv = (TextView) findViewById(R.id.browse_pictures_save_tv);
        initWindows();
        Intent intent = getIntent();
        browse_type = intent.getStringExtra("browse_type");
        Bundle allTrendImages_bd = intent.getBundleExtra("allTrendImages_bd");
        // The images come either in this bundle or, from the trend list and detail, as the string
        // list "allTrendImages". A missing "allTrendImages" key only leaves the list empty.
        List<RecommendTrendImage> temptrendImages = allTrendImages_bd != null
                ? allTrendImages_bd.<RecommendTrendImage>getParcelableArrayList("allTrendImages") : null;
        // The bundle's list takes priority; the string list is read only when the bundle or its
        // "allTrendImages" list is absent.
        if (temptrendImages != null) {
            trendImages.addAll(temptrendImages);
        } else if (intent.getStringArrayListExtra("allTrendImages") != null) {
            for (String url : intent.getStringArrayListExtra("allTrendImages")) {
                // Each plain URL is wrapped in a RecommendTrendImage so the rest of the activity
                // handles both sources the same way.
                trendImages.add(new RecommendTrendImage(url));
            }
        }
        if ("browse".equals(browse_type)) {
            iposition = intent.getIntExtra("position", 0);
            save_tv.setText("保存");
            trend_id = intent.getStringExtra("trend_id");
            // Only browse mode records a visit, and it uses the "trend_id" extra read just above.
            RecordVisit();
        } else if ("preview".equals(browse_type)) {
            iposition = intent.getIntExtra("position", 0);
            save_tv.setText("删除");
        } else if ("member".equals(browse_type)) {
            save_tv.setVisibility(View.GONE);
            title_tv.setVisibility(View.GONE);
        }
        // The page count is fixed here from trendImages; later it shrinks only through removie.
        mImageViews = new ArrayList<>();
        for (int i = 0; i < trendImages.size(); i++) {
            PhotoView imageView = new PhotoView(this);
            mImageViews.add(imageView);
        }
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the image at iposition, which is the page currently shown.
                if ("browse".equals(browse_type)) {
                    DownLoadImageService downloadService = new DownLoadImageService(
                            BrowsePicturesActivity.this,
                            trendImages.get(iposition).getImage_url(),
                            new ImageDownLoadCallBack() {

                                @Override
                                public void onDownLoadSuccess(File file) {

                                }

                                @Override
                                public void onDownLoadSuccess(Bitmap bitmap) {
                                    // Only the Bitmap callback reports success; the File variant
                                    // above posts nothing.
                                    mHandler.sendEmptyMessage(DynamicConstants.REQUEST_SAVE_IMG_SUCCESS);
                                }

                                @Override
                                public void onDownLoadFailed() {
                                    mHandler.sendEmptyMessage(DynamicConstants.REQUEST_SAVE_IMG_FAIL);
                                }
                            });
                    // The dialog is shown before the thread starts, and the Handler dismisses it
                    // on either the success or the failure message.
                    showProgressDialog(null);
                    // 启动图片下载线程
                    new Thread(downloadService).start();
                } else if ("preview".equals(browse_type)) {
                    chane_state = true;
                    // After a removal the title shows the new total. For example, with 3 images
                    // and iposition 1, removie(1) leaves 2 images and the title becomes "2/2".
                    if (trendImages.size() > 1) {
                        if (iposition < trendImages.size() - 1) {
                            myAdapter.removie(iposition);
                            title_tv.setText(iposition + 1 + "/" + trendImages.size());

                        } else {
                            myAdapter.removie(iposition);
                            title_tv.setText(iposition + 1 + "/" + trendImages.size());
                        }
                    } else {
                        // Deleting the only image leaves trendImages empty, and back() returns
                        // that empty list as "publish_img".
                        myAdapter.removie(iposition);
                        back();
                    }
                }
            }
        });
        // The counter is 1-based: iposition 0 with 5 images shows "1/5".
        title_tv.setText(iposition + 1 + "/" + trendImages.size());
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mImageViews, trendImages);
        } else {
            myAdapter.notifyDataSetChanged();
        }
        browse_pictures_vp.setAdapter(myAdapter);
        browse_pictures_vp.setOnPageChangeListener(this);
        // Runs after setAdapter so there are pages to move to; ViewPager clamps an index outside
        // 0..count-1 to the nearest valid page.
        browse_pictures_vp.setCurrentItem(iposition);
    }

    /**
     * Every exit path (back arrow, photo tap, back key) comes here. Browse and member modes just
     * finish. Preview mode reuses the launching intent, adds chane_state and the current
     * trendImages under "publish_img", and sets RESULT_OK before finishing.
     */
    private void back() {
        if ("browse".equals(browse_type)) {
        } else if ("preview".equals(browse_type)) {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            intent.putExtra("chane_state", chane_state);
            bundle.putParcelableArrayList("publish_img", trendImages);
            intent.putExtra("bundle", bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Posts a visit record with type "2" and trend_id on the IO scheduler. The empty callbacks
     * ignore both the response and any error, so a failed request has no visible effect.
     */
    private void RecordVisit() {
        UserAndTrendVisitCmd userAndTrendVisitCmd = new UserAndTrendVisitCmd("2", trend_id);
        RetrofitUtils.getRxRetrofit().create(NetApiStore.class)
                .visitCounter(RetrofitUtils.getMaps(RetrofitUtils.getPostList(userAndTrendVisitCmd)))
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> { }, e -> { });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps iposition in step with swipes so save and delete act on the image on screen.
        iposition = position;
        title_tv.setText(iposition + 1 + "/" + trendImages.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initWindows() {
        // The translucent status bar flag exists only from KitKat (API 19) on, so older devices
        // keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Pages are the PhotoViews in mDatas. The activity's trendImages list is passed in as mImages,
     * so removals made in removie are also seen by instantiateItem.
     */
    public class MyAdapter extends PagerAdapter {

        private Context mContext;
        private List<PhotoView> mDatas;
        private List<RecommendTrendImage> mImages;

        public MyAdapter(Context context, List<PhotoView> datas, List<RecommendTrendImage> mImages) {
            this.mContext = context;
            this.mDatas = datas;
            this.mImages = mImages;
        }

        @Override
        public int getCount() {
            // The count comes from the view list, which removie keeps the same length as the image
            // list.
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the PhotoView itself as the page key, so identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        public void updateDate(List<PhotoView> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        /**
         * Removes the same index from the image list and the view list before notifying, so
         * getCount and instantiateItem never see lists of different lengths.
         */
        public void removie(int position) {
            trendImages.remove(position);
            mDatas.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes ViewPager destroy and rebuild all pages on
            // notifyDataSetChanged, so pages after a removed one are shown at their new indexes.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The image is reloaded each time a page is created, which includes every rebuild
            // after a removal; default_img is shown if the load fails.
            GlideApp.with(mContext)
                    .load(mImages.get(position).getImage_url())
                    .error(R.drawable.default_img)
                    .into(mDatas.get(position));
            // Tapping the photo goes through back(), so "preview" mode returns its result before
            // finishing.
            mDatas.get(position).setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    back();
                }
            });
            ((ViewPager) container).addView(mDatas.get(position), 0);
            // Returns the same view that was added, matching the identity check in
            // isViewFromObject.
            return mDatas.get(position);
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter keeps no pager state to restore.
            return null;
        }

    }

    @Override
    protected int layoutResId() {
        return 0;
    }

    @Override
    protected void initDataAndEvent() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so preview mode sets its result in back() before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
