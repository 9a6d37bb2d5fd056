/*
 * ButterKnife view binding for CourseDetailsActivity. The constructor looks up each bound view in
 * source, failing if an id is missing or of another type, and routes the header, buy, play and
 * download clicks through DebouncingOnClickListener to the activity's handlers. unbind clears the
 * fields and listeners; a second call throws IllegalStateException.
 */
package com.ixronia.xcw.ui.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null here marks the binding as already released.
   */
  protected T target;

  /**
   * Each view with a listener is kept in its own field so unbind can detach that listener; views
   * used only as fields are reached through target instead.
   */
  private View ivDownloadView;

  private View ivBackView;

  private View ivShareView;

  private View ivStarView;

  private View btnSubscriptionView;

  private View ivPlayView;

  @UiThread
  public CourseDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
    // Bound as a plain View with no type check, so any view class at layout_bottom_line is
    // accepted.
    target.layoutBottomLine = Utils.findRequiredView(source, R.id.layout_bottom_line, "field 'layoutBottomLine'");
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Looked up once for both uses; the message names the field and the method so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onDownLoadClick'");
    // Throws if the view is not an ImageView, before any listener is attached.
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    // ButterKnife's debouncing listeners share one enabled flag, so after any tap another tap on
    // any of them is ignored until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onDownLoadClick takes no arguments, so the tapped view is not passed on.
        target.onDownLoadClick();
      }
    });
    target.iv_topBg = Utils.findRequiredViewAsType(source, R.id.iv_topBg, "field 'iv_topBg'", ImageView.class);
    // tvTitle and tv_price are typed as TextView; a different widget at either id makes the
    // constructor throw.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // Back, share, favorite and buy share target.onClick(View), which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star, "method 'onClick'");
    ivStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subscription, "method 'onClick'");
    btnSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'onClick'");
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick(), a separate overload from the onClick(View) used above,
        // so the play tap does not go through the id check.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.layoutBottomLine = null;
    target.layoutBottom = null;
    target.rlHeader = null;
    target.scrollView = null;
    target.ivDownload = null;
    target.iv_topBg = null;
    target.tvTitle = null;
    target.tv_price = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable after unbind.
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivStarView.setOnClickListener(null);
    ivStarView = null;
    btnSubscriptionView.setOnClickListener(null);
    btnSubscriptionView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;

    // Done last so that the guard at the top sees the binding as cleared on any later call.
    this.target = null;
  }
}
