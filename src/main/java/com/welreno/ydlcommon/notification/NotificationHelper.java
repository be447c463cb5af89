package com.welreno.ydlcommon.notification;

import android.content.Context;

/**
 * Colour of the system's notification text, so custom notification views can match it.
 */
public class NotificationHelper {

    /**
     * @return the text colour of the platform's notification title style, or -1 when it cannot be read
     */
    public static int getNotificationColor(Context context) {
        android.content.res.TypedArray a = context.obtainStyledAttributes(
                android.R.style.TextAppearance_Material_Notification_Title, new int[]{android.R.attr.textColor});
        try {
            return a.getColor(0, -1);
        } finally {
            a.recycle();
        }
    }
}
