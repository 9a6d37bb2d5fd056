/*
 * Connects CourseTestFragment's two text views and sends taps on btn_start_answer to its onClick.
 * unbind clears the fields and removes the click listener. A second unbind call throws
 * IllegalStateException.
 */
package com.ixronia.xcw.ui.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class CourseTestFragment_ViewBinding<T extends CourseTestFragment> implements Unbinder {
  protected T target;

  private View btnStartAnswerView;

  @UiThread
  public CourseTestFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTestName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'tvTestName'", TextView.class);
    target.tvTestDesc = Utils.findRequiredViewAsType(source, R.id.tv_test_desc, "field 'tvTestDesc'", TextView.class);
    View view;
    // The button is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_start_answer, "method 'onClick'");
    btnStartAnswerView = view;
    // DebouncingOnClickListener drops a tap that follows too closely on another, so one quick
    // double tap opens the answer screen once.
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

    target.tvTestName = null;
    target.tvTestDesc = null;

    // Removing the listener first stops the button from holding a reference to the fragment once
    // its fields are cleared.
    btnStartAnswerView.setOnClickListener(null);
    btnStartAnswerView = null;


    this.target = null;
  }
}
