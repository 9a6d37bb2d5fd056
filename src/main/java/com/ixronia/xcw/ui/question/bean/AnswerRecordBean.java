/*
 * Carries one answer record as a plain bean: question and correct counts, times, an accuracy
 * string, an update timestamp, the questions with their chosen answers as one JSON string, and a
 * paper type code. Fields are only read and written through unchecked getters and setters, so
 * accuracy and averTime are not derived from trueNum, questionNum or time here. The static
 * getTypeName turns a paperType code into a display label.
 */
package com.ixronia.xcw.ui.question.bean;

public class AnswerRecordBean {

    private String id;
    private int questionNum;
    private int time;
    private String userInfoId;
    private int trueNum;
    private int courseId;//课程类型
    /**
     * Kept as a String; this class does no arithmetic on it.
     */
    private String accuracy;//正确率
    private int averTime;//平均用时
    private long updateDate;//更新时间
    private String json;//题目和选择答案,以json串的形式保存
    private int paperType;//试卷类型,名称见getTypeName
    /**
     * Maps codes 0 to 5 to fixed Chinese labels; any other code matches no case and returns the
     * empty string, so getTypeName(6) gives "".
     */
    public static String getTypeName(int type){
        String typeName="";
        switch (type){
            case 0:
                typeName="能力测试";
                break;
            case 1:
                typeName="知识点练习";
                break;
            case 2:
                typeName="真题练习";
                break;
            case 3:
                typeName="论述题自测";
                break;
            case 4:
                typeName="组卷模考";
                break;
            case 5:
                typeName="课程练习";
                break;
        }
        return   typeName;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public int getTrueNum() {
        return trueNum;
    }

    public void setTrueNum(int trueNum) {
        this.trueNum = trueNum;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public int getAverTime() {
        return averTime;
    }

    public void setAverTime(int averTime) {
        this.averTime = averTime;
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
