/*
 * ButterKnife view binding for QuestionFragment: binds the day count, the progress ring, the
 * course tabs and the continue label, and sends taps on the six action buttons to onClick, which
 * tells them apart by id.
 */
package com.ixronia.xcw.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;
import com.ixronia.xcw.view.progress.DonutProgress;

/**
 * Connects QuestionFragment to its layout in one pass: the constructor writes four view fields on
 * the target, then keeps each of six buttons in its own field and gives it a listener that passes
 * the tapped view to the target's single handler. unbind undoes this in the same groups: it clears
 * the target's fields, detaches each stored button's listener and finally drops target, so it can
 * run only once.
 */
public class QuestionFragment_ViewBinding<T extends QuestionFragment> implements Unbinder {
  protected T target;

  /**
   * Each button gets its own field only so that unbind can remove that button's listener; without
   * the reference the listener would stay attached after unbind.
   */
  private View action1View;

  private View action2View;

  private View action3View;

  private View action4View;

  private View action5View;

  private View action6View;

  @UiThread
  public QuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each button: it holds the latest view just long enough to store it and attach the
    // listener.
    View view;
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    // DonutProgress is the app's own view class, and the lookup throws if the view at
    // donut_progress is of another type.
    target.donut_progress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donut_progress'", DonutProgress.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
    target.tv_question_goon = Utils.findRequiredViewAsType(source, R.id.tv_question_goon, "field 'tv_question_goon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_action1, "method 'onClick'");
    action1View = view;
    // ButterKnife's debouncing listener ignores a tap that arrives before the previous tap's
    // re-enable has run on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action2, "method 'onClick'");
    action2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action3, "method 'onClick'");
    action3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action4, "method 'onClick'");
    action4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action5, "method 'onClick'");
    action5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action6, "method 'onClick'");
    action6View = view;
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
    // A second unbind ends here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_days = null;
    target.donut_progress = null;
    target.mTabLayout = null;
    target.tv_question_goon = null;

    action1View.setOnClickListener(null);
    action1View = null;
    action2View.setOnClickListener(null);
    action2View = null;
    action3View.setOnClickListener(null);
    action3View = null;
    action4View.setOnClickListener(null);
    action4View = null;
    action5View.setOnClickListener(null);
    action5View = null;
    action6View.setOnClickListener(null);
    action6View = null;

    this.target = null;
  }
}
