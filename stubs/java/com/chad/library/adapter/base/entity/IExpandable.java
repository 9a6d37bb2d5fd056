/*
 * Small replacement in stubs/ for BaseRecyclerViewAdapterHelper's IExpandable
 * (com.chad.library.adapter.base.entity), written from the app's calls: an item whose sub items
 * BaseQuickAdapter.expand and collapse show and hide below it. Level 0 is the top level.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
