/*
 * Binds the play screen's title text and download icon from a source view hierarchy onto a
 * VideoPlayActivity, and sends icon clicks to the activity's onClick. The constructor looks up
 * both views by id and keeps the icon view so that unbind can detach its listener later. unbind
 * clears the activity's fields, the listener and its own target, so a second unbind call throws
 * IllegalStateException.
 */
package com.ixronia.xcw.ui.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  private View ivDownloadView;

  @UiThread
  public VideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_exit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onClick'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps queues at most one
    // download attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_exit = null;
    target.ivDownload = null;

    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;

    this.target = null;
  }
}
