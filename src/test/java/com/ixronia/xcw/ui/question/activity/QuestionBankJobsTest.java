/*
 * The question-bank jobs: the practice tab and its six buttons, the course page's exercise
 * tab and the account menu's answer history, driven through the real screens against the stub server.
 */
package com.ixronia.xcw.ui.question.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.account.LoginActivity;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.course.activity.CourseDetailsActivity;
import com.ixronia.xcw.ui.main.MainActivity;
import com.ixronia.xcw.ui.main.QuestionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets row() lay out more list rows and lets the text lookups reach the lower
 * practice buttons.
 */
@Config(qualifiers = "h2000dp")
public class QuestionBankJobsTest extends AppTestCase {

    /**
     * The fields are set by practiceTab() or directly by a test. button() needs practice, and
     * paper() and submitPaper() need user.
     */
    private XCUserInfo user;
    private MainActivity main;
    private QuestionFragment practice;

    /** Logs a new user in, opens the practice tab and waits for its course tabs. */
    private TabLayout practiceTab() throws Exception {
        // The course tabs come from the server for the logged-in user, so the test waits for at
        // least one tab before any button is used.
        user = loginNewUser();
        main = openTab(R.id.rb_question);
        practice = (QuestionFragment) main.getSupportFragmentManager().findFragmentById(R.id.fm_question);
        TabLayout tabs = practice.getView().findViewById(R.id.tab);
        waitFor(() -> tabs.getTabCount() > 0);
        return tabs;
    }

    /**
     * V is inferred from the caller's target type. A wrong view type fails with a
     * ClassCastException at the call site.
     */
    private <V extends View> V button(int id) {
        return practice.getView().findViewById(id);
    }

