/*
 * ButterKnife view binding for BBsFragment: binds the post list and the category tabs, and sends
 * taps on the floating button to addBbs.
 */
package com.ixronia.xcw.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class BBsFragment_ViewBinding<T extends BBsFragment> implements Unbinder {
  protected T target;

  /**
   * The floating button has no field in the fragment, so its view is kept here for unbind to
   * detach the listener.
   */
  private View fabView;

  @UiThread
  public BBsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bbs, "field 'mRecyclerView'", RecyclerView.class);
    // Both lookups require the exact widget type; a missing id throws with the quoted field name.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addBbs'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // addBbs receives the tapped view, passed through after debouncing.
        target.addBbs(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTabLayout = null;

    // The anonymous listener captured target, so clearing it keeps the fab from holding the
    // fragment after unbind.
    fabView.setOnClickListener(null);
    fabView = null;

    // Set last, so a repeated unbind fails at the guard above.
    this.target = null;
  }
}
