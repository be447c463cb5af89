/*
 * Drives the avatar change from start to finish. The test picks a gallery photo, then plays the
 * crop screen by writing a smaller square image to the output the app asks for. It then waits for
 * the upload to reach the backend. Finally it checks that the new head URL is stored on the
 * server, in preferences and in the logged-in user. The bytes served at that URL must equal the
 * cropped file, not the original photo.
 */
package com.jalvitra.welreno_atk8.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.PersonalInfoActivity;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.SharedPreferencesEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest extends MineScreens {

    /**
     * Writes a size-by-size solid blue PNG to the file, creating its parent folders first so the
     * write can't fail on a missing directory.
     */
    private static void writeImage(File file, int size) throws IOException {
        Bitmap image = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void pickedImageIsCroppedAndUploaded() throws IOException {
        // Storage and camera permissions are granted up front, so the head row goes straight to
        // its chooser instead of a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalInfoActivity info = open(PersonalInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)
                        .putExtra("userInfoData", LoginHelper.getInstance().getUserInfo()));
        click(info, R.id.persion_head_rel);
        chooseInDialog("相册");

        // the gallery: the user picks a photo
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The 400 px photo sits under the app's external files folder, and its file URI is handed
        // back as the gallery's result.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.png");
        writeImage(photo, 400);
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // the crop screen writes the square to the output the app asks for
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        // The app chooses where the crop is saved; the test writes a 200 px square there, so that
        // file and the 400 px photo can be told apart.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(output.getPath()), 200);
        // The result carries no data because the crop is delivered through the output file named
        // in the request.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The upload runs off the main thread, so the test polls until the server's head field is
        // no longer empty.
        waitFor("the upload", () -> !stored("head").isEmpty());
        assertTrue(stored("head").startsWith(backend.baseUrl() + "/upload/head/"));
        assertEquals(stored("head"), SharedPreferencesEditor.readUserInfoPreference("head_url"));
        assertEquals(stored("head"), LoginHelper.getInstance().getUserInfo().head);
        // The served bytes are compared with the crop output, which proves that the cropped image
        // is the one uploaded, not the 400 px photo.
        assertArrayEquals(Files.readAllBytes(Paths.get(output.getPath())), new URL(stored("head")).openStream().readAllBytes());
    }
}
