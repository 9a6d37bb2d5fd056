/*
 * Binds the error-count text view of ErrorQuestionListActivity on top of the inherited list
 * bindings, and sets it back to null on unbind.
 */
package com.ixronia.xcw.ui.question.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixronia.xcw.R;
import com.ixronia.xcw.base.XCListActivity_ViewBinding;

public class ErrorQuestionListActivity_ViewBinding<T extends ErrorQuestionListActivity> extends XCListActivity_ViewBinding<T> {
    
    @UiThread
    public ErrorQuestionListActivity_ViewBinding(T target, View source) {
        super(target, source);
        
        // The view is required, so a layout without tv_error_count makes this lookup throw; the
        // quoted string names the field in that error.
        target.tv_error_count = Utils.findRequiredViewAsType(source, R.id.tv_error_count, "field 'tv_error_count'", TextView.class);
    }
    
    @Override
    public void unbind() {
        T target = this.target;
        
        super.unbind();
        
        target.tv_error_count = null;
    }
}
