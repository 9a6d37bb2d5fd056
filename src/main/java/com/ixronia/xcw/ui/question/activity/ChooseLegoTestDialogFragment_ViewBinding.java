/*
 * ButterKnife view binding for ChooseLegoTestDialogFragment: finds the level group and the two
 * source checkboxes, and routes the cancel and start buttons to target.onClick. unbind clears the
 * fields and the listeners.
 */
package com.ixronia.xcw.ui.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

/**
 * Connects ChooseLegoTestDialogFragment to its dialog layout: three input fields are written on
 * the target. The cancel and start buttons are stored here, and each gets a listener that passes
 * the tapped view to one handler, so the handler can tell them apart. unbind clears the inputs,
 * detaches both listeners and nulls target, so a second call throws.
 */
public class ChooseLegoTestDialogFragment_ViewBinding<T extends ChooseLegoTestDialogFragment> implements Unbinder {
    protected T target;

    private View cancelView;

    private View startAnswerView;

    @UiThread
    public ChooseLegoTestDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The field rbPower holds a RadioGroup, not a single button; the lookup throws if rb_power
        // is of another type.
        target.rbPower = Utils.findRequiredViewAsType(source, R.id.rb_power, "field 'rbPower'", RadioGroup.class);
        target.cb_type_0 = Utils.findRequiredViewAsType(source, R.id.cb_type_0, "field 'cb_type_0'", CheckBox.class);
        target.cb_type_1 = Utils.findRequiredViewAsType(source, R.id.cb_type_1, "field 'cb_type_1'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // view is reassigned for the second button only after the first has been stored in
        // cancelView, so each button keeps its own reference for unbind.
        view = Utils.findRequiredView(source, R.id.btn_start_answer, "method 'onClick'");
        startAnswerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rbPower = null;
        target.cb_type_0 = null;
        target.cb_type_1 = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        startAnswerView.setOnClickListener(null);
        startAnswerView = null;

        // Nulled last, after the views that depend on it are cleared; this is what makes the check
        // at the top reject a repeat call.
        this.target = null;
    }
}
