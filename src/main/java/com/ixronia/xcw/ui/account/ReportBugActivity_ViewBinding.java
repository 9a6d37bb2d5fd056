/*
 * ButterKnife view binding for ReportBugActivity, written by hand. The constructor assigns the
 * image grid and the two input fields from the layout, failing if an id is missing or has another
 * type. The submit button is not bound here; the layout joins it to onSubmitClick. unbind clears
 * the fields and may be called only once.
 */
package com.ixronia.xcw.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class ReportBugActivity_ViewBinding<T extends ReportBugActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportBugActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.editContent = null;
    target.editPhone = null;

    this.target = null;
  }
}
