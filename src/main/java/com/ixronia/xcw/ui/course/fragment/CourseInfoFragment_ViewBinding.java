/*
 * Connects CourseInfoFragment's nine view fields to the views with matching ids inside a source
 * view, and clears them again. The constructor assigns each field through
 * Utils.findRequiredViewAsType, which fails if a view is missing or has the wrong type. unbind
 * nulls those fields and the stored target, so it may run only once.
 */
package com.ixronia.xcw.ui.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

public class CourseInfoFragment_ViewBinding<T extends CourseInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type. The quoted field name
    // is used in that error message.
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseStudyCount = Utils.findRequiredViewAsType(source, R.id.tv_course_study_count, "field 'tvCourseStudyCount'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvCoursedesc = Utils.findRequiredViewAsType(source, R.id.tv_coursedesc, "field 'tvCoursedesc'", TextView.class);
    target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'tvVideoCount'", TextView.class);
    target.tvStudentText = Utils.findRequiredViewAsType(source, R.id.tv_student_text, "field 'tvStudentText'", TextView.class);
    target.tvServiceText = Utils.findRequiredViewAsType(source, R.id.tv_service_text, "field 'tvServiceText'", TextView.class);
    target.mClassRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'mClassRecyclerView'", RecyclerView.class);
    target.ivCourseDesc = Utils.findRequiredViewAsType(source, R.id.iv_course_desc, "field 'ivCourseDesc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCourseTitle = null;
    target.tvCourseStudyCount = null;
    target.tvCoursePrice = null;
    target.tvCoursedesc = null;
    target.tvVideoCount = null;
    target.tvStudentText = null;
    target.tvServiceText = null;
    target.mClassRecyclerView = null;
    target.ivCourseDesc = null;

    // Clearing the target is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
