/*
 * Binds RegActivity's three input fields and two buttons to the layout and routes the buttons'
 * clicks to getCode and regAccount. The click handlers are debounced listeners, so a rapid
 * repeated tap is dropped rather than sending a second request. unbind nulls the fields, removes
 * both listeners and clears the target, and may be called only once.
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

public class RegActivity_ViewBinding<T extends RegActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept apart from the target's fields so unbind can still remove
   * their listeners after nulling those fields.
   */
  private View btnGetCodeView;

  private View btnRegView;

  @UiThread
  public RegActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editAccout = Utils.findRequiredViewAsType(source, R.id.edit_accout, "field 'editAccout'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // The view is looked up once as a plain View and then cast, so the same instance receives both
    // the Button field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'getCode'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.getCode(p0);
      }
    });
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'regAccount'");
    target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", Button.class);
    btnRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.regAccount(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editAccout = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.editPwd = null;
    target.btnReg = null;

    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnRegView.setOnClickListener(null);
    btnRegView = null;

    this.target = null;
  }
}
