/*
 * Shows the text passed in the "hintText" argument in the layout's tv_nodata view. A missing
 * argument gives null, which the view shows as empty text.
 */
package com.ixronia.xcw.ui.course.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCFragment;

public class CourseNoDataFragment extends XCFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.course_nodata_fragment_layout;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        String hintText = getArguments().getString("hintText");
        TextView tv_nodata = getView(contentView, R.id.tv_nodata);
        tv_nodata.setText(hintText);
    }



}
