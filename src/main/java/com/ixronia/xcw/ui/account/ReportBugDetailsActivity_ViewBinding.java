/*
 * Assigns ReportBugDetailsActivity's four text views from the layout and clears them again on
 * unbind. Each lookup throws if its id is missing or the view is not a TextView, and a second
 * unbind throws because target is already null.
 */
package com.ixronia.xcw.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class ReportBugDetailsActivity_ViewBinding<T extends ReportBugDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportBugDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvQuestionTime = Utils.findRequiredViewAsType(source, R.id.tv_question_time, "field 'tvQuestionTime'", TextView.class);
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_time, "field 'tvAnswerTime'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestionTime = null;
    target.tvQuestionTitle = null;
    target.tvAnswerTime = null;
    target.tvAnswer = null;

    // Clearing target last is what makes any later unbind call fail at the null check.
    this.target = null;
  }
}
