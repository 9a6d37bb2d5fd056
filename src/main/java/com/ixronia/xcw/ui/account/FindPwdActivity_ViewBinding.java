/*
 * Binds FindPwdActivity's views and click handlers for ButterKnife. The constructor finds each
 * required view in source, assigns it to the target's fields, and attaches debouncing listeners
 * that call getCode and regAccount. unbind reverses this by nulling the target's fields and
 * removing both listeners.
 */
package com.ixronia.xcw.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class FindPwdActivity_ViewBinding<T extends FindPwdActivity> implements Unbinder {
  protected T target;

  private View getCodeView;

  private View regAccountView;

  @UiThread
  public FindPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.editAccout = Utils.findRequiredViewAsType(source, R.id.edit_accout, "field 'editAccout'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    View view;
    // btn_get_code both fills btnGetCode and gets the getCode listener from one lookup, and it is
    // also kept in getCodeView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'getCode'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    // btn_reg has no field, only a listener, so regAccountView is the only reference kept for
    // removing that listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_reg, "method 'regAccount'");
    regAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regAccount(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of the first unbind, a second call throws here instead
    // of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editAccout = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.editPwd = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    regAccountView.setOnClickListener(null);
    regAccountView = null;

    this.target = null;
  }
}
