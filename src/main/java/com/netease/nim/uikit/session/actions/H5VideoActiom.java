/*
 * A panel action built from the drawable and string resources handed to BaseAction. On click it
 * calls h5Video on the shared DeliveryListener listener, and does nothing when no listener is set.
 */
package com.netease.nim.uikit.session.actions;

import com.netease.nim.uikit.DeliveryListener;
import com.netease.nim.uikit.R;

public class H5VideoActiom extends BaseAction {
    public H5VideoActiom() {
        super(R.drawable.h5_video_new, R.string.input_panel_video_h5);
    }

    @Override
    public void onClick() {
        if (DeliveryListener.getL()!=null){
            DeliveryListener.getL().h5Video();
        }
    }
}