    /** The view of a quiz page, after paging to it. */
    static View page(AnswerQuestionActivity quiz, int i) {
        // Paging without smooth scroll and then idling lets the pager create the page.
        // instantiateItem is then used to reach that position's Fragment and its view.
        ViewPager pager = quiz.findViewById(R.id.vp_answer);
        pager.setCurrentItem(i, false);
        shadowOf(getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    /** Answers the 交卷 dialog with its positive button. */
    static void confirm(String message) {
        // The message is passed as the assertion text, so a wrong count shows which dialog text
        // was expected.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(message, findText(dialog.getWindow().getDecorView(), message));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static View row(RecyclerView list, int position) {
        // A fixed 320 by 2000 layout makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition can return them. A position that is not laid out gives
        // null and fails at itemView.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The paper the user submitted, as the server holds it. */
    private JsonObject paper() {
        // Each test submits at most one paper per fresh user, so get(0) is that paper.
        return records("papers", "userInfoId", user.getUserId()).get(0);
    }

    private void submitPaper(String json) throws Exception {
        // The ability test is requested for course 1 before the answers are sent. The time of 40
        // is what the report shows as the time used.
        call("api/choice/abilityTest", "userId", user.getUserId(), "courseId", "1");
        call("api/practice/answerQuestion", "userId", user.getUserId(), "courseId", "1", "json", json, "time", "40");
    }

    @Test
    public void practiceTabCoursesAndCountdown() throws Exception {
        // The activity is built through a controller with an explicit component, so the test can
        // later run the full stop and restart path seen when coming back from LoginActivity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().setClassName("com.ixronia.xcw", MainActivity.class.getName())).setup();
        main = controller.get();
        click(main.findViewById(R.id.rb_question));
        practice = (QuestionFragment) main.getSupportFragmentManager().findFragmentById(R.id.fm_question);
        TabLayout tabs = practice.getView().findViewById(R.id.tab);
        // Logged out, the tabs hold the free courses; the gate opens the login screen.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("管理会计入门", tabs.getTabAt(0).getText());
        assertEquals("职业道德", tabs.getTabAt(2).getText());
        click(button(R.id.btn_action1));
        opened(main, LoginActivity.class);
        user = loginNewUser();
        ownCourse(user, "3");
        // Going through stop and restart, as after the login screen closes, is what makes the tab
        // reload for the now logged-in user, who owns course 3.
        controller.pause().stop().restart().start().resume();
        // Back from the login, the tabs are those of the logged-in user, the bought course among them.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("管理会计全程班", tabs.getTabAt(2).getText());
        TextView days = button(R.id.tv_days);
        assertEquals("60", days.getText().toString());
        View ring = button(R.id.donut_progress);
        // The ring's max and progress are private fields of the view, read by reflection. For this
        // course they are 120 and 60, next to the 60 shown as days.
        assertEquals(120, (int) ReflectionHelpers.getField(ring, "max"));
        assertEquals(60f, (float) ReflectionHelpers.getField(ring, "progress"), 0f);
        assertEquals(View.VISIBLE, button(R.id.tv_question_goon).getVisibility());

        tabs.getTabAt(1).select();
        assertEquals("90", days.getText().toString());
        // A return for the same user keeps the tabs and the selected course.
        controller.pause().resume();
        // The sleep gives any reload started by resume time to reply, and idling runs its
        // main-thread work. A reload would then have reset the selection before the check.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        click(button(R.id.btn_action3));
        // btn_action3 passes the selected tab's course, here "2" for tab 1.
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("courseId"));
    }

    @Test
    public void abilityTest() throws Exception {
        practiceTab();
        click(button(R.id.btn_action1));
        AnswerQuestionActivity quiz = next(main, AnswerQuestionActivity.class);
        waitForText(quiz, "1/8");
        assertNotNull(findText(page(quiz, 0), "管理会计主要服务于："));
        // One answer out of eight is given, so the dialog counts 1 done and 7 undone. The server
        // scores that answer as right (trueNum 1).
        click(page(quiz, 0).findViewById(R.id.rb_action2));
        click(quiz.findViewById(R.id.btn_submit_answer));
        confirm("您已做1题，未做7题，是否交卷？");
        waitForToast("已经成功交卷");
        // Submitting finishes the quiz and opens AnswerCompleteActivity.
        assertTrue(quiz.isFinishing());

        AnswerCompleteActivity done = next(quiz, AnswerCompleteActivity.class);
        assertNotNull(findText(done, "练习类型：能力测试"));
        assertNotNull(findText(done, "本次练习，一共8道题您答对了"));
        assertNotNull(findText(done, "1道"));
        assertEquals(1, paper().get("trueNum").getAsInt());
    }

    @Test
    public void knowledgePointPractice() throws Exception {
        practiceTab();
        click(button(R.id.btn_action2));
        SelectSubjectActivity select = next(main, SelectSubjectActivity.class);
        RecyclerView chapters = select.findViewById(R.id.rv);
        // Two chapter rows are shown at first. Starting with nothing picked gives a toast and no
        // quiz.
        waitFor(() -> chapters.getAdapter().getItemCount() == 2);
        click(select.findViewById(R.id.btn_start_answer));
        waitForToast("请先选择章节");

        click(row(chapters, 0));
        // Opening chapter 0 adds its two subsection rows: 2 + 2 = 4.
        assertEquals(4, chapters.getAdapter().getItemCount());
        click(row(chapters, 3));
        // Opening the second chapter closes the first.
        assertEquals(4, chapters.getAdapter().getItemCount());
        // After chapter 1 opens and chapter 0 closes, the rows are chapter 0, chapter 1, "2.1" and
        // the second subsection, so position 2 holds "2.1".
        assertEquals("2.1 全面预算体系", ((TextView) row(chapters, 2).findViewById(R.id.tv_title)).getText().toString());
        click(row(chapters, 0));
        // Reopening chapter 0 puts "1.1" at position 1, and that subsection is picked. Its quiz
        // has three questions.
        click(row(chapters, 1));
        assertEquals("1.1 管理会计的职能", ((TextView) row(chapters, 1).findViewById(R.id.tv_title)).getText().toString());
        click(select.findViewById(R.id.btn_start_answer));
        assertTrue(select.isFinishing());
        AnswerQuestionActivity quiz = next(select, AnswerQuestionActivity.class);
        waitForText(quiz, "1/3");
        assertNotNull(findText(page(quiz, 2), "管理会计报告是否必须遵循统一的会计准则？"));
    }

    @Test
    public void pastPapers() throws Exception {
        practiceTab();
        click(button(R.id.btn_action3));
        HandBookListActivity books = next(main, HandBookListActivity.class);
        waitForText(books, "2024年管理会计真题（二）");
        assertNotNull(findText(books, "难度：较难"));
        // Next to the "较难" label, this checks that no row shows the difficulty label without a
        // value.
        assertNull(findText(books, "难度："));
        click(row(books.findViewById(R.id.recyclerView), 1));
        AnswerQuestionActivity quiz = next(books, AnswerQuestionActivity.class);
        // The second row opens the paper with handBookId "2", which has four questions.
        assertEquals("2", quiz.getIntent().getStringExtra("handBookId"));
        waitForText(quiz, "1/4");
        assertNotNull(findText(page(quiz, 0), "随业务量成正比例变动的成本是："));
    }

    @Test
    public void essaySelfTest() throws Exception {
        practiceTab();
        click(button(R.id.btn_action5));
        // btn_action5 shows a DialogFragment tagged "222" that reports two essay questions.
        // rb_num_2 asks for both of them.
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("222")).getView();
        assertNotNull(findText(dialog, "论述题自测-共(2)道"));
        click(dialog.findViewById(R.id.rb_num_2));
        click(dialog.findViewById(R.id.btn_start_answer));
        AnswerQuestionActivity quiz = next(main, AnswerQuestionActivity.class);
        waitForText(quiz, "1/2");
        ((EditText) page(quiz, 0).findViewById(R.id.et_answer)).setText("弹性预算按实际业务量调整后比较，评价更公允");
        ((EditText) page(quiz, 1).findViewById(R.id.et_answer)).setText("不知道");
        click(quiz.findViewById(R.id.btn_submit_answer));
        waitForToast("已经成功交卷");
        AnswerCompleteActivity done = next(quiz, AnswerCompleteActivity.class);
        assertNotNull(findText(done, "练习类型：论述题自测"));
        assertNotNull(findText(done, "本次练习，一共2道题您答对了"));
        assertEquals(1, paper().get("trueNum").getAsInt());
    }

    @Test
    public void mockExam() throws Exception {
        practiceTab();
        click(button(R.id.btn_action6));
        // btn_action6 shows the mock-exam dialog tagged "111". Starting with no source gives a
        // toast and starts nothing.
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("111")).getView();
        click(dialog.findViewById(R.id.btn_start_answer));
        waitForToast("请先选择来源");
        assertNull(shadowOf(main).getNextStartedActivity());

        click(dialog.findViewById(R.id.rb_level_1));
        click(dialog.findViewById(R.id.cb_type_1));
        // Level 1 with source 1 gives a two-question paper: one choice question and one essay.
        click(dialog.findViewById(R.id.btn_start_answer));
        AnswerQuestionActivity quiz = next(main, AnswerQuestionActivity.class);
        waitForText(quiz, "1/2");
        assertNotNull(findText(page(quiz, 0), "随业务量成正比例变动的成本是："));
        assertNotNull(findText(page(quiz, 1), "论述管理会计与财务会计的联系与区别。"));
    }

