/*
 * ButterKnife view binding for ShareAppActivity, written by hand. The constructor assigns the
 * share picture's ImageView from the layout, failing if the id is missing or has another type.
 * unbind clears it and may be called only once.
 */
package com.ixronia.xcw.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class ShareAppActivity_ViewBinding<T extends ShareAppActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareAppActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivShareApp = Utils.findRequiredViewAsType(source, R.id.iv_share_app, "field 'ivShareApp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShareApp = null;

    this.target = null;
  }
}
