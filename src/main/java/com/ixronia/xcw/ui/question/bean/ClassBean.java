/*
 * Subsection row of ExpandableItemAdapter, a child of a SubjectBean. It keeps the subsection's
 * JSON text, which the course screen turns back into a CourseInfoSubjectBean.
 */
package com.ixronia.xcw.ui.question.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixronia.xcw.ui.question.adapter.ExpandableItemAdapter;

public class ClassBean implements MultiItemEntity {

    private int id;
    private String className;
    private String json;

    public ClassBean(int id, String className, String json) {
        this.id = id;
        this.className = className;
        this.json = json;
    }

    public int getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public String getCourseInfoSubjectBeanJson() {
        return json;
    }

    @Override
    public int getItemType() {
        return ExpandableItemAdapter.TYPE_CLASS;
    }
}
