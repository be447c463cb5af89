/*
 * A panel action built from the drawable and string resources handed to BaseAction. On click it
 * calls help on the shared DeliveryListener listener, and does nothing when no listener is set.
 */
package com.netease.nim.uikit.session.actions;

import com.netease.nim.uikit.DeliveryListener;
import com.netease.nim.uikit.R;

public class HelpAction extends BaseAction {
    public HelpAction() {
        super(R.drawable.chatbar_colormore_help_new, R.string.input_panel_help);
    }

    @Override
    public void onClick() {
        if (DeliveryListener.getL()!=null){
            DeliveryListener.getL().help();
        }
    }
}
