/*
 * ButterKnife view binding for DownVideoRecordActivity: looks up R.id.recyclerView as
 * recyclerView, failing if it is absent, and clears it again in unbind.
 */
package com.ixronia.xcw.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class DownVideoRecordActivity_ViewBinding<T extends DownVideoRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DownVideoRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
