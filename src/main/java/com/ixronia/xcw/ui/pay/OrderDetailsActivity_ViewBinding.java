/*
 * ButterKnife view binding for OrderDetailsActivity, written by hand. The constructor assigns the
 * header course views, the order time and status, the bound-course list and the three contact
 * fields, and binds btn_buy both as a field and as a debounced click that calls the target's
 * no-argument onClick. unbind clears the fields and the listener, and may be called only once.
 */
package com.ixronia.xcw.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

/**
 * Ties OrderDetailsActivity to its layout for one lifecycle: construction writes eleven view
 * fields on the target and also keeps the buy button here, so that its listener can be removed
 * later. The button's listener ignores the view passed in and calls the target's handler with no
 * arguments. unbind clears the fields in the order they were set, then the listener, then target.
 */
public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  protected T target;

  private View btnBuyView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_course_teacher = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'tv_course_teacher'", TextView.class);
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    target.tv_course_price = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tv_course_price'", TextView.class);
    target.iv_course_logo = Utils.findRequiredViewAsType(source, R.id.iv_course_logo, "field 'iv_course_logo'", ImageView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    // One lookup serves both the field and the listener, so its message names both; it throws if
    // btn_buy is absent.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    // castView checks that the found view is a Button and throws otherwise, before any listener is
    // attached.
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is dropped because the target's handler takes no view, and a second tap that arrives
        // before the main thread re-enables clicks is skipped.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_course_teacher = null;
    target.tv_course_title = null;
    target.tv_course_price = null;
    target.iv_course_logo = null;
    target.tv_order_time = null;
    target.recyclerView = null;
    target.edit_address = null;
    target.edit_phone = null;
    target.edit_name = null;
    target.tv_order_status = null;
    target.btnBuy = null;

    // The anonymous listener holds the final target parameter, so if it were left attached, a tap
    // after unbind would still reach the activity.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;

    this.target = null;
  }
}
