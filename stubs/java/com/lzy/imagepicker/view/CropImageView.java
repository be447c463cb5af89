// Stand-in for com.lzy.imagepicker.view.CropImageView (lzy ImagePicker, not served by any registry).
package com.lzy.imagepicker.view;

/** Only the crop frame's shape is used by the app. */
public final class CropImageView {
    public enum Style {
        RECTANGLE
    }

    private CropImageView() {
    }
}
