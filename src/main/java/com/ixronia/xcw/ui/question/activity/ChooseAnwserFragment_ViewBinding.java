/*
 * Finds each view of the single-choice question layout by id and assigns it to the matching field
 * of the target fragment, then clears those fields on unbind. The constructor needs every id to be
 * present in the source view, because each lookup is required and names the field it fills for
 * error reporting. unbind must be called at most once, since it drops the target reference after
 * nulling the views.
 */
package com.ixronia.xcw.ui.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

/**
 * ButterKnife绑定，自动生成
 */

public class ChooseAnwserFragment_ViewBinding<T extends ChooseAnwserFragment> implements Unbinder {
    /**
     * Fragment whose view fields are filled; unbind sets it to null to mark the bindings as
     * cleared.
     */
    protected T target;

    @UiThread
    public ChooseAnwserFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.rbAction1 = Utils.findRequiredViewAsType(source, R.id.rb_action1, "field 'rbAction1'", RadioButton.class);
        target.rbAction2 = Utils.findRequiredViewAsType(source, R.id.rb_action2, "field 'rbAction2'", RadioButton.class);
        target.rbAction3 = Utils.findRequiredViewAsType(source, R.id.rb_action3, "field 'rbAction3'", RadioButton.class);
        target.rbAction4 = Utils.findRequiredViewAsType(source, R.id.rb_action4, "field 'rbAction4'", RadioButton.class);
        target.rgAnswer = Utils.findRequiredViewAsType(source, R.id.rg_answer, "field 'rgAnswer'", RadioGroup.class);
        target.tvAnswerStatus = Utils.findRequiredViewAsType(source, R.id.tv_answer_status, "field 'tvAnswerStatus'", TextView.class);
        target.tvUserAnswer = Utils.findRequiredViewAsType(source, R.id.tv_user_answer, "field 'tvUserAnswer'", TextView.class);
        target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'tvRightAnswer'", TextView.class);
        target.tvAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_answer_analysis, "field 'tvAnswerAnalysis'", TextView.class);
        target.layoutAnalysis = Utils.findRequiredViewAsType(source, R.id.layout_analysis, "field 'layoutAnalysis'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each view field stops the fragment from holding views after its layout is gone.
        target.tvQuestion = null;
        target.rbAction1 = null;
        target.rbAction2 = null;
        target.rbAction3 = null;
        target.rbAction4 = null;
        target.rgAnswer = null;
        target.tvAnswerStatus = null;
        target.tvUserAnswer = null;
        target.tvRightAnswer = null;
        target.tvAnswerAnalysis = null;
        target.layoutAnalysis = null;

        // Dropping the reference lets the fragment be released and makes any later unbind call
        // fail fast.
        this.target = null;
    }
}
