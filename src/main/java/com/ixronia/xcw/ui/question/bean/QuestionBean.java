/*
 * One question page of AnswerQuestionActivity, built from an element of a reply's "answerList".
 * Each element is an answer record {id, content, object:{question}}: id is the record id sent back
 * as answerId, content is the user's stored answer, and object holds the question itself
 * (content, optionOne..optionFour, answer, analysis, questionType). In quiz mode the answer starts
 * empty and holds what the user picks or types; in parse mode it holds the correct answer and
 * userAnswer the user's one. It travels in fragment arguments, so it keeps only plain fields.
 */
package com.ixronia.xcw.ui.question.bean;

import org.json.JSONObject;

import java.io.Serializable;

public class QuestionBean implements Serializable {

    private int id;
    private int questionType;//0、2 选择题, 1、3 文字题
    private String content;
    private String optionOne;
    private String optionTwo;
    private String optionThree;
    private String optionFour;
    private String analysis;
    private String answer;//答题时为用户的答案, 解析时为正确答案
    private String userAnswer;

    public QuestionBean(JSONObject json, boolean isParse) {
        id = json.optInt("id");
        JSONObject question = json.optJSONObject("object");
        questionType = question.optInt("questionType");
        content = question.optString("content");
        optionOne = question.optString("optionOne");
        optionTwo = question.optString("optionTwo");
        optionThree = question.optString("optionThree");
        optionFour = question.optString("optionFour");
        analysis = question.optString("analysis");
        if (isParse) {
            answer = question.optString("answer");
            userAnswer = json.optString("content");
        }
    }

    public int getId() {
        return id;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getContent() {
        return content;
    }

    public String getOptionOne() {
        return optionOne;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public String getOptionThree() {
        return optionThree;
    }

    public String getOptionFour() {
        return optionFour;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }
}
