/*
 * ButterKnife view binding for XCListActivity and the list screens without a binding of their
 * own: binds R.id.recyclerView to mRecyclerView. Bindings of list screens with more views extend
 * it and read target before calling super.unbind().
 */
package com.ixronia.xcw.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class XCListActivity_ViewBinding<T extends XCListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public XCListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
