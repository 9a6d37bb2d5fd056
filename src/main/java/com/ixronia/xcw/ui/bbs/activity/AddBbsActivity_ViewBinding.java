/*
 * ButterKnife view binding for AddBbsActivity. The constructor looks up the title and content
 * fields, the image grid and the category label, and routes clicks on tv_type and btn_add_pic to
 * onClick(View), which tells them apart by id. unbind clears the fields and both listeners, and may
 * be called only once.
 */
package com.ixronia.xcw.ui.bbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class AddBbsActivity_ViewBinding<T extends AddBbsActivity> implements Unbinder {
  protected T target;

  private View tvTypeView;

  private View btnAddPicView;

  @UiThread
  public AddBbsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // tv_type is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_pic, "method 'onClick'");
    btnAddPicView = view;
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

    target.editTitle = null;
    target.editContent = null;
    target.recyclerView = null;
    target.tvType = null;

    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    btnAddPicView.setOnClickListener(null);
    btnAddPicView = null;

    this.target = null;
  }
}