    @Test
    public void coursePractice() {
        // No user is logged in here. The course page's tab 4 holds the practice of the picked
        // subsection "1.2", which opens with answerAction 7 and three questions.
        CourseDetailsActivity course = openCourse("1");
        pickSubsection(course, "第一章 管理会计概论", "1.2 成本的分类");
        clickTab(course.findViewById(R.id.tab), 4);
        waitForText(course, "1.2 成本的分类 课后练习");
        click(course.findViewById(R.id.btn_start_answer));
        AnswerQuestionActivity quiz = next(course, AnswerQuestionActivity.class);
        assertEquals(7, quiz.getIntent().getIntExtra("answerAction", 0));
        waitForText(quiz, "1/3");
        assertNotNull(findText(page(quiz, 2), "水电费通常属于："));
    }

    @Test
    public void wrongQuestionBook() throws Exception {
        practiceTab();
        // Answers 1001 and 1004 are stored and 1002 is blank. The wrong-question book then counts
        // two questions.
        submitPaper("{\"answer\":[{\"answerId\":1001,\"content\":\"2\"},{\"answerId\":1002,\"content\":\"\"},{\"answerId\":1004,\"content\":\"1\"}]}");
        click(button(R.id.btn_action4));
        ErrorQuestionListActivity book = next(main, ErrorQuestionListActivity.class);
        waitForText(book, "共2题");
        RecyclerView list = book.findViewById(R.id.recyclerView);
        assertNotNull(findText(book, "管理会计主要服务于："));
        assertNotNull(findText(book, "下列不属于管理会计职能的是："));

        // Review: the user's C against the right B.
        View first = row(list, 0);
        String content = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
        click(first.findViewById(R.id.btn_parsing));
        AnswerQuestionActivity review = next(book, AnswerQuestionActivity.class);
        View page = page(review, 0);
        assertNotNull(findText(page, content));
        assertEquals("错", ((TextView) page.findViewById(R.id.tv_answer_status)).getText().toString());
        // A review page marks the answer "错" and hides the submit button.
        assertEquals(View.GONE, review.findViewById(R.id.btn_submit_answer).getVisibility());

        click(row(list, 0).findViewById(R.id.btn_remove));
        waitForToast("移除错题成功");
        waitForText(book, "共1题");
        // Clearing the toasts makes the next waitForToast wait for the second removal's toast
        // instead of matching the first one.
        ShadowToast.reset();
        click(row(list, 0).findViewById(R.id.btn_remove));
        waitForToast("移除错题成功");
        waitForText(book, "暂无数据");
        // After both removals, the list shows the empty text and the server holds no wrong
        // questions for the user.
        assertTrue(records("wrongQuestions", "userId", user.getUserId()).isEmpty());
    }

