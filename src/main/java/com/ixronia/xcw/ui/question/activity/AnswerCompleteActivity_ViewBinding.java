/*
 * Assigns AnswerCompleteActivity's five labels from the inflated layout and clears them again on
 * unbind. Each lookup throws if its id is missing or the view is not a TextView. unbind throws
 * IllegalStateException on a second call, because the first call sets target to null at its end.
 */
package com.ixronia.xcw.ui.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class AnswerCompleteActivity_ViewBinding<T extends AnswerCompleteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnswerCompleteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTestType = Utils.findRequiredViewAsType(source, R.id.tv_test_type, "field 'tvTestType'", TextView.class);
    target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tvTestTime'", TextView.class);
    target.tvTestResult = Utils.findRequiredViewAsType(source, R.id.tv_test_result, "field 'tvTestResult'", TextView.class);
    target.tvOkCount = Utils.findRequiredViewAsType(source, R.id.tv_ok_count, "field 'tvOkCount'", TextView.class);
    target.tvAnalyze = Utils.findRequiredViewAsType(source, R.id.tv_analyze, "field 'tvAnalyze'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and the clearing of the fields use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTestType = null;
    target.tvTestTime = null;
    target.tvTestResult = null;
    target.tvOkCount = null;
    target.tvAnalyze = null;

    this.target = null;
  }
}
