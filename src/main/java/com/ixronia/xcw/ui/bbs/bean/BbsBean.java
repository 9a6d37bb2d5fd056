package com.ixronia.xcw.ui.bbs.bean;

import com.ixronia.xcw.ui.account.bean.XCUserInfo;

import java.io.Serializable;

/**
 * One forum post as the server returns it in cardList, isStickCardList and card. It travels to
 * BbsDetailsActivity as a Serializable extra, so the nested user must be Serializable too. The
 * field names are the reply's keys.
 */
public class BbsBean implements Serializable {

    private int id;
    private String title;
    private String content;
    /**
     * Image links joined with commas; empty entries are skipped by the details screen.
     */
    private String imageUrl;
    private XCUserInfo user;//发帖人
    /**
     * Epoch milliseconds, the form XCDateUtil.formatDate(long, String) takes; 0 shows as "".
     */
    private long createDate;
    private int answerNumber;//评论数
    private String questionsContent;//官方答疑内容,为空时不显示答疑入口
    private long questionsTime;//答疑时间

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public XCUserInfo getUser() {
        return user;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getAnswerNumber() {
        return answerNumber;
    }

    public String getQuestionsContent() {
        return questionsContent;
    }

    public long getQuestionsTime() {
        return questionsTime;
    }
}