    @Test
    public void answerHistory() throws Exception {
        user = loginNewUser();
        // Question 1001 is answered "1" and 1002 is answered "0". One of the two is right, which
        // gives the 50% in the report.
        submitPaper("{\"answer\":[{\"answerId\":1001,\"content\":\"1\"},{\"answerId\":1002,\"content\":\"0\"}]}");
        main = openTab(R.id.rb_account);
        click(row(findText(main, "答题记录")));
        AnswerRecordListActivity records = next(main, AnswerRecordListActivity.class);
        waitForText(records, "能力测试");
        RecyclerView list = records.findViewById(R.id.recyclerView);

        click(row(list, 0).findViewById(R.id.btn_parsing));
        AnswerQuestionActivity review = next(records, AnswerQuestionActivity.class);
        waitForText(review, "1/2");
        assertEquals("对", ((TextView) page(review, 0).findViewById(R.id.tv_answer_status)).getText().toString());
        assertEquals("错", ((TextView) page(review, 1).findViewById(R.id.tv_answer_status)).getText().toString());
        // The stored content "0" is shown as "A", the zero-based index turned into a letter.
        assertEquals("A", ((TextView) page(review, 1).findViewById(R.id.tv_user_answer)).getText().toString());

        click(row(list, 0).findViewById(R.id.btn_report));
        AnswerCompleteActivity report = next(records, AnswerCompleteActivity.class);
        assertNotNull(findText(report, "本次练习，一共2道题您答对了"));
        // The 40 seconds sent by submitPaper over two questions gives the 20-second average.
        assertNotNull(findText(report, "正确率：50%    答题用时：40秒    平均用时：20秒"));
    }
}
