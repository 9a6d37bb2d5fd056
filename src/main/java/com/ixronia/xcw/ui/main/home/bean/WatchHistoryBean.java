/*
 * One entry of the user's watch history (watchHistoryList): the course and subsection watched,
 * the minutes played and when.
 */
package com.ixronia.xcw.ui.main.home.bean;

public class WatchHistoryBean {

    private int courseId;
    private String titleImgUrl;
    private String subjectName;
    /** 已观看分钟数 */
    private String playTime;
    /** 观看时间,毫秒 */
    private long watchTime;

    public int getCourseId() {
        return courseId;
    }

    public String getTitleImgUrl() {
        return titleImgUrl;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getPlayTime() {
        return playTime;
    }

    public long getWatchTime() {
        return watchTime;
    }
}
