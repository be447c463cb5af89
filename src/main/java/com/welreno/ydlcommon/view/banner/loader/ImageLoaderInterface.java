/*
 * Serializable contract for banner loaders: create a view of type T, then load a path into it.
 */
package com.welreno.ydlcommon.view.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);

}
