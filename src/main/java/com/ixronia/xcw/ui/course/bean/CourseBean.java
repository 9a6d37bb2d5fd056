/*
 * Holds one course's data as private fields with a public getter and setter for each, and no logic
 * or validation between them. Nothing in the class sets a value itself, so a new instance reports
 * 0 for every int, 0L for beginTime and null for every String until a setter fills it. Values are
 * stored exactly as given and read back unchanged.
 */
package com.ixronia.xcw.ui.course.bean;

public class CourseBean {

    /**
     * This is an int field, so an unset id reads 0 rather than null, and callers cannot tell a
     * missing id from zero.
     */
    private int id;

    private String createName;

    private String title;

    private String titleImageUrl;

    private String courseSummary;

    private String teacher;

    private String teacherSummary;

    /**
     * period, like the counts and flags below, is a plain int with no range check, so negative
     * values are kept as given.
     */
    private int period;

    /**
     * isFree is an int rather than a boolean, and the class accepts any int, so callers decide
     * which values mean free.
     */
    private int isFree;

    /**
     * price is kept as a String, so any arithmetic on it needs parsing by the caller, and an unset
     * price is null.
     */
    private String price;

    /**
     * beginTime is the only long field, and the class sets no unit or epoch for it.
     */
    private long beginTime;

    private String note;

    private String pptUrl;

    private String tryVideoUrl;

    /**
     * The four counters from here on are independent ints: none is derived from another and none
     * is updated by this class.
     */
    private int buyNumber;

    private int collectNumber;

    private int reviewNumber;

    private int shareNumber;

    private String takeInfo;

    private int days;

    /**
     * isHasQuestion, isCollect, isBound and isData are int flags like isFree, stored without any
     * check for 0 or 1.
     */
    private int isHasQuestion;

    /**
     * courseName is separate from title, and the class never copies one into the other.
     */
    private String courseName;

    private int examCycle;

    private int practiceNum;

    private int isCollect;

    private String sentence;

    private int isBound;

    private int isData;

    /**
     * Returns 0 when setId was never called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public String getCourseSummary() {
        return courseSummary;
    }

    public void setCourseSummary(String courseSummary) {
        this.courseSummary = courseSummary;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacherSummary() {
        return teacherSummary;
    }

    public void setTeacherSummary(String teacherSummary) {
        this.teacherSummary = teacherSummary;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the long exactly as stored, or 0L if it was never set.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public String getTryVideoUrl() {
        return tryVideoUrl;
    }

    public void setTryVideoUrl(String tryVideoUrl) {
        this.tryVideoUrl = tryVideoUrl;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public int getCollectNumber() {
        return collectNumber;
    }

    public void setCollectNumber(int collectNumber) {
        this.collectNumber = collectNumber;
    }

    public int getReviewNumber() {
        return reviewNumber;
    }

    public void setReviewNumber(int reviewNumber) {
        this.reviewNumber = reviewNumber;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    public String getTakeInfo() {
        return takeInfo;
    }

    public void setTakeInfo(String takeInfo) {
        this.takeInfo = takeInfo;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getIsHasQuestion() {
        return isHasQuestion;
    }

    public void setIsHasQuestion(int isHasQuestion) {
        this.isHasQuestion = isHasQuestion;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getExamCycle() {
        return examCycle;
    }

    public void setExamCycle(int examCycle) {
        this.examCycle = examCycle;
    }

    public int getPracticeNum() {
        return practiceNum;
    }

    public void setPracticeNum(int practiceNum) {
        this.practiceNum = practiceNum;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public int getIsBound() {
        return isBound;
    }

    public void setIsBound(int isBound) {
        this.isBound = isBound;
    }

    /**
     * The getter and setter pairs end here, and there is no equals, hashCode or toString override,
     * so instances compare by identity.
     */
    public int getIsData() {
        return isData;
    }

    public void setIsData(int isData) {
        this.isData = isData;
    }
}
