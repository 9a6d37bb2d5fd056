/*
 * Connects SelectSubjectActivity's RecyclerView field and its start button to the layout and
 * routes button clicks to startAnswer. Unbinding undoes both, and it may run only once.
 */
package com.ixronia.xcw.ui.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class SelectSubjectActivity_ViewBinding<T extends SelectSubjectActivity> implements Unbinder {
    protected T target;

    private View startAnswerView;

    @UiThread
    public SelectSubjectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        startAnswerView = Utils.findRequiredView(source, R.id.btn_start_answer, "method 'startAnswer'");
        // The debouncing listener ignores a click that follows straight after the previous one, so
        // a quick double tap does not run startAnswer twice.
        startAnswerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.startAnswer();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so a second call fails here instead of clearing
        // views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        startAnswerView.setOnClickListener(null);
        startAnswerView = null;

        this.target = null;
    }
}
