/*
 * Launches either the camera or the system content picker from onCreate, then turns that child's
 * result into its own result in onActivityResult. The mode and the destination path come from the
 * start Intent and are read again on every creation, so they outlast a recreated activity. For the
 * camera, the capture app writes straight to outPath through a URI; for a device picture, the
 * chosen content is streamed into outPath by copy. A cancel, another request code, missing data or
 * a failed copy ends the activity with RESULT_CANCELED.
 */
package com.welreno.ydlcommon.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.welreno.ydlcommon.picker.model.PhotoInfo;
import com.welreno.ydlcommon.picker.model.PickerContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Gets one picture, from the camera (FROM_CAMERA: written to outPath) or from the device (FROM_LOCAL: copied
 * to outPath), and returns RESULT_OK with extras "from_local" and "file_path" (plus PickerContract's photo list
 * for a device picture).
 */
public class PickImageActivity extends Activity {
    public static final int FROM_LOCAL = 1;
    public static final int FROM_CAMERA = 2;
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_OUT_PATH = "file_path";
    private static final String FILE_PROVIDER = "com.jalvitra.welreno.fileprovider";
    /**
     * Request code of the one child activity this screen launches; onActivityResult treats any
     * other code as a cancel.
     */
    private static final int REQUEST = 1;

    private int from;
    private String outPath;

    public static void start(Activity activity, int requestCode, int from, String outPath) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_OUT_PATH, outPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent "from" extra means FROM_LOCAL, and so does any value other than FROM_CAMERA.
        from = getIntent().getIntExtra(EXTRA_FROM, FROM_LOCAL);
        outPath = getIntent().getStringExtra(EXTRA_OUT_PATH);
        // On recreation the child launched by the first creation is still pending, so launching
        // again would open a second camera or picker; only the fields are restored.
        if (savedInstanceState != null) {
            return;
        }
        if (from == FROM_CAMERA) {
            File out = new File(outPath);
            // Makes the folder so the capture app can write into it; a bare file name has no
            // parent and needs none.
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, FILE_PROVIDER, out) : Uri.fromFile(out);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The write grant lets the camera app write the picture to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST || resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result;
        // A camera result carries the picture only in the file at outPath, so the returned Intent
        // holds just the extras added below.
        if (from == FROM_CAMERA) {
            result = new Intent();
        } else {
            if (data == null || data.getData() == null || !copy(data.getData(), new File(outPath))) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            ArrayList<PhotoInfo> photos = new ArrayList<>();
            photos.add(new PhotoInfo(outPath));
            result = PickerContract.makeDataIntent(photos);
        }
        // For example, FROM_CAMERA gives from_local=false and FROM_LOCAL gives true.
        result.putExtra("from_local", from != FROM_CAMERA);
        result.putExtra("file_path", outPath);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Streams the picked content into out in 8 KB blocks and returns false when the resolver gives
     * no stream or any read or write throws.
     */
    private boolean copy(Uri uri, File out) {
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
