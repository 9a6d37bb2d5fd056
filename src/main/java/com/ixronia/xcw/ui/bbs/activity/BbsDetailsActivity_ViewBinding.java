/*
 * ButterKnife view binding for BbsDetailsActivity: looks up the reply list as a required
 * RecyclerView and clears it on unbind, which may be called only once. The reply action is not
 * bound here; the layout joins it with android:onClick="replyAnswer".
 */
package com.ixronia.xcw.ui.bbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class BbsDetailsActivity_ViewBinding<T extends BbsDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BbsDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bbs_reply, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
