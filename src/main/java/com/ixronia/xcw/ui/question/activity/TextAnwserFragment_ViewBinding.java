/*
 * ButterKnife view binding for TextAnwserFragment: finds the question, the answer box and the
 * analysis views, and clears them on unbind.
 */
package com.ixronia.xcw.ui.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

/**
 * Fills the six view fields that TextAnwserFragment's onCreateView uses right after binding, and
 * nulls them on unbind. No listener is attached here: the fragment adds the answer box's text
 * watcher itself, so unbind does not remove it.
 */
public class TextAnwserFragment_ViewBinding<T extends TextAnwserFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TextAnwserFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required, so the layout must hold the answer box and the analysis views
        // for both modes, even though each mode uses only some of them; a missing id throws here.
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.etAnswer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'etAnswer'", EditText.class);
        target.tvUserAnswer = Utils.findRequiredViewAsType(source, R.id.tv_user_answer, "field 'tvUserAnswer'", TextView.class);
        target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'tvRightAnswer'", TextView.class);
        target.tvAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_answer_analysis, "field 'tvAnswerAnalysis'", TextView.class);
        target.layoutAnalysis = Utils.findRequiredViewAsType(source, R.id.layout_analysis, "field 'layoutAnalysis'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind ends here, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvQuestion = null;
        target.etAnswer = null;
        target.tvUserAnswer = null;
        target.tvRightAnswer = null;
        target.tvAnswerAnalysis = null;
        target.layoutAnalysis = null;

        this.target = null;
    }
}
