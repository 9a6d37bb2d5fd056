/*
 * Holds one course's purchase flag, texts, price, description, image links, id and three lists as
 * a mutable value object filled field by field through setters. Nothing is derived or validated,
 * so any field left unset reads as null, false or 0. teacher and isFree can be written but have no
 * getter, so this class never returns them. The lists are stored and handed back as the same
 * references, so editing a returned list edits the bean.
 */
package com.ixronia.xcw.ui.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One course as the course page shows it: built by CourseDetailsActivity from the details reply
 * and handed to the intro tab in a Bundle and to the player in an Intent, so it is Serializable.
 */
public class CourseInfoBean implements Serializable {

    private boolean buy;

    private String title;

    private String teacher;

    private int reviewNumber;

    /**
     * An int flag rather than a boolean; the setter accepts any value and nothing here reads it.
     */
    private int isFree;

    /**
     * Kept as text, so no parsing, rounding or currency handling happens in this class.
     */
    private String price;

    private String courseDesc;

    private String courseDescImgUrl;

    private String courseId;

    /**
     * The course image, used for sharing and for the download list.
     */
    private String courseUrl;

    private String courseName;

    /**
     * For the whole bean to serialize, each list given to these setters must itself be
     * serializable, such as ArrayList.
     */
    private List<String> students;

    private List<String> services;

    private List<CourseInfoSubjectBean> subjectList;

    /**
     * The boolean buy uses the is prefix, so its getter is isBuy rather than getBuy.
     */
    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getReviewNumber() {
        return reviewNumber;
    }

    public void setReviewNumber(int reviewNumber) {
        this.reviewNumber = reviewNumber;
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

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public String getCourseDescImgUrl() {
        return courseDescImgUrl;
    }

    public void setCourseDescImgUrl(String courseDescImgUrl) {
        this.courseDescImgUrl = courseDescImgUrl;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public List<String> getStudents() {
        return students;
    }

    public void setStudents(List<String> students) {
        this.students = students;
    }

    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public List<CourseInfoSubjectBean> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<CourseInfoSubjectBean> subjectList) {
        this.subjectList = subjectList;
    }
}
