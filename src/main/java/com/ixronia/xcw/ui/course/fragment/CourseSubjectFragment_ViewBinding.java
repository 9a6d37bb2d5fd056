/*
 * ButterKnife view binding for CourseSubjectFragment: looks up R.id.rv as mRecyclerView, failing if
 * it is absent, and clears it again in unbind.
 */
package com.ixronia.xcw.ui.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class CourseSubjectFragment_ViewBinding<T extends CourseSubjectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseSubjectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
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
