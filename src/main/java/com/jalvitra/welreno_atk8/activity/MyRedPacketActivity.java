/*
 * Opens the user's red-packet web page: the page address, with the logged-in user's suffix added,
 * and its title go into the starting intent before the H5 screen's own creation runs.
 */
package com.jalvitra.welreno_atk8.activity;

import android.os.Bundle;

import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

/**
 * 我的红包：打开红包页(与收红包页"查看我的红包"同一页面)。
 */
public class MyRedPacketActivity extends H5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "http://h.app.example/consult/bonus" + LoginHelper.getInstance().getSuffixNo());
        getIntent().putExtra("title", "我的红包");
        super.onCreate(savedInstanceState);
    }
}
