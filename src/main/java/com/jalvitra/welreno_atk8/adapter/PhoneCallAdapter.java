/*
 * Same rows and selection behaviour as NewPhoneCallAdapter, under a separate type for the
 * phone-talk screen.
 */
package com.jalvitra.welreno_atk8.adapter;

import android.content.Context;

/**
 * 电话倾诉页(PhoneCallActivity)的倾听者列表：与 NewPhoneCallAdapter 相同的行与试听选择。
 */
public class PhoneCallAdapter extends NewPhoneCallAdapter {

    public PhoneCallAdapter(Context context) {
        super(context);
    }
}
