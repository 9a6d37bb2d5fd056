/*
 * Small replacement in stubs/ for BaseRecyclerViewAdapterHelper's AbstractExpandableItem
 * (com.chad.library.adapter.base.entity), written from the app's calls: an IExpandable that keeps
 * its sub items and starts collapsed. Subclasses give getLevel.
 */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    private boolean mExpanded = false;
    private final List<T> mSubItems = new ArrayList<>();

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        mSubItems.add(subItem);
    }
}
