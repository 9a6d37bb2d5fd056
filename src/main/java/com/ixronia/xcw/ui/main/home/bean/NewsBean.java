/*
 * One exam news article of the news list (articleToList).
 */
package com.ixronia.xcw.ui.main.home.bean;

/**
 * Getter-only holder: nothing in the class assigns its fields, and publishTime is returned as the
 * raw text it holds, not parsed into a number.
 */
public class NewsBean {

    private int id;
    private String icon;
    private String title;
    private String author;
    /** 发布时间,毫秒数字符串 */
    private String publishTime;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
