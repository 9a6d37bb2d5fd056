/*
 * Binds four text views from a source view into fields of the target activity and clears them
 * again on unbind. The constructor looks each id up as a required TextView. unbind nulls the same
 * four fields and then drops the target reference.
 */
package com.ixronia.xcw.ui.bbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class BbsSytemReplyActivity_ViewBinding<T extends BbsSytemReplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BbsSytemReplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without this id, or with a view of another type there,
    // fails here; the quoted field name identifies the field in that failure.
    target.tvQuestionTime = Utils.findRequiredViewAsType(source, R.id.tv_question_time, "field 'tvQuestionTime'", TextView.class);
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_time, "field 'tvAnswerTime'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because the last step of unbind clears target, calling unbind a second time always ends here
    // with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestionTime = null;
    target.tvQuestionTitle = null;
    target.tvAnswerTime = null;
    target.tvAnswer = null;

    this.target = null;
  }
}
