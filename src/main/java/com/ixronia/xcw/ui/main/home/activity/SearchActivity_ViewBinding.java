/*
 * Connects SearchActivity's view fields and its back-button click to the inflated layout, and
 * undoes that on unbind. The constructor looks up the required views by id and keeps the back view
 * so unbind can detach its listener. unbind clears every reference and may run only once.
 */
package com.ixronia.xcw.ui.main.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", TagFlowLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    // A debouncing listener is used, so rapid repeat taps on back reach target.back at most once
    // until it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlowlayout = null;
    target.editContent = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
