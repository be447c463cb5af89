/*
 * Shows the article list: a title bar whose back image closes the activity, and a container filled
 * with ArticleListViewFragment.
 */
package com.jalvitra.welreno_atk8.activity;

import android.os.Bundle;
import android.view.View;

import com.evbevia.lib.base.BaseActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.fragment.ArticleListViewFragment;
import com.jalvitra.welreno_atk8.view.TitleBar;

/**
 * 文章列表页，承载 ArticleListViewFragment（全部文章，tagId 为 0）。
 */
public class ArticleActivity extends BaseActivity {
    TitleBar tbTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        tbTitle = findViewById(R.id.tb_title);
        tbTitle.setTitle(getString(R.string.h5_article_title));
        tbTitle.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tbTitle.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on first creation, because after a recreate the fragment
        // manager restores it and adding it again would place a second copy in fl_article_content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_article_content, new ArticleListViewFragment())
                    .commit();
        }
    }
}
