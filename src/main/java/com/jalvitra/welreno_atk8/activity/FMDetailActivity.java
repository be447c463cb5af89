/*
 * Plays one FM item, shows its details, and follows its next_id to the next item when playback
 * finishes or the next button is tapped. init() reads the id from the intent, registers with the
 * shared MyPlayer and requests the details. setData() fills the views and starts playback only
 * when the player is not already on that item. The player then drives the screen through update,
 * prepared, completion and cancel, while the seek bar maps its 0 to 1000 range onto the track
 * length. The blurred cover becomes the background once a download off the main thread finishes.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.ImageUtil;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.ImageDownloader;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.MyPlayer;
import com.jalvitra.welreno_atk8.tool.ShareUtils;
import com.jalvitra.welreno_atk8.tool.UMEventUtils;
import com.jalvitra.welreno_atk8.view.RoundProgressBar;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class FMDetailActivity extends BaseActivity implements MyPlayer.StateChangeListener {
    @BindView(R.id.tv_fm_title)
    TextView tvFmTitle;
    @BindView(R.id.tv_like_and_listen)
    TextView tvLikeAndListen;
    @BindView(R.id.tv_anchor)
    TextView tvAnchor;
    @BindView(R.id.tv_currentTime)
    TextView tvCurrentTime;
    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.rpb_progress)
    RoundProgressBar rpbProgress;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;

    /**
     * The pattern turns a millisecond Date into minutes and seconds followed by a literal double
     * quote, such as 01:05" for 65000 ms once the time zone offset is removed.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("mm:ss\"");
    private Date currentTime = new Date();
    /**
     * time and allTime hold the latest position and length reported by the player, in milliseconds
     * as the formatter reads them.
     */
    private int time, allTime;
    /**
     * Written on the io thread by downloadBitmap and read on the main thread by setBg.
     */
    private Bitmap bitmap;
    private MyPlayer player;

    int id;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.fm_progress)
    SeekBar fmProgress;
    @BindView(R.id.circle_progress)
    ProgressBar circleProgress;
    private ResponseStruct.FMDetail fmDetail;

    /**
     * False while a detail request is in flight, so the next button cannot start a second one. It
     * turns true again only in setData, after a response with code 0 and data.
     */
    private boolean canNext = true;
    /**
     * Seek bar range: progress p stands for p/1000 of allTime.
     */
    private int max_progress = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fm_detail);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        id = getIntent().getIntExtra("id", 0);
        tbTitle.setImage(getResources().getDrawable(R.drawable.fm_back));
        tbTitle.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On Lollipop and later the status bar is made transparent and the layout is drawn under
        // it. On KitKat a translucent status bar is used instead, and older versions keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        }
        fmProgress.setMax(max_progress);
        // The player is a shared instance. This activity registers for its update, completion,
        // prepared and cancel callbacks until it is destroyed.
        player = MyPlayer.getInstance();
        player.setListener(this);
        tbTitle.setDivideVisible(true);

        tbTitle.setOnRightTextClick(new TitleBar.OnTitleBarTextClick() {
            @Override
            public void onClick(View view, boolean isbing) {
                Intent intent = new Intent(FMDetailActivity.this, FMActivity.class);
                startActivity(intent);
            }
        });

        LogUtil.D("id "+ id+"");
        if(MyPlayer.getInstance().getFmId()==id){//是否是当前播放片段
            ivPlay.setVisibility(View.VISIBLE);
            circleProgress.setVisibility(View.GONE);
            // While playing, update() keeps the views current. While paused no updates arrive, so
            // the saved position is copied in and drawn once.
            if(MyPlayer.getInstance().isPlaying()){
                ivPlay.setImageResource(R.drawable.fm_stop);
            }else{
                time= MyPlayer.getInstance().time;
                allTime=MyPlayer.getInstance().allTime;
                updateThread();
                ivPlay.setImageResource(R.drawable.fm_play);
            }
            LogUtil.D("id equal "+ id+"");
        }
        getFMDetail(id);
        fmProgress.setProgress(0);
        fmProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The long cast keeps progress times allTime from overflowing int, which would
                // happen once allTime passes 2147483 ms, about 36 minutes. For example, progress
                // 500 of a 180000 ms track gives 90000 ms.
                int current = (int) ((long) seekBar.getProgress()*allTime/max_progress);

                // This also fires on programmatic setProgress calls, so the label follows update()
                // as well as the user's drag.
                tvCurrentTime.setText(formatter.format(current-TimeZone.getDefault().getOffset(current)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged, so the position does not move under
                // the user's finger.
                ivPlay.setImageResource(R.drawable.fm_play);
                player.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int current = (int) ((long) seekBar.getProgress()*allTime/max_progress);
                player.seekTo(current);
                tvCurrentTime.setText(formatter.format(current-TimeZone.getDefault().getOffset(current)));
                // Playback resumes from the new place; the icon switches to fm_stop when the
                // seek-complete listener below fires.
                player.rePlay();
            }
        });
        player.getMediaPlayer().setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                ivPlay.setImageResource(R.drawable.fm_stop);
            }
        });

    }
    private void getFMDetail(int id) {

        canNext = false;
        // When the player is already on this id, the spinner stays hidden and the seek bar stays
        // usable; otherwise both wait for prepared().
        if(MyPlayer.getInstance().getFmId()!=id){//播放对象不是当前id
            circleProgress.setVisibility(View.VISIBLE);
            fmProgress.setEnabled(false);
        }
        Command.FMDetail cmd = new Command.FMDetail(id, LoginHelper.getInstance().getUid());
        RetrofitUtils.fmDetail(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<ResponseStruct.FMDetail>>() {
            @Override
            public void accept(BaseResponse<ResponseStruct.FMDetail> resp) throws Exception {
                // Only a response with code 0 and non-null data reaches setData; otherwise the
                // views stay as they were.
                if (resp.code == 0) {
                    fmDetail = resp.data;
                    if (fmDetail != null) {
                        setData();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.D("fmDetail error " + throwable);
            }
        });
    }

    void setData() {

        if (!TextUtils.isEmpty(fmDetail.image_url)) {//背景图
            sdvHead.setImageURI(Uri.parse(fmDetail.image_url));
            // The header image loads straight from the URL, while the same image is fetched again
            // to build the blurred background.
            downloadBitmap(fmDetail.image_url);
        }
        if (!TextUtils.isEmpty(fmDetail.author)) {
            tvAnchor.setText("主播："+fmDetail.author);
        }
        if (!TextUtils.isEmpty(fmDetail.title)) {
            tvFmTitle.setText(fmDetail.title);
        }
        if (!TextUtils.isEmpty(fmDetail.count_favorite)) {
            tvLikeAndListen.setText("喜欢："+fmDetail.count_favorite+"   收听："+fmDetail.hits);
        }
        if (fmDetail.is_favorite == 1) {//已经喜欢
            ivLove.setImageResource(R.drawable.fm_love_h);
        } else {
            ivLove.setImageResource(R.drawable.fm_love_n);
        }
        canNext = true;
        id = fmDetail.id;// 当前显示的片段，喜欢时提交它
        LogUtil.D("fmDetail.id "+ fmDetail.id+"");
        // Playback starts only for an item the player is not already on, so reopening the screen
        // of the current item does not restart it. setFmId runs even when fm_url is empty, and the
        // play button stays hidden until prepared().
        if(MyPlayer.getInstance().getFmId()!=fmDetail.id){//播放对象不是当前id
            if(!TextUtils.isEmpty(fmDetail.fm_url)){
                MyPlayer.getInstance().play(fmDetail.fm_url);
            }
            LogUtil.D("fmDetail.id not equal "+ fmDetail.id+"");
            MyPlayer.getInstance().setFmId(fmDetail.id);
            ivPlay.setVisibility(View.GONE);
            fmProgress.setProgress(0);
        }
    }

    void downloadBitmap(String strUrl) {
        LogUtil.D(strUrl);
        Observable.just(strUrl).map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(String s) throws Exception {
                // Any exception in this step goes to the error consumer below, which only logs and
                // leaves the background unchanged; this includes one thrown while reading the
                // bitmap size.
                bitmap = ImageDownloader.getBitmapFromURL(s);
                LogUtil.I("download ok_h"+bitmap.getWidth()+" "+bitmap.getHeight());
                // API level 17 is the cutoff between ImageUtil.blur and the getBlurImage fallback.
                if(Build.VERSION.SDK_INT>=17) {
                    bitmap = ImageUtil.blur(FMDetailActivity.this, bitmap);
                }else{
                    bitmap = ImageUtil.getBlurImage(bitmap, 1.5f, 10);

                }
                return bitmap;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                setBg();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.D("downloadBitmap error " + throwable);
            }
        });
    }

    void setBg() {
        // View.setBackground exists from Jelly Bean on; below it the background is left unchanged.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN) {
            llRoot.setBackground(new BitmapDrawable(getResources(), bitmap));
        }

    }

    @OnClick({R.id.iv_play, R.id.iv_next, R.id.iv_love, R.id.iv_share})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                if(MyPlayer.getInstance().isPlaying()){
                    MyPlayer.getInstance().pause();
                    ivPlay.setImageResource(R.drawable.fm_play);
                }else{
                    MyPlayer.getInstance().rePlay();
                    ivPlay.setImageResource(R.drawable.fm_stop);
                }
                break;
            case R.id.iv_next:
                // init() starts a request at once, so canNext is true only after setData ran. That
                // means fmDetail is set whenever this branch reads next_id.
                if (canNext) {
                    getFMDetail(fmDetail.next_id);
                }
                break;
            case R.id.iv_love:
                // A logged-out user is sent to the login screen and no favourite request is made.
                if(!LoginHelper.getInstance().isLogin()) {
                    Intent intent=new Intent(this,Login_hsActivity.class);
                    startActivity(intent);
                    return;
                }
                collect();
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    private void share() {
        if(fmDetail!=null){
            ShareUtils.Companion.getInstance().share(fmDetail.title, fmDetail.share_url, fmDetail.title, fmDetail.image_url, FMDetailActivity.this);
        }
    }

    private void collect() {

        // id is the item currently shown, as updated in setData, not necessarily the one from the
        // intent.
        Command.FavFM cmd = new Command.FavFM(id, LoginHelper.getInstance().getUid());
        RetrofitUtils.favFM(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<ResponseStruct.FMZanState>>() {
            @Override
            public void accept(BaseResponse<ResponseStruct.FMZanState> resp) throws Exception {
                ResponseStruct.FMZanState fmZanState = resp.data;
                // The heart icon follows the status the server returns, 1 meaning favourited,
                // rather than flipping locally.
                if (fmZanState.status == 1) {
                    ivLove.setImageResource(R.drawable.fm_love_h);
                } else {
                    ivLove.setImageResource(R.drawable.fm_love_n);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.D("favFM error " + throwable);
            }
        });
    }

    @Override
    public void update(int time,int allTime) {
        this.time=time;
        this.allTime=allTime;
        // The fields are set first. The view work goes through updateThread, because runOnUiThread
        // posts it to the main thread whatever thread called update.
        updateThread();
    }

    public void updateThread(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Date formats in the local zone, so subtracting the offset makes mm:ss show
                // elapsed time. In UTC+8, 65000 ms becomes 65000 - 28800000 and formats as 01:05".
                currentTime.setTime(time-TimeZone.getDefault().getOffset(time));//抵消本地时区时差
                // Scales the position to the seek bar range in double arithmetic: 90000 of 180000
                // ms gives 1000*1.0*90000/180000 = 500.
                int percent= (int) (max_progress*1.0*time/allTime);
                fmProgress.setProgress(percent);
                tvCurrentTime.setText(formatter.format(currentTime));
            }
        });
    }
    @Override
    public void completion() {

        // The bar is filled to its end, then the next item's details are requested, and setData
        // starts their playback.
        fmProgress.setProgress(max_progress);
        if (fmDetail != null) {
            getFMDetail(fmDetail.next_id);
        }
    }

    @Override
    public void prepared() {
        // Hides the spinner and restores the play control and seek bar that getFMDetail turned off
        // for a new item.
        ivPlay.setVisibility(View.VISIBLE);
        circleProgress.setVisibility(View.GONE);
        fmProgress.setEnabled(true);
        ivPlay.setImageResource(R.drawable.fm_stop);
    }

    @Override
    public void cancel() {
        fmProgress.setProgress(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UMEventUtils.um_fmdetail is called on every resume, not only on first open.
        UMEventUtils.um_fmdetail(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The shared player outlives this screen. It lets go of this screen's callbacks unless
        // another screen has taken the player over.
        if (player.removeListener(this)) {
            player.getMediaPlayer().setOnSeekCompleteListener(null);
        }
        super.onDestroy();
    }
}
