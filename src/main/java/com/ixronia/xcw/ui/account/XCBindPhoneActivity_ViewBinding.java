/*
 * Connects XCBindPhoneActivity's annotated fields and click methods to views found under source,
 * and undoes that in unbind. Each required lookup fails if the id is absent or the view has the
 * wrong type. Clicks go through DebouncingOnClickListener, so taps on get-code or bind that come
 * too close together are dropped. Views that get listeners are kept here so unbind can detach
 * them.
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

public class XCBindPhoneActivity_ViewBinding<T extends XCBindPhoneActivity> implements Unbinder {
  protected T target;

  private View btnGetCodeView;

  private View btnRegView;

  @UiThread
  public XCBindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editAccout = Utils.findRequiredViewAsType(source, R.id.edit_accout, "field 'editAccout'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'getCode'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    // Kept so unbind can remove the listener even though it clears the target's btnGetCode field
    // first.
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode(v);
      }
    });
    // btn_reg has no field on the target, only a click method, so this saved view is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.btn_reg, "method 'regAccount'");
    btnRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.regAccount(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editAccout = null;
    target.editCode = null;
    target.btnGetCode = null;

    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnRegView.setOnClickListener(null);
    btnRegView = null;

    this.target = null;
  }
}
