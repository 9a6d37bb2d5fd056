package com.ixronia.xcw.ui.course.bean;

import java.io.Serializable;

/**
 * One subsection of a course as the server returns it (course.subjectList[] and
 * chapterList[].subjectList[]); the field names match the reply keys. Serializable, because it
 * travels inside CourseInfoBean and on its own in the player's Intent.
 */
public class CourseInfoSubjectBean implements Serializable {

    private int id;

    private String subjectName;

    private int chapterId;

    private String videoUrl;

    private String pptUrl;

    /**
     * The exercise title; the key is spelt this way by the server.
     */
    private String exerciseTile;

    private String exerciseIntroduce;

    private int duration;

    private String className;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public String getExerciseTile() {
        return exerciseTile;
    }

    public String getExerciseIntroduce() {
        return exerciseIntroduce;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
