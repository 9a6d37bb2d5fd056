/*
 * Connects XCPayActivity's views to its fields and sends clicks on the Alipay and WeChat rows to
 * onChangePayTypeClick. The constructor looks up the three annotated views in the source layout
 * and keeps the two row views so that unbind can detach their listeners. unbind then clears every
 * reference, and a second call to unbind throws IllegalStateException.
 */
package com.ixronia.xcw.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class XCPayActivity_ViewBinding<T extends XCPayActivity> implements Unbinder {
  protected T target;

  private View rlAlipayView;
  private View rlWeixinView;

  @UiThread
  public XCPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at binding time rather than later.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.iv_checkbox_weixin = Utils.findRequiredViewAsType(source, R.id.iv_checkbox_weixin, "field 'iv_checkbox_weixin'", ImageView.class);
    target.iv_checkbox_alipay = Utils.findRequiredViewAsType(source, R.id.iv_checkbox_alipay, "field 'iv_checkbox_alipay'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onChangePayTypeClick'");
    rlAlipayView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap calls
    // onChangePayTypeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePayTypeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onChangePayTypeClick'");
    rlWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePayTypeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrice = null;
    target.iv_checkbox_weixin = null;
    target.iv_checkbox_alipay = null;

    // The listeners are removed before the references are dropped, so the row views no longer call
    // into the activity.
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    rlWeixinView.setOnClickListener(null);
    rlWeixinView = null;

    this.target = null;
  }
}
