/*
 * Data holder for one entry of the home list. itemType decides which fields matter and which
 * layout the adapter inflates. The constructor derives spanSize from that type: 4 for banner,
 * title and course, and 1 for navigation. Title and navigation entries come from constructors,
 * while banner entries (built from a JSON array) and course entries come from the static
 * factories.
 */
package com.ixronia.xcw.ui.main.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixronia.xcw.ui.course.bean.CourseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeMultipleItem implements MultiItemEntity{

    public static final int ITEM_TYPE_BANNER = 1;
    public static final int ITEM_TYPE_NAVIGATION = 2;
    public static final int ITEM_TYPE_TITLE = 3;
    public static final int ITEM_TYPE_COURSE  =4;

    private CourseBean courseBean;
    private String navigationText;
    private int navigationLogo;
    /**
     * Starts as an empty list, so getBannerUrls is non-null for items not made by buildBannerItem.
     */
    private ArrayList<String> bannerUrls=new ArrayList<>();
    private int itemType;
    private int spanSize;
    private String itemTitle;
    /**
     * Kept apart from itemType and set only by the title constructor and buildCourseItem; it is
     * exposed through getType.
     */
    private int type;

    public HomeMultipleItem(int itemType) {
        this.itemType = itemType;
        // An unknown itemType matches no case and leaves spanSize at 0.
        switch (itemType){
            case ITEM_TYPE_BANNER:
                spanSize=4;
                break;
            case ITEM_TYPE_NAVIGATION:
                spanSize=1;
                break;
            case ITEM_TYPE_TITLE:
                spanSize=4;
                break;
            case ITEM_TYPE_COURSE:
                spanSize=4;
                break;
        }

    }

    /**
     * Chains to the title constructor, so spanSize becomes 4 before the title and type are stored.
     */
    public HomeMultipleItem(int type, String itemTitle) {
        this(ITEM_TYPE_TITLE);
        this.itemTitle=itemTitle;
        this.type=type;
    }

    /**
     * resId is a drawable resource id, which the adapter draws above the navigation text.
     */
    public HomeMultipleItem(String text, int resId) {
        this(ITEM_TYPE_NAVIGATION);
        this.navigationText = text;
        this.navigationLogo=resId;
    }

    public static HomeMultipleItem buildBannerItem(JSONArray bannerList){
        HomeMultipleItem item = new HomeMultipleItem(ITEM_TYPE_BANNER);
        ArrayList<String> urlList = new ArrayList<>();
        // Reads one URL per array entry from its "icon" key, so the list has one entry per array
        // element, in array order.
        for (int i = 0; i < bannerList.length(); i++) {
            JSONObject jsonObject = bannerList.optJSONObject(i);
            String bannerUrl = jsonObject.optString("icon");
            urlList.add(bannerUrl);
        }
        // Replaces the default empty list.
        item.bannerUrls=urlList;
        return item;
    }

    public static HomeMultipleItem buildCourseItem(CourseBean bean,int type){
        HomeMultipleItem item = new HomeMultipleItem(ITEM_TYPE_COURSE);
        item.type=type;
        item.courseBean=bean;
        return item;
    }


    public ArrayList<String> getBannerUrls() {
        return bannerUrls;
    }

    public CourseBean getCourseBean() {
        return courseBean;
    }

    public String getNavigationText() {
        return navigationText;
    }

    public void setNavigationText(String navigationText) {
        this.navigationText = navigationText;
    }

    public int getNavigationLogo() {
        return navigationLogo;
    }

    public void setNavigationLogo(int navigationLogo) {
        this.navigationLogo = navigationLogo;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    /**
     * Changing the type here does not recompute spanSize, which keeps the value chosen by the
     * constructor.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
