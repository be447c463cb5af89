/*
 * Shows and edits a user's profile: head picture, nickname, gender, career, birthday and marriage
 * state. Starting values come from a serialized UserInfo extra and from stored preferences. Each
 * choice from a list dialog, the date picker or the nickname screen goes to updateInfo, which
 * sends one field to the server and, on code 0, updates the screen, the activity's copy and
 * LoginHelper's copy, then posts events. A new head picture passes through a chain of activity
 * results: a gallery pick (21001) or a camera shot (21002) leads to startPhotoZoom's crop request
 * (21003), whose output is scaled, saved and handed to uploadImage. The fields imgUri, head_path
 * and head_filec carry state between these steps, so the steps must run in this order.
 */
package com.jalvitra.welreno_atk8.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.UserInfoCache;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.data.UserHeadBean;
import com.jalvitra.welreno_atk8.event.UserChangeEvent;
import com.jalvitra.welreno_atk8.fragment.DatePickerDialogFragment;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.Constants;
import com.jalvitra.welreno_atk8.tool.FileUtils;
import com.jalvitra.welreno_atk8.tool.GlideCircleTransform;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.PermissionsChecker;
import com.jalvitra.welreno_atk8.tool.PopUtils;
import com.jalvitra.welreno_atk8.tool.SharedPreferencesEditor;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.ListNoCancelDialog;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;
import com.welreno.ydlcommon.GlideApp;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PersonalInfoActivity extends BaseActivity implements Constants {

    /**
     * These views are bound by ButterKnife.bind in onCreate and stay null until that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.persion_head_iv)
    ImageView persion_head_iv;
    @BindView(R.id.persion_head_rel)
    RelativeLayout persion_head_rel;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.jtv_nick)
    JumpTextView jtv_nick;
    @BindView(R.id.jtv_sex)
    JumpTextView jtv_sex;
    @BindView(R.id.jtv_career)
    JumpTextView jtv_career;
    @BindView(R.id.jtv_birthday)
    JumpTextView jtv_birthday;
    @BindView(R.id.jtv_marriage_state)
    JumpTextView jtv_marriage_state;
    /**
     * Reassigned on every tap of the title bar's right image, replacing any earlier reference.
     */
    private PopupWindow popupWindow;

    /**
     * Created anew on each head-picture tap on API 23+ and in showCameraAction on API 24+;
     * onRequestPermissionsResult uses whichever instance was set last, so it relies on an earlier
     * head-picture tap having set it.
     */
    private PermissionsChecker checker;




    /**
     * Taken from the intent extra in onCreate. The gender dialog reads it, and the updateInfo and
     * uploadImage callbacks write to it, so those paths expect the extra to have been supplied.
     */
    ResponseStruct.UserInfo userInfoData;

    private ArrayList<String> mSelectPath = new ArrayList<String>();



    List<String> name = new ArrayList<>();


    /**
     * One dialog fragment shared by updateInfo and uploadImage. It is shown with its class name as
     * the tag and closed through disPro; once onDestroy clears it, disPro does nothing.
     */
    ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance("保存中");

    /**
     * Reused for every birthday tap. The listener set in init sends the chosen date straight to
     * updateInfo, with no confirm step.
     */
    DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();

    // 照相机权限
    String[] permissions =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Carries the image across activity results. It is set to the gallery URI on 21001 and cleared
     * for the camera on 21002. startPhotoZoom then replaces it with the crop output, and the 21003
     * result reads it and clears it. Whether it is null also picks the branch inside
     * startPhotoZoom.
     */
    private Uri imgUri;
    private static final int REQUEST_IMAGE = 2;
    /**
     * Has the same value as the literal request code 1 that click and onActivityResult use for the
     * nickname screen.
     */
    public static final int REQUEST_NAME = 1;
    /**
     * Full path of the camera output file. startPhotoZoom also uses it as the crop output when
     * imgUri is null.
     */
    private String head_path;
    private String head_dir;
    /**
     * Created in init, so every method that uses it depends on init having run.
     */
    FileUtils fileUtils;

    /**
     * Target file of the last camera capture, set in showCameraAction and read back when the 21002
     * result arrives.
     */
    File head_filec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before binding, and binding happens before init, because init and
        // setData use both the views and userInfoData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // May be null when the extra is missing; setData then leaves every row unfilled.
        userInfoData = (ResponseStruct.UserInfo) getIntent().getSerializableExtra("userInfoData");
        ButterKnife.bind(this);
        init();
    }

    /**
     * Wires up the title bar: the left image closes the screen and the right image opens a popup
     * menu. It then fills the rows, sets the birthday listener and prepares fileUtils and
     * head_dir.
     */
    void init() {
        tb_title.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tb_title.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb_title.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow = PopUtils.showMoreItem(mContext, tb_title.getRootView(), 0, 0);
            }
        });
        tb_title.setRightImageIfShouldSee();
        setData();
        datePickerDialogFragment.setDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1, and nothing is zero-padded: 2
                // March 1990 is sent as 1990-3-2.
                updateInfo("birthday",year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        });
        fileUtils = new FileUtils(this);
        // Directory under the storage root where head images from the camera and the crop are
        // written.
        head_dir = FileUtils.getStorageDirectory() + "/img/head_img/";

    }

    /**
     * The head URL and nickname come from SharedPreferences, under the keys that uploadImage and
     * updateInfo write. Gender, career, marriage and birthday come from userInfoData.
     */
    private void setData() {
        if (userInfoData != null) {
            if (userInfoData != null) {
                String head_url = SharedPreferencesEditor.readUserInfoPreference("head_url");
                // Loaded at 100x100 with a circle transform; the placeholder drawable shows if
                // loading fails.
                GlideApp.with(this)
                        .load(head_url)
                        .override(100, 100)
                        .transform(new GlideCircleTransform(this))
                        .error(R.drawable.head_place_hold_pic)
                        .into(persion_head_iv);
                String nick_name = SharedPreferencesEditor.readUserInfoPreference("nickName");
                if (!TextUtils.isEmpty(nick_name)) {
                    jtv_nick.setRightText(nick_name);
                } else {
                    jtv_nick.setRightText("");
                }
                // Only gender 1 shows 男; 2, 0 or any other value shows 女.
                if (userInfoData.gender == 1) {
                    jtv_sex.setRightText("男");
                } else {
                    jtv_sex.setRightText("女");
                }
                setCareer(userInfoData.profession);
                setMarriage(userInfoData.marriage);
                if (userInfoData.profession == 0) {
                    jtv_career.setRightText("请选择");
                }
                // Shown exactly as stored, with no date parsing or formatting.
                jtv_birthday.setRightText(userInfoData.birthday);
            }
        }
    }

    /**
     * One handler for all six rows, dispatched on the tapped view's id.
     */
    @OnClick({R.id.jtv_nick, R.id.jtv_sex, R.id.jtv_marriage_state, R.id.jtv_career, R.id.jtv_birthday, R.id.persion_head_rel})
    void click(View view) {
        switch (view.getId()) {
            case R.id.persion_head_rel:

                // 6.0以上，需要动态检测权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23+ a new checker runs checkPermissions on the three permissions. The
                    // picker opens here only when lacksPermissions reports none missing; otherwise
                    // onRequestPermissionsResult may open it after a grant.
                    checker = new PermissionsChecker(PersonalInfoActivity.this);
                    checker.checkPermissions(permissions);
                    if (!checker.lacksPermissions(permissions)) {
                        showChangeHeadPicDialog();
                    }
                } else {
                    showChangeHeadPicDialog();
                }


                break;
            case R.id.jtv_nick:
                // Opens the nickname editor with the current text and a title; its result comes
                // back under request code 1 in onActivityResult.
                Intent intent = new Intent(this, SetInfoActivity.class);
                intent.putExtra("mOldString", jtv_nick.getRightText())
                        .putExtra("mTitle","修改昵称");
                startActivityForResult(intent,1);

                break;
            case R.id.jtv_sex:
                List<String> sexs = new ArrayList<>();
                sexs.add("男");
                sexs.add("女");
                // Position 0 maps to gender 1 and position 1 to gender 2. No request is sent when
                // the choice equals the current value, but the dialog still closes.
                ListNoCancelDialog.Builder builder1 = new ListNoCancelDialog.Builder(this, sexs, 0);
                builder1.SetOnItemClickLister(new ListNoCancelDialog.Builder.OnItemClickLister() {
                    @Override
                    public void onItemClick(Dialog dialog, View view, int position) {
                        switch (position) {
                            case 0:
                                if (userInfoData.gender != 1) {
                                    updateInfo("gender", "1");
                                }
                                dialog.dismiss();
                                break;
                            case 1:
                                if (userInfoData.gender != 2) {
                                    updateInfo("gender", "2");
                                }
                                dialog.dismiss();
                                break;
                        }
                    }

                    @Override
                    public void onItemLongClick(Dialog dialog, View view, int position) {

                    }
                });
                builder1.create().show();
                break;
            case R.id.jtv_birthday:


                // The fragment's class name is used as its tag; the chosen date arrives through
                // the listener set in init.
                datePickerDialogFragment.show(getFragmentManager(), datePickerDialogFragment.getClass().getName());

                break;
            case R.id.jtv_marriage_state:
                // Positions 0 to 2 send position + 1, so 单身 sends "1" and 已婚 sends "3", which
                // matches setMarriage. The last entry only closes the dialog.
                List<String> marriages = new ArrayList<>();
                marriages.add("单身");
                marriages.add("恋爱中");
                marriages.add("已婚");
                marriages.add("取消");

                ListNoCancelDialog.Builder builderm = new ListNoCancelDialog.Builder(this, marriages, 0);
                builderm.SetOnItemClickLister(new ListNoCancelDialog.Builder.OnItemClickLister() {
                    @Override
                    public void onItemClick(Dialog dialog, View view, int position) {
                        switch (position) {
                            case 0:
                            case 1:
                            case 2:
                                updateInfo("marriage", String.valueOf(position + 1));
                                dialog.dismiss();
                                break;
                            case 3:
                                dialog.dismiss();
                                break;
                        }
                    }

                    @Override
                    public void onItemLongClick(Dialog dialog, View view, int position) {

                    }
                });
                builderm.create().show();
                break;
            case R.id.jtv_career:
                // Positions 0 to 3 send position + 1: picking 上班族 at position 1 sends "2", and on
                // success setCareer(2) shows 上班族 again. Position 4 is the cancel entry and only
                // closes the dialog.
                List<String> jobs = new ArrayList<>();
                jobs.add("学生党");
                jobs.add("上班族");
                jobs.add("全职父母");
                jobs.add("商人");
                jobs.add("取消");
                ListNoCancelDialog.Builder builderj = new ListNoCancelDialog.Builder(this, jobs, 0);
                builderj.SetOnItemClickLister(new ListNoCancelDialog.Builder.OnItemClickLister() {
                    @Override
                    public void onItemClick(Dialog dialog, View view, int position) {
                        switch (position) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                updateInfo("profession", String.valueOf(position + 1));
                                dialog.dismiss();
                                break;
                            case 4:
                                dialog.dismiss();
                                break;
                        }
                    }

                    @Override
                    public void onItemLongClick(Dialog dialog, View view, int position) {

                    }
                });
                builderj.create().show();
                break;
        }
    }

    /**
     * Offers a gallery or camera source for a new head picture; both choices continue in
     * onActivityResult.
     */
    private void showChangeHeadPicDialog() {


        List<String> name = new ArrayList<>();
        name.add("相册");
        name.add("拍照");
        ListNoCancelDialog.Builder builders = new ListNoCancelDialog.Builder(this, name, 0);
        builders.SetOnItemClickLister(new ListNoCancelDialog.Builder.OnItemClickLister() {
            @Override
            public void onItemClick(Dialog dialog, View view, int position) {
                // Before either choice, earlier head images are deleted. mkdirs runs here only
                // when the directory already existed; on the camera path showCameraAction creates
                // it anyway.
                File file_dir = new File(head_dir);
                if (file_dir.exists()) {
                    fileUtils.deleteAllFiles(file_dir);
                    file_dir.mkdirs();
                }
                switch (position) {
                    case 0:/*相册*/
                        // Picks from external image media; the result returns under request code
                        // 21001.
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(
                                intent1, 21000 + 1);
                        dialog.dismiss();
                        break;

                    case 1:/*拍摄*/
                        // The current millis come before a fixed suffix, so each shot gets a new
                        // file name in head_dir.
                        head_path = head_dir + System.currentTimeMillis() + "hand_carmer.jpg";
                        showCameraAction(21000 + 2, head_path);
                        dialog.dismiss();
                        break;
                }
            }

            @Override
            public void onItemLongClick(Dialog dialog, View view, int position) {

            }
        });
        builders.create().show();

    }

    // 拍摄照片
    private void showCameraAction(int type_code, String file_path) {
        // Empties and recreates head_dir, then points head_filec at the requested file so the
        // 21002 result can find it.
        File file_dir = new File(head_dir);
        if (file_dir.exists()) {
            fileUtils.deleteAllFiles(file_dir);
        }
        file_dir.mkdirs();
        head_filec = new File(file_path);


        Intent intent = new Intent();
        // If an app named com.android.camera has a launch intent, the capture intent is pinned to
        // it; otherwise the system resolves ACTION_IMAGE_CAPTURE to any camera app.
        Intent intent_camera = getPackageManager().getLaunchIntentForPackage("com.android.camera");
        if (intent_camera != null) {
            intent.setPackage("com.android.camera");
        }
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Below API 24 a file URI is passed as EXTRA_OUTPUT. From 24 on, file URIs handed to other
        // apps are rejected for apps targeting that level, so the file is created first and a
        // content URI from getImageContentUri is passed instead.
        if (Build.VERSION.SDK_INT < 24) {
            // 指定前置摄像头
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("autofocus", true); // 自动对焦
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(head_filec));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, type_code);
        } else {
            checker = new PermissionsChecker(PersonalInfoActivity.this);
            try {
                // Creates the file so it exists before getImageContentUri is asked for it. An
                // IOException is only printed, and the capture intent is still sent.
                head_filec.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri uri = fileUtils.getImageContentUri(this, new File(file_path));
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("autofocus", true); // 自动对焦
            startActivityForResult(intent, type_code);
        }

    }

    /*权限验证*/
    @SuppressLint("WrongConstant")
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 600 is handled. The loop stops at the first denied permission: if its
        // rationale flag is false, the user has blocked further prompts, so a toast asks for it
        // and the app settings open; otherwise the check runs again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == 600) {

            int i = 0;
            int len = permissions.length;
            for (i = 0; i < len; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // 判断权限配置界面"不再提醒" 是否被禁止
                    boolean showRequestPermission = shouldShowRequestPermissionRationale(permission);
                    // 返回false就是“不再提醒”权限已被禁止
                    if (!showRequestPermission) {
                        Toast.makeText(PersonalInfoActivity.this, "请赐予我权限:" + permission, Toast.LENGTH_LONG).show();
                        checker.startAppSettings();
                    } else {
                        checker.checkPermissions(permissions);
                    }
                    break;
                }
            }
            // i reaches the array length only when no permission was denied. For results [granted,
            // denied, granted] the loop breaks at i = 1, so the picker does not open.
            if (i == permissions.length && !checker.lacksPermissions(permissions)) {
                showChangeHeadPicDialog();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A cancelled pick, shot or crop is ignored and leaves imgUri
        // as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Sends the text returned by SetInfoActivity as the new nickName.
                    updateInfo("nickName",SetInfoActivity.getInput(data));
                    break;
                case 21000 + 1:/*相册*/
                    if (data != null) {
                        // A non-null imgUri sends startPhotoZoom down its gallery branch, which
                        // writes a new file in head_dir.
                        imgUri = data.getData();
                        startPhotoZoom(data.getData());
                    }
                    break;
                case 21000 + 2:/*拍照*/

                    // Cleared so that startPhotoZoom writes the crop over head_path. Below API 24
                    // the crop runs only if the capture file exists; on 24+ it is skipped when no
                    // content URI is found.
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
                case 21000 + 3:/*裁剪*/
                    if (imgUri != null) {
                        // imgUri now holds the crop output. It is turned back into a path,
                        // decoded, scaled to 200 by getZoomImage, saved with SaveBitmap at that
                        // same path, and uploaded. An IOException stops the upload and is only
                        // printed; imgUri is cleared either way.
                        String path = FileUtils.getPathByUri4kitkat(this,imgUri);

                        Bitmap bitmap = FileUtils.getZoomImage(BitmapFactory.decodeFile(path), 200);
                        try {
                            File out_file = fileUtils.SaveBitmap(bitmap,path);
                            uploadImage(out_file.getAbsolutePath(), 1001);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        imgUri = null;

                    }
                    break;

            }
        }

    }


    /**
     * Starts the crop action with a 1:1 aspect and 200x200 output, written to a file URI; the
     * result returns as 21003. Either branch leaves imgUri holding the output URI that the 21003
     * result reads.
     */
    public  void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("scaleUpIfNeeded",true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX",200);
        intent.putExtra("outputY",200);

        if(imgUri != null){
            FileUtils.isFilleExit(head_dir);
            // Gallery case: the output goes to a new timestamped file in head_dir, so the picked
            // gallery image itself is not overwritten.
            imgUri = Uri.fromFile(new File(head_dir + System.currentTimeMillis() + "my_head1.jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("return-data", false);

            startActivityForResult(intent, 21003);
        }else {
            // Camera case: the crop is written back over the captured file at head_path.
            File bigfile = new File(head_path);
            imgUri = Uri.fromFile(bigfile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            startActivityForResult(intent, 21003);
        }


    }

    /**
     * Sends one field change, under the name changType, for the logged-in uid. The call runs on
     * the io scheduler and the response is handled on the main thread.
     */
    void updateInfo(final String changType, final String value) {

        progressDialog.show(getFragmentManager(), progressDialog.getClass().getName());
        Command.SetUserInfo cmd = new Command.SetUserInfo("" + LoginHelper.getInstance().getUid(), changType, value);
        RetrofitUtils.setUserInfo(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> resp) throws Exception {
                        // This runnable runs for every response delivered here, whatever resp.code
                        // is. It closes the progress dialog 500 ms later, and posts
                        // UserChangeEvent only when resp.code is 0.
                        final boolean saved = resp.code == 0;
                        jtv_sex.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                disPro();
                                if (saved) {
                                    ToastUtil.toastShort(PersonalInfoActivity.this, "保存成功");
                                    UserChangeEvent changeEvent = new UserChangeEvent(true);
                                    EventBus.getDefault().post(changeEvent);
                                } else {
                                    ToastUtil.toastShort(PersonalInfoActivity.this, "保存失败");
                                }
                            }
                        }, 500);
                        // Only on code 0 are the row, userInfoData and LoginHelper's user info
                        // updated. The values are the strings the callers built: gender "1" or
                        // "2", profession "1" to "4", marriage "1" to "3", birthday as
                        // year-month-day, and the nickname text.
                        try {
                            if (resp.code == 0) {
                                // Fetched from LoginHelper, changed the same way as userInfoData,
                                // then stored back with setUserInfo after the switch.
                                ResponseStruct.UserInfo userInfo = LoginHelper.getInstance().getUserInfo();
                                switch (changType) {
                                    case "gender":
                                        // A gender value other than "1" or "2" changes nothing
                                        // here but still reaches setUserInfo and the event post.
                                        switch (value) {
                                            case "1":
                                                jtv_sex.setRightText("男");
                                                userInfoData.gender = 1;
                                                userInfo.gender = 1;
                                                break;
                                            case "2":
                                                jtv_sex.setRightText("女");
                                                userInfoData.gender = 2;
                                                userInfo.gender = 2;
                                                break;
                                        }
                                        break;
                                    case "profession":
                                        // A value that is not a number makes Integer.valueOf
                                        // throw; the catch below logs it and skips the rest, while
                                        // the delayed runnable still closes the dialog.
                                        setCareer(Integer.valueOf(value));
                                        userInfoData.profession = Integer.valueOf(value);
                                        userInfo.profession = Integer.valueOf(value);
                                        break;
                                    case "nickName":
                                        userInfoData.nick_name = value;
                                        jtv_nick.setRightText(value);
                                        userInfo.nick_name = value;
                                        // Persisted under "nickName", the key setData reads, and
                                        // also copied into user_name.
                                        SharedPreferencesEditor.writeUserInfoPreferences("nickName", value);
                                        userInfo.user_name = value;
                                        break;
                                    case "marriage":
                                        setMarriage(Integer.valueOf(value));
                                        userInfoData.marriage = Integer.valueOf(value);
                                        userInfo.marriage = Integer.valueOf(value);
                                        break;
                                    case "birthday":
                                        jtv_birthday.setRightText(value);
                                        userInfoData.birthday = value;
                                        userInfo.birthday = value;
                                        break;
                                }
                                LoginHelper.getInstance().setUserInfo(userInfo);
                                // Posts userInfoData itself, so subscribers to that type receive
                                // the updated object.
                                EventBus.getDefault().post(userInfoData);
                            }

                        } catch (Exception e) {
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a transport error, a long toast shows and the dialog closes at once,
                        // without the 500 ms delay used for responses.
                        ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                        disPro();
                    }
                });

    }

    /**
     * Uploads the file at path as the new head image. The dialog closes as soon as any response
     * arrives.
     */
    void uploadImage(String path, final int requestCode) {
        progressDialog.show(getFragmentManager(), progressDialog.getClass().getName());
        Command.UploadHeadImg cmd = new Command.UploadHeadImg();
        RetrofitUtils.uploadHeadImg(cmd, new File(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UserHeadBean>>() {
                    @Override
                    public void accept(BaseResponse<UserHeadBean> resp) throws Exception {
                        disPro();
                        try {
                            if (resp.code == 0) {
                                // On success the new URL goes into userInfoData and is passed to
                                // LoginHelper and UserInfoCache. It is saved under "head_url", the
                                // key setData reads, both events are posted, and the head view
                                // reloads.
                                String head_url = resp.data.getUrl();
                                userInfoData.head = head_url;
                                LoginHelper.getInstance().setUserInfo(userInfoData);
                                UserInfoCache.getInstance().saveYDLUser(userInfoData.uid, userInfoData.nick_name, userInfoData.head);
                                SharedPreferencesEditor.writeUserInfoPreferences("head_url", head_url);
                                UserChangeEvent changeEvent = new UserChangeEvent(true);
                                EventBus.getDefault().post(changeEvent);
                                EventBus.getDefault().post(userInfoData);
                                // A null or empty URL shows the placeholder in a circle instead of
                                // loading from the network.
                                if (head_url != null && !"".equals(head_url)) {
                                    GlideApp.with(PersonalInfoActivity.this)
                                            .load(userInfoData.head)
                                            .override(100, 100)
                                            .transform(new GlideCircleTransform(PersonalInfoActivity.this))
                                            .error(R.drawable.head_place_hold_pic)
                                            .into(persion_head_iv);
                                } else {
                                    GlideApp.with(PersonalInfoActivity.this)
                                            .load(R.drawable.head_place_hold_pic)
                                            .transform(new GlideCircleTransform(PersonalInfoActivity.this))
                                            .into(persion_head_iv);
                                }
                            } else {
                                // A non-zero code only shows a toast; no stored values change.
                                ToastUtil.toastShort(PersonalInfoActivity.this, "上传失败");
                            }

                        } catch (Exception e) {
                            LogUtil.D(e.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                        disPro();
                    }
                });


    }


    @Override
    protected void onDestroy() {
        // Clearing the dialog turns later disPro calls from pending callbacks into no-ops.
        super.onDestroy();
        progressDialog = null;
    }

    /**
     * The null check guards against callbacks that arrive after onDestroy.
     */
    private void disPro() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 0 shows the prompt text and 1 to 4 match the career list order; any other value leaves the
     * text unchanged.
     */
    private void setCareer(int select) {
        switch (select) {
            case 0:
                jtv_career.setRightText("请选择");
                break;
            case 1:
                jtv_career.setRightText("学生党");
                break;
            case 2:
                jtv_career.setRightText("上班族");
                break;
            case 3:
                jtv_career.setRightText("全职父母");
                break;
            case 4:
                jtv_career.setRightText("商人");
                break;

        }
    }

    /**
     * 0 shows the prompt text and 1 to 3 match the marriage list order; any other value leaves the
     * text unchanged.
     */
    private void setMarriage(int select) {
        switch (select) {
            case 0:
                jtv_marriage_state.setRightText("请选择");
                break;
            case 1:
                jtv_marriage_state.setRightText("单身");
                break;
            case 2:
                jtv_marriage_state.setRightText("恋爱中");
                break;
            case 3:
                jtv_marriage_state.setRightText("已婚");
                break;

        }
    }
}
