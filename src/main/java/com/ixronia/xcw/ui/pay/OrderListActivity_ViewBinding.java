/*
 * ButterKnife view binding for OrderListActivity. After the base class binds its views, the
 * constructor looks up R.id.tab and assigns it to mTabLayout, failing if that view is absent.
 * unbind runs the base unbind first, then clears mTabLayout.
 */
package com.ixronia.xcw.ui.pay;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.ixronia.xcw.R;
import com.ixronia.xcw.base.XCListActivity_ViewBinding;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> extends XCListActivity_ViewBinding<T> {
  @UiThread
  public OrderListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mTabLayout = null;
  }
}
