/*
 * Wraps a BbsBean with a type code so one list can mix pinned posts, dividers and ordinary posts.
 * The factory methods pair each type with its bean, and the multi-item adapter reads getItemType
 * to pick the layout and branch.
 */
package com.ixronia.xcw.ui.bbs.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BbsMultipleItem implements MultiItemEntity {
    /**
     * The three codes are only compared with each other and registered with the adapter, so they
     * just need to stay distinct.
     */
    public static final int ITEM_TYPE_STICK_BBS = 21;
    public static final int ITEM_TYPE_DIVIDER = 22;
    public static final int ITEM_TYPE_BBS = 23;

    private int itemType;
    private BbsBean bbsBean;

    /**
     * The constructor leaves bbsBean null; the factories set it afterwards.
     */
    public BbsMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    public static BbsMultipleItem buildStickBbsItem(BbsBean bbsBean) {
        BbsMultipleItem bbsMultipleItem = new BbsMultipleItem(BbsMultipleItem.ITEM_TYPE_STICK_BBS);
        bbsMultipleItem.bbsBean = bbsBean;
        return bbsMultipleItem;
    }

    public static BbsMultipleItem buildBbsItem(BbsBean bbsBean) {
        BbsMultipleItem bbsMultipleItem = new BbsMultipleItem(BbsMultipleItem.ITEM_TYPE_BBS);
        bbsMultipleItem.bbsBean = bbsBean;
        return bbsMultipleItem;
    }

    /**
     * A divider never gets a bean, so getBbsBean returns null for it.
     */
    public static BbsMultipleItem buildDividerItem() {
        return new BbsMultipleItem(BbsMultipleItem.ITEM_TYPE_DIVIDER);
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    /**
     * Changing the type changes which layout and branch the adapter uses, so the bean must suit
     * the new type.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public BbsBean getBbsBean() {
        return bbsBean;
    }

    public void setBbsBean(BbsBean bbsBean) {
        this.bbsBean = bbsBean;
    }
}
