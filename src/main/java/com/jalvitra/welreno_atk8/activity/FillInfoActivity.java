/*
 * Profile-completion screen where the user sets an avatar, a gender and a nickname, pre-filled
 * from the intent extras icon, name and sex. The avatar comes either from the camera, whose shot
 * is passed to the system crop action and then uploaded, or from the ImagePicker grid, whose
 * result is uploaded directly. The three flows meet in onActivityResult through request codes
 * 21012 (camera), 21003 (crop) and 32001 (grid). On submit, judge validates the form, then setInfo
 * sends gender and nickname as two separate requests. The counter finishNum and the flag
 * submitting are shared by those requests so that MainActivity opens only after both replies have
 * arrived.
 */
package com.jalvitra.welreno_atk8.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.UserHeadBean;
import com.jalvitra.welreno_atk8.event.UserChangeEvent;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.Constants;
import com.jalvitra.welreno_atk8.tool.FileUtils;
import com.jalvitra.welreno_atk8.tool.GlideImageLoader;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.PermissionsChecker;
import com.jalvitra.welreno_atk8.tool.SharedPreferencesEditor;
import com.jalvitra.welreno_atk8.view.BorderCircleImageView;
import com.jalvitra.welreno_atk8.view.ListNoCancelDialog;
import com.jalvitra.welreno_atk8.view.NormalDialog;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.welreno.ydlcommon.GlideApp;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FillInfoActivity extends BaseActivity implements Constants {
    @BindView(R.id.fill_info_back_tv)
    TextView fillInfoBackTv;
    @BindView(R.id.sdv_head)
    BorderCircleImageView sdvHead;
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rcb_submit)
    RoundCornerButton rcbSubmit;

    /**
     * Folder for camera shots and crops, built in init under FileUtils.getStorageDirectory();
     * showCameraAction empties it before each capture.
     */
    private String head_dir;
    /**
     * Camera target path, set when "相机" is chosen; with imgUri null, startPhotoZoom writes the
     * crop back over this same file.
     */
    private String head_path;
    /**
     * Crop output URI; the 21003 branch reads it and resets it to null, and the 21012 branch
     * clears it before cropping.
     */
    private Uri imgUri;
    private PermissionsChecker checker;
    /**
     * File the camera writes to, read back in the 21012 branch of onActivityResult.
     */
    File head_filec;
    FileUtils fileUtils;
    String icon;
    String name;
    String path;
    String sex;
    int type = 0;
    /**
     * Set only after an avatar upload succeeds; judge accepts either this or a non-empty icon
     * extra.
     */
    boolean isSelected;


    /**
     * One shared dialog used by setInfo and uploadImage; onDestroy nulls it, and disPro checks for
     * null before dismissing.
     */
    private ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_info);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            icon = extras.getString("icon");
            name = extras.getString("name");
            sex = extras.getString("sex");
            type = extras.getInt("type", 0);
        }

        ButterKnife.bind(this);
        init();
    }

    void init() {
        fileUtils = new FileUtils(this);
        // Example: with a storage directory of /sdcard/app this becomes /sdcard/app/img/head_img/,
        // so later file names are simply appended to it.
        head_dir = FileUtils.getStorageDirectory() + "/img/head_img/";

        // ImagePicker is configured through getInstance(), so these settings apply to the
        // ImageGridActivity started for code 32001. It allows one picture with a cropped 800x800
        // focus area and 1000x1000 output.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);

        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);


        if (!TextUtils.isEmpty(icon)) {
            GlideApp.with(this).load(icon).fitCenter().placeholder(R.drawable.regist_photo).into(sdvHead);
        }

        if (!TextUtils.isEmpty(name)) {
            etNick.setText(name);
        }

        // Only "1" maps to male (gender 1); any other non-empty value maps to female (gender 2).
        // An empty sex leaves gender at -1, so judge will ask for it.
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("1")) {
                tvSex.setText("男");
                gender = 1;

            } else {
                tvSex.setText("女");
                gender = 2;
            }
        }

        // Exiting calls BaseActivity.finishAll() first and then opens MainActivity, so it becomes
        // the only screen left; "继续" only closes the dialog.
        fillInfoBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalDialog.Builder builder = new NormalDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("确定退出资料编辑？");
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BaseActivity.finishAll();
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    @OnClick({R.id.sdv_head, R.id.tv_sex, R.id.rcb_submit})
    void click(View v) {
        switch (v.getId()) {
            case R.id.sdv_head:
                // Options are matched by their label text in onItemClick, so changing a label here
                // also means changing its case below.
                final List<String> dialogitems = new ArrayList<>();
                dialogitems.add("相机");
                dialogitems.add("相册中选择");
                dialogitems.add("取消");

                ListNoCancelDialog.Builder builder = new ListNoCancelDialog.Builder(this, dialogitems, 0);
                builder.SetOnItemClickLister(new ListNoCancelDialog.Builder.OnItemClickLister() {
                    @Override
                    public void onItemClick(Dialog dialog, View view, int position) {
                        String tag = dialogitems.get(position);
                        switch (tag) {
                            case "相机":
                                // Example: a click at time T gives head_dir + "Thand_carmer.jpg";
                                // the timestamp gives each shot a distinct name.
                                head_path = head_dir + System.currentTimeMillis() + "hand_carmer.jpg";
                                showCameraAction(21012, head_path);
                                dialog.dismiss();
                                break;
                            case "相册中选择":
                                Intent intent = new Intent(FillInfoActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent, 32001);
                                dialog.dismiss();
                                break;
                            case "取消":
                                dialog.dismiss();
                                break;
                        }
                    }

                    @Override
                    public void onItemLongClick(Dialog dialog, View view, int position) {

                    }
                });
                builder.create().show();
                break;

            case R.id.tv_sex:
                final List<String> name = new ArrayList<>();
                name.add("男");
                name.add("女");

                ListNoCancelDialog.Builder builders = new ListNoCancelDialog.Builder(this, name, 0);
                builders.SetOnItemClickLister(new ListNoCancelDialog.Builder.OnItemClickLister() {
                    @Override
                    public void onItemClick(Dialog dialog, View view, int position) {
                        // Position 0 sets gender 1 and position 1 sets gender 2, matching the
                        // mapping used for the sex extra in init.
                        switch (position) {
                            case 0:
                                tvSex.setText("男");
                                gender = 1;
                                dialog.dismiss();
                                break;
                            case 1:
                                tvSex.setText("女");
                                gender = 2;
                                dialog.dismiss();
                                break;
                        }
                    }

                    @Override
                    public void onItemLongClick(Dialog dialog, View view, int position) {

                    }
                });
                builders.create().show();
                break;

            case R.id.rcb_submit:
                // Nothing is sent unless judge passes; setInfo also guards against a second submit
                // while one is in flight.
                if (judge()) {
                    setInfo();
                }
                break;
        }
    }

    /**
     * Sends a capture intent with an output location so the photo is written to file_path and not
     * returned as a thumbnail.
     */
    private void showCameraAction(int type_code, String file_path) {
        File file_dir = new File(head_dir);
        if (file_dir.exists()) {
            fileUtils.deleteAllFiles(file_dir);
        }
        // mkdirs runs after the folder is emptied so the capture target's parent directory exists
        // for every shot.
        file_dir.mkdirs();
        head_filec = new File(file_path);
        Intent intent = new Intent();
        // The com.android.camera package is pinned only when it has a launch intent; otherwise the
        // system resolves IMAGE_CAPTURE.
        Intent intent_camera = getPackageManager().getLaunchIntentForPackage("com.android.camera");
        if (intent_camera != null) {
            intent.setPackage("com.android.camera");
        }
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("output", Uri.fromFile(head_filec));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("autofocus", true);
            startActivityForResult(intent, type_code);
        } else {
            checker = new PermissionsChecker(this);
            try {
                head_filec.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri uri = fileUtils.getImageContentUri(this, new File(file_path));
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("output", uri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("autofocus", true);
            startActivityForResult(intent, type_code);
        }

    }

    /**
     * finishNum is reset to 0 for each submit, so the two replies counted in updateInfo belong to
     * this attempt only.
     */
    private void setInfo() {
        if (submitting) {
            return;
        }
        submitting = true;
        finishNum = 0;
        progressDialog.show(getFragmentManager(), progressDialog.getClass().getName());

        // Gender and nickname go out as two independent requests whose replies may arrive in
        // either order.
        updateInfo("gender", "" + gender);
        updateInfo("nickName", etNick.getText().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While registering, the NIM chatting account is set to "all" while this screen is visible
        // and cleared again in onPause.
        if (LoginHelper.getInstance().isRegister) {
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (LoginHelper.getInstance().isRegister) {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        }
    }

    private int finishNum = 0;
    private boolean submitting;

    /**
     * Sends one field change (changType/value) for the current uid. Every reply, success or error,
     * increments finishNum, and submitting stays true until the second reply arrives.
     */
    private void updateInfo(final String changType, final String value) {
        Command.SetUserInfo cmd = new Command.SetUserInfo("" + LoginHelper.getInstance().getUid(), changType, value);
        RetrofitUtils.setUserInfo(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> resp) throws Exception {
                        disPro();
                        finishNum++;
                        submitting = finishNum < 2;
                        try {
                            if (resp.code == 0){
                                // Only the nickname is written to local preferences; the gender
                                // value is not stored here.
                                if("nickName".equals(changType)){
                                    SharedPreferencesEditor.writeUserInfoPreferences("nickName", value);
                                }
                                // Each successful reply checks finishNum, so the UserChangeEvent
                                // and the navigation happen on whichever reply is second. Example:
                                // if gender fails (finishNum 1, toast shown) and nickname then
                                // succeeds (finishNum 2), MainActivity still opens.
                                if (finishNum == 2){
                                    EventBus.getDefault().post(new UserChangeEvent(true));
                                    Intent intent = new Intent(FillInfoActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }else{
                                ToastUtil.toastShort(FillInfoActivity.this, resp.msg);
                            }
                        }catch (Exception e) {
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path also counts toward finishNum, so a failed request does
                        // not leave submitting stuck at true.
                        LogUtil.D("setUserInfo error: " + throwable.getMessage());
                        ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                        disPro();
                        finishNum++;
                        submitting = finishNum < 2;
                    }
                });
    }


    /**
     * -1 means not chosen and is what judge rejects; 1 and 2 are the values sent to the server.
     */
    private int gender = -1;

    /**
     * Checks are done in order and only the first failure is shown. Example: a six-character
     * nickname such as "abcdef" fails the length check, while "abcde" passes.
     */
    private boolean judge() {
        boolean flag = false;
        if (!isSelected && TextUtils.isEmpty(icon)) {
            ToastUtil.toastShort(this, "选个头像吧");
        } else if (gender == -1) {
            ToastUtil.toastShort(this, "设置下性别哦");
        } else if (TextUtils.isEmpty(etNick.getText().toString())) {
            ToastUtil.toastShort(this, "大侠，请留个名");
        } else if (etNick.getText().toString().length() > 5) {
            ToastUtil.toastShort(this, "昵称最多5个字哦");
        } else {
            flag = true;
        }
        return flag;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // imgUri is cleared before startPhotoZoom, so that method takes its else branch
                // and crops into head_path.
                case 21012:
                    imgUri = null;
                    if (Build.VERSION.SDK_INT < 24) {
                        if (head_filec.exists()) {
                            startPhotoZoom(Uri.fromFile(head_filec));
                        }
                    } else {
                        Uri uri = fileUtils.getImageContentUri(this, head_filec);
                        if (uri != null) {
                            startPhotoZoom(uri);
                        }
                    }
                    break;
                // The crop result is read back from imgUri, decoded, and scaled with getZoomImage.
                // It is then saved back to the same path by SaveBitmap and uploaded.
                case 21003:
                    if (imgUri != null) {
                        String path = FileUtils.getPathByUri4kitkat(this, imgUri);
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        bitmap = FileUtils.getZoomImage(bitmap, 200d);
                        try {
                            File out_file = fileUtils.SaveBitmap(bitmap, path);
                            LogUtil.D("out_file path: " + out_file.getAbsolutePath());
                            uploadImage(out_file.getAbsolutePath(), 1002);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        imgUri = null;
                    }
                    break;

            }
        } else if (resultCode == 1004) {
            switch (requestCode) {
                case 32001:
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        LogUtil.D("image path: " + images.get(0).path);
                        uploadImage(images.get(0).path, 1002);
                    } else {
                        Toast.makeText(FillInfoActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Asks the system crop action for a 1:1 square of 200x200 written to imgUri as PNG, returning
     * in onActivityResult with code 21003.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // A non-null imgUri gets a fresh timestamped file name in head_dir; otherwise the crop
        // overwrites the camera file at head_path.
        if (imgUri != null) {
            FileUtils.isFilleExit(head_dir);
            imgUri = Uri.fromFile(new File(head_dir + System.currentTimeMillis() + "my_head1.jpg"));
            intent.putExtra("output", imgUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("return-data", false);
            startActivityForResult(intent, 21003);
        } else {
            File bigfile = new File(head_path);
            imgUri = Uri.fromFile(bigfile);
            intent.putExtra("output", imgUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            startActivityForResult(intent, 21003);
        }
    }

    /**
     * The requestCode parameter is not read in this method.
     */
    void uploadImage(String path, int requestCode) {
        // The dialog is shown through runOnUiThread because it touches the fragment manager.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show(getFragmentManager(), progressDialog.getClass().getSimpleName());
            }
        });
        Command.UploadHeadImg cmd = new Command.UploadHeadImg();
        RetrofitUtils.uploadHeadImg(cmd, new File(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UserHeadBean>>() {
                    @Override
                    public void accept(BaseResponse<UserHeadBean> resp) throws Exception {
                        // On success the upload sets isSelected so judge accepts the avatar. It
                        // also stores the returned URL under "head_url" and loads it into sdvHead.
                        progressDialog.dismiss();
                        try {
                            if (resp.code == 0) {
                                String head_url = resp.data.getUrl();
                                isSelected = true;
                                SharedPreferencesEditor.writeUserInfoPreferences("head_url", head_url);
                                GlideApp.with(FillInfoActivity.this).load(head_url).fitCenter().placeholder(R.drawable.regist_photo).into(sdvHead);

                            } else {
                                LogUtil.D("resp: resp.code == 0");
                                ToastUtil.toastShort(FillInfoActivity.this, "上传失败");
                            }
                        } catch (Exception e) {
                            LogUtil.D("uploadHeadImg error: " + e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.D("uploadHeadImg error: " + throwable.getMessage());
                        ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                        disPro();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the dialog makes any later disPro call a no-op.
        progressDialog = null;
    }


    private void disPro() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
