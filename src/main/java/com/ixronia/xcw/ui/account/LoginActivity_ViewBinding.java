/*
 * Wires LoginActivity's views and click handlers for ButterKnife. The constructor looks up each
 * required view in source, assigns the two EditText fields on the target, and sets a
 * DebouncingOnClickListener that forwards to the matching target method. unbind reverses this by
 * clearing the listeners and references, and a second call throws IllegalStateException because
 * target is already null.
 */
package com.ixronia.xcw.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View findPwdView;

  private View signInView;

  private View qqView;

  private View wexinView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.editAccout = Utils.findRequiredViewAsType(source, R.id.edit_accout, "field 'editAccout'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "method 'findPwdClick'");
    findPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findPwdClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'loginIn'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginIn(p0);
      }
    });
    // The QQ and WeChat buttons share target.onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_login_type_qq, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_type_wexin, "method 'onClick'");
    wexinView = view;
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


    target.editAccout = null;
    target.editPwd = null;

    // Removing the listeners drops the views' references to the target before the fields are
    // nulled.
    findPwdView.setOnClickListener(null);
    findPwdView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wexinView.setOnClickListener(null);
    wexinView = null;

    this.target = null;
  }
}
