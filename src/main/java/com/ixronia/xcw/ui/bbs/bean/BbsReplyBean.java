package com.ixronia.xcw.ui.bbs.bean;

import com.ixronia.xcw.ui.account.bean.XCUserInfo;

/**
 * One reply to a post, an item of the cardAnwserList array; the field names are the reply's keys.
 */
public class BbsReplyBean {

    private XCUserInfo user;//评论人
    /**
     * Epoch milliseconds, formatted as yyyy-MM-dd by the reply row.
     */
    private long answerTime;
    private String content;

    public XCUserInfo getUser() {
        return user;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public String getContent() {
        return content;
    }
}
