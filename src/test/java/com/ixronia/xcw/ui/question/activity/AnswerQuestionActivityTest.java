/*
 * AnswerQuestionActivity's submission: the answer JSON it sends (as the server stores it) and the
 * done/undone count of the 交卷 dialog.
 */
package com.ixronia.xcw.ui.question.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Every test starts with quiz(), which sets the user field that storedJson() reads.
 */
public class AnswerQuestionActivityTest extends AppTestCase {

    /**
     * This field is null until quiz() runs, so storedJson() must only be called after it.
     */
    private XCUserInfo user;

    /** The ability test of course 2: three choice questions 1013, 1014, 1015. */
    private AnswerQuestionActivity quiz() throws Exception {
        // answerAction 1 with courseId 2 opens that course's three-question ability test. Waiting
        // for the "1/3" counter ensures the questions have loaded before any page is touched.
        user = loginNewUser();
        AnswerQuestionActivity quiz = launch(AnswerQuestionActivity.class,
                new Intent().putExtra("answerAction", 1).putExtra("courseId", "2"));
        waitForText(quiz, "1/3");
        return quiz;
    }

    private JsonElement storedJson() {
        // The server keeps the submitted answers as a string in "json". Parsing it makes the
        // comparison structural, so spacing and key order inside objects do not matter, though
        // array order does.
        return JsonParser.parseString(records("papers", "userInfoId", user.getUserId()).get(0).get("json").getAsString());
    }

    @Test
    public void blankAnswersAreCountedAndSentEmpty() throws Exception {
        AnswerQuestionActivity quiz = quiz();
        // The sent content is the picked option's zero-based index: rb_action2 becomes "1" and
        // rb_action4 becomes "3". The untouched page 1 is sent as "". The dialog therefore counts
        // 2 done and 1 undone.
        click(QuestionBankJobsTest.page(quiz, 0).findViewById(R.id.rb_action1));
        // The latest pick of a page is the one sent.
        click(QuestionBankJobsTest.page(quiz, 0).findViewById(R.id.rb_action2));
        click(QuestionBankJobsTest.page(quiz, 2).findViewById(R.id.rb_action4));
        click(quiz.findViewById(R.id.btn_submit_answer));
        QuestionBankJobsTest.confirm("您已做2题，未做1题，是否交卷？");
        waitForToast("已经成功交卷");
        assertEquals(JsonParser.parseString("{\"answer\":[{\"answerId\":1013,\"content\":\"1\"},"
                + "{\"answerId\":1014,\"content\":\"\"},{\"answerId\":1015,\"content\":\"3\"}]}"), storedJson());
    }

    @Test
    public void allAnsweredSubmitsWithoutDialog() throws Exception {
        AnswerQuestionActivity quiz = quiz();
        // All three pages get rb_action1, so nothing is left undone.
        for (int i = 0; i < 3; i++) {
            click(QuestionBankJobsTest.page(quiz, i).findViewById(R.id.rb_action1));
        }
        // The dialog record is reset so that the check at 564 only sees what this click opens.
        // getLatestDialog may then be null, which also passes the instanceof test.
        ShadowDialog.reset();
        click(quiz.findViewById(R.id.btn_submit_answer));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        waitForToast("已经成功交卷");
        assertEquals(3, ((JsonObject) storedJson()).getAsJsonArray("answer").size());
    }
}
