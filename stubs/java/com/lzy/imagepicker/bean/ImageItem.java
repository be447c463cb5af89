// Stand-in for com.lzy.imagepicker.bean.ImageItem (lzy ImagePicker, not served by any registry).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked image: its file path and display name. */
public class ImageItem implements Serializable {
    public String name;
    public String path;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
