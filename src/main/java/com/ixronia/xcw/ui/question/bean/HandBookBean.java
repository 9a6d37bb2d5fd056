/*
 * One past paper of a "handBookList" reply, filled by Gson; the field names are the reply's keys.
 */
package com.ixronia.xcw.ui.question.bean;

public class HandBookBean {

    private int id;
    private String bookName;
    private String difficultyLevel;//难度, 原样显示

    public int getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }
}
