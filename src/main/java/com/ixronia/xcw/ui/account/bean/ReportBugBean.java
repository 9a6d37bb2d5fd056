/*
 * One feedback entry as the server returns it, mapped by Gson for the feedback list and its
 * details screen. The field names are the reply's keys, spelling included (imgeUrl,
 * anwserContent). imgeUrl holds comma-separated image URLs; updateDate is 0 while unanswered.
 */
package com.ixronia.xcw.ui.account.bean;

public class ReportBugBean {

    private int id;
    private String content;
    private String userName;
    private long createTime;
    private String imgeUrl;
    private String anwserContent;
    private long updateDate;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getImgeUrl() {
        return imgeUrl;
    }

    public String getAnwserContent() {
        return anwserContent;
    }

    public long getUpdateDate() {
        return updateDate;
    }
}
