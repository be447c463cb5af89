/*
 * Shows the file named by the start Intent and waits for one of two buttons. Each button sets
 * RESULT_OK and finishes, so the caller tells the choice apart by which boolean extra is present,
 * not by the result code.
 */
package com.welreno.ydlcommon.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.welreno.ydlcommon.R;
import com.welreno.ydlcommon.picker.file.AttachmentStore;

import java.util.ArrayList;

/**
 * Shows a taken picture (extra "ImageFilePath", the scaled copy) before it is used: "使用" returns RESULT_SEND with
 * the picture in "scaled_image_list"; "重拍" deletes it and returns RESULT_RETAKE.
 */
public class PreviewImageFromCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_preview_image_from_camera);
        // The path is decoded at full size with no sampling; a missing or unreadable file leaves
        // the preview empty.
        final String imagePath = getIntent().getStringExtra("ImageFilePath");
        ((ImageView) findViewById(R.id.picker_preview_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.picker_preview_send).setOnClickListener(v -> {
            ArrayList<String> list = new ArrayList<>();
            list.add(imagePath);
            Intent data = new Intent();
            data.putExtra("RESULT_SEND", true);
            data.putStringArrayListExtra("scaled_image_list", list);
            setResult(RESULT_OK, data);
            finish();
        });
        findViewById(R.id.picker_preview_retake).setOnClickListener(v -> {
            // Deletes the file before returning, so a retake leaves no rejected copy behind.
            AttachmentStore.delete(imagePath);
            Intent data = new Intent();
            data.putExtra("RESULT_RETAKE", true);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
