/*
 * ExpandableItemAdapter's purchase gate, on the course page's catalogue where it is used: tapping a
 * subsection of a paid course the user has not bought gives "请先购买此课程" and picks nothing; once
 * the course is bought, the tap selects the subsection.
 */
package com.ixronia.xcw.ui.question.adapter;

import android.view.View;

import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.course.activity.CourseDetailsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class ExpandableItemAdapterTest extends AppTestCase {

    private static int checkbox(View row) {
        return shadowOf(row.findViewById(R.id.checkbox).getBackground()).getCreatedFromResId();
    }

    @Test
    public void unboughtPaidCourseAsksToBuyFirst() {
        CourseDetailsActivity page = openCourse("4");
        View row = pickSubsection(page, "第一章 作业成本法", "1.1 作业与成本动因");
        assertEquals("请先购买此课程", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_subject_n, checkbox(row));
        assertFalse(page.findViewById(R.id.iv_download).isShown());
    }

    @Test
    public void boughtCourseSelectsTheSubsection() throws Exception {
        ownCourse(loginNewUser(), "4");
        CourseDetailsActivity page = openCourse("4");
        pickSubsection(page, "第一章 作业成本法", "1.1 作业与成本动因");
        assertEquals(R.drawable.icon_subject_s, checkbox(row(waitForText(page, "1.1 作业与成本动因"))));
        assertTrue(page.findViewById(R.id.iv_download).isShown());
    }
}
