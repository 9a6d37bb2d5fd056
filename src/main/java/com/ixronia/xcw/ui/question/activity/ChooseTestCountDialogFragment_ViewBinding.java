/*
 * ButterKnife view binding for ChooseTestCountDialogFragment: finds the two buttons, the count
 * group and the two labels, and clears them on unbind. The fragment sets its own click listeners.
 */
package com.ixronia.xcw.ui.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

/**
 * Writes five view fields onto ChooseTestCountDialogFragment in the constructor and nulls them in
 * unbind; it holds no views of its own and attaches no listeners, so unbind has nothing to detach.
 */
public class ChooseTestCountDialogFragment_ViewBinding<T extends ChooseTestCountDialogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ChooseTestCountDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        // btn_cancel and btn_start_answer are the same ids the lego dialog's binding uses; each
        // binding looks them up only inside its own source view.
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.btnStartAnswer = Utils.findRequiredViewAsType(source, R.id.btn_start_answer, "field 'btnStartAnswer'", Button.class);
        // The field named rbTest receives the view at rg_test, which must be a RadioGroup or the
        // lookup throws.
        target.rbTest = Utils.findRequiredViewAsType(source, R.id.rg_test, "field 'rbTest'", RadioGroup.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnCancel = null;
        target.btnStartAnswer = null;
        target.rbTest = null;
        target.tvTitle = null;
        target.tvText = null;

        this.target = null;
    }
}
