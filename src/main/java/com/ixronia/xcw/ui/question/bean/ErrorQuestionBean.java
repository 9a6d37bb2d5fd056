/*
 * One row of the wrong-question list: the answer record id, the question text, the time of the
 * record and the whole record as JSON for the parse screen.
 */
package com.ixronia.xcw.ui.question.bean;

public class ErrorQuestionBean {

    private int id;
    private String content;
    private long updateDate;
    private String json;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
