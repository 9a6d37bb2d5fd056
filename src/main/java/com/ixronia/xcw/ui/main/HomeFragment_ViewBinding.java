/*
 * ButterKnife view binding for HomeFragment: binds the home list and sends taps on the search bar
 * to serachCourse.
 */
package com.ixronia.xcw.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

/**
 * Wires HomeFragment to its layout: the constructor stores the target, fills its recycler field
 * and gives the search label a click listener, keeping that label so unbind can detach the
 * listener. unbind must follow the constructor exactly once; it nulls the target's field, removes
 * the listener and then drops both references.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRecyclerView'", RecyclerView.class);
    // Only the listener needs this view; findRequiredView throws when tv_search is absent and
    // names the method in its message.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'serachCourse'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serachCourse(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
