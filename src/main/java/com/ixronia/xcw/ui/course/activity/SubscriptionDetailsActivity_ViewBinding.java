/*
 * ButterKnife view binding for SubscriptionDetailsActivity. The constructor looks up each bound
 * view in source, failing if an id is missing or of another type, and routes the header, subscribe
 * and trial-play clicks through DebouncingOnClickListener to the activity's handlers. unbind clears
 * the fields and listeners; a second call throws IllegalStateException.
 */
package com.ixronia.xcw.ui.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class SubscriptionDetailsActivity_ViewBinding<T extends SubscriptionDetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a repeat call.
   */
  protected T target;

  /**
   * Kept with the other listener views below so unbind can remove each listener after the target
   * fields are cleared.
   */
  private View btnSubscriptionView;

  private View ivBackView;

  private View ivStarView;

  private View ivShareView;

  private View ivPlayView;

  @UiThread
  public SubscriptionDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws with the quoted field name when the id is missing from source,
    // so the activity fails at bind time rather than later.
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_topBg, "field 'ivTopBg'", ImageView.class);
    // One lookup serves both the btnSubscription field and its click listener; the message names
    // both for errors.
    view = Utils.findRequiredView(source, R.id.btn_subscription, "field 'btnSubscription' and method 'onClick'");
    // Requires a Button; another widget type at btn_subscription throws before the listener is
    // set.
    target.btnSubscription = Utils.castView(view, R.id.btn_subscription, "field 'btnSubscription'", Button.class);
    btnSubscriptionView = view;
    // DebouncingOnClickListener ignores a tap arriving before the previous one has been handled on
    // the main thread, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The description is bound as a WebView; what loads into it is up to the activity.
    target.webviewDesc = Utils.findRequiredViewAsType(source, R.id.webview_desc, "field 'webviewDesc'", WebView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    // NestedScrollView and the RelativeLayout header are bound by exact type; a plain ScrollView
    // at scrollView would throw.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Back, favorite and share share target.onClick(View) with the subscribe button.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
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
        // Uses the no-argument onClick(), not onClick(View) like the other four, so the play
        // handler gets no view or id.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopBg = null;
    target.btnSubscription = null;
    target.tvPrice = null;
    target.webviewDesc = null;
    target.rlHeader = null;
    target.scrollView = null;
    target.tv_title = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer reach the activity.
    btnSubscriptionView.setOnClickListener(null);
    btnSubscriptionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivStarView.setOnClickListener(null);
    ivStarView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;

    // Nulling target last is what makes the guard at the top reject a repeat call.
    this.target = null;
  }
}
