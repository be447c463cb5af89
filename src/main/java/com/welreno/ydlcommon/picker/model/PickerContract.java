package com.welreno.ydlcommon.picker.model;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * How PickImageActivity hands the pictures picked from the device back in its result Intent.
 */
public class PickerContract {
    private static final String EXTRA_PHOTO_LIST = "photo_list";

    public static Intent makeDataIntent(ArrayList<PhotoInfo> photos) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PHOTO_LIST, photos);
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static List<PhotoInfo> getPhotos(Intent intent) {
        return (List<PhotoInfo>) intent.getSerializableExtra(EXTRA_PHOTO_LIST);
    }
}
