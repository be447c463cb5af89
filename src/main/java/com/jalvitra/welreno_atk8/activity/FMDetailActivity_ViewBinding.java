/*
 * Binds FMDetailActivity's player screen by id and sends clicks on four image views (love, share,
 * play, next) to the activity's click(View). Views with and without listeners are bound in mixed
 * order, but each lookup is independent of the others. The four clickable views are also kept here
 * so unbind can remove their listeners after every activity field is nulled.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.RoundProgressBar;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class FMDetailActivity_ViewBinding implements Unbinder {
  private FMDetailActivity target;

  /**
   * Kept only so unbind can still reach the view and remove its listener after the activity's
   * field is nulled.
   */
  private View ivLoveView;

  private View ivShareView;

  private View ivPlayView;

  private View ivNextView;

  @UiThread
  public FMDetailActivity_ViewBinding(FMDetailActivity target) {
    // The decor view is searched, so the layout must already be set or the first required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FMDetailActivity_ViewBinding(final FMDetailActivity target, View source) {
    this.target = target;

    View view;
    // The four text fields are only assigned and get no listener.
    target.tvFmTitle = Utils.findRequiredViewAsType(source, R.id.tv_fm_title, "field 'tvFmTitle'", TextView.class);
    target.tvLikeAndListen = Utils.findRequiredViewAsType(source, R.id.tv_like_and_listen, "field 'tvLikeAndListen'", TextView.class);
    target.tvAnchor = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'tvAnchor'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_currentTime, "field 'tvCurrentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_love, "field 'ivLove' and method 'click'");
    target.ivLove = Utils.castView(view, R.id.iv_love, "field 'ivLove'", ImageView.class);
    ivLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four image views share this handler, so click must tell them apart by p0's id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'click'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    // rpbProgress, fmProgress and circleProgress are checked against three different classes
    // (RoundProgressBar, SeekBar and ProgressBar), so each id must map to a view of its own class.
    target.rpbProgress = Utils.findRequiredViewAsType(source, R.id.rpb_progress, "field 'rpbProgress'", RoundProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'click'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'click'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ll_root is checked against RelativeLayout and ll_bottom against LinearLayout; changing
    // either view's class in the layout makes binding throw.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.fmProgress = Utils.findRequiredViewAsType(source, R.id.fm_progress, "field 'fmProgress'", SeekBar.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMDetailActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFmTitle = null;
    target.tvLikeAndListen = null;
    target.tvAnchor = null;
    target.tvCurrentTime = null;
    target.ivLove = null;
    target.ivShare = null;
    target.tbTitle = null;
    target.sdvHead = null;
    target.rpbProgress = null;
    target.ivPlay = null;
    target.ivNext = null;
    target.llRoot = null;
    target.ll_bottom = null;
    target.fmProgress = null;
    target.circleProgress = null;

    // Each anonymous listener captures target, so removing it breaks the view's path back to the
    // activity.
    ivLoveView.setOnClickListener(null);
    ivLoveView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}
