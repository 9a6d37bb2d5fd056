/*
 * ButterKnife view binding for AccountFragment: binds the menu list.
 */
package com.ixronia.xcw.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AccountFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Requires a RecyclerView at R.id.recyclerView; a missing id or other widget type throws with
    // the field name in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    // Done last, so the check above catches any later call.
    this.target = null;
  }
}
