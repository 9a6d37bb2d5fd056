/*
 * ButterKnife view binding for AddBbsReplyActivity: looks up the reply text field as a required
 * EditText and clears it on unbind, which may be called only once.
 */
package com.ixronia.xcw.ui.bbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class AddBbsReplyActivity_ViewBinding<T extends AddBbsReplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddBbsReplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtContent = null;

    this.target = null;
  }
}
