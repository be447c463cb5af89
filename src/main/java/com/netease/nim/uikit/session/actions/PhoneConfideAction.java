/*
 * A panel action built from the drawable and string resources handed to BaseAction. On click it
 * calls confide on the shared DeliveryListener listener, and does nothing when no listener is set.
 */
package com.netease.nim.uikit.session.actions;

import com.netease.nim.uikit.DeliveryListener;
import com.netease.nim.uikit.R;

public class PhoneConfideAction extends BaseAction {

    public PhoneConfideAction() {
        super(R.drawable.chatbar_colormore_audiocall, R.string.input_panel_confide);
    }

    @Override
    public void onClick() {
        if (DeliveryListener.getL()!=null){
            DeliveryListener.getL().confide();
        }
    }
}
