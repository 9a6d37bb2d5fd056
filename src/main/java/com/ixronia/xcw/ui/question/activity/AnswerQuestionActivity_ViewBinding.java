/*
 * ButterKnife view binding for AnswerQuestionActivity: finds the question pager and the submit
 * button, and clears both on unbind. The submit button's click comes from the layout's onClick.
 */
package com.ixronia.xcw.ui.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class AnswerQuestionActivity_ViewBinding<T extends AnswerQuestionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AnswerQuestionActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_answer, "field 'mViewPager'", ViewPager.class);
        target.btnSubmitAnswer = Utils.findRequiredViewAsType(source, R.id.btn_submit_answer, "field 'btnSubmitAnswer'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.btnSubmitAnswer = null;

        this.target = null;
    }
}
