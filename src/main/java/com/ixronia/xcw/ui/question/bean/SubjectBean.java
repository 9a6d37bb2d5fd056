/*
 * Chapter header of ExpandableItemAdapter: a top-level expandable item whose children are the
 * chapter's subsections (ClassBean).
 */
package com.ixronia.xcw.ui.question.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixronia.xcw.ui.question.adapter.ExpandableItemAdapter;

/**
 * The constructor fixes the id and chapter name, while the child subsections and the expanded
 * state come from the inherited expandable base.
 */
public class SubjectBean extends AbstractExpandableItem<ClassBean> implements MultiItemEntity {

    private int id;
    private String chapterName;

    public SubjectBean(int id, String chapterName) {
        this.id = id;
        this.chapterName = chapterName;
    }

    public int getId() {
        return id;
    }

    public String getChapterName() {
        return chapterName;
    }

    /**
     * Level 0 marks this as the top of the expandable tree, so its ClassBean children sit below
     * it.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        // Lets the adapter pick the chapter layout for this row.
        return ExpandableItemAdapter.TYPE_SUBJECT;
    }
}
