/*
 * Hosts four tab fragments declared in its layout and shows exactly one at a time as the bottom
 * radio group changes, starting with the home tab. onCreate sets the layout, looks up the
 * fragments and sets up FileDownloader before wiring the radio group, so all four fragment fields
 * are filled before any tab switch. It also forwards a course id that arrives in a new intent to
 * the course details screen, and passes one specific activity result to the account fragment.
 */
package com.ixronia.xcw.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.config.PictureConfig;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.ui.course.activity.CourseDetailsActivity;

/**
 * App 主界面
 */
public class MainActivity extends XCActivity {

    @BindView(R.id.rg_tab_menu)
    RadioGroup rg_tab_menu;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initFragment();

        FileDownloader.setup(getActivity());

        rg_tab_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onTabChanged(group, checkedId);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A non-empty courseId extra opens CourseDetailsActivity; a missing or empty one leaves
        // the current screen as it is.
        String courseId = intent.getStringExtra("courseId");
        if (!TextUtils.isEmpty(courseId)) {
            Intent i = new Intent(this, CourseDetailsActivity.class);
            i.putExtra("courseId", courseId);
            startActivity(i);
        }
    }

    private HomeFragment mHomeFragment;
    private QuestionFragment mQuestionFragment;
    private BBsFragment mBBsFragment;
    private AccountFragment mAccountFragment;

    private void initFragment() {
        // The fragments are taken from the layout by id rather than created here; showFragment
        // hides all four, so it relies on every lookup succeeding.
        mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fm_home);
        mQuestionFragment = (QuestionFragment) getSupportFragmentManager().findFragmentById(R.id.fm_question);
        mBBsFragment = (BBsFragment) getSupportFragmentManager().findFragmentById(R.id.fm_bbs);
        mAccountFragment = (AccountFragment) getSupportFragmentManager().findFragmentById(R.id.fm_account);
        showFragment(mHomeFragment);
    }

    /**
     * Hiding all four and then showing the target in one transaction leaves exactly one visible,
     * whatever was showing before; commitAllowingStateLoss lets the switch go through even after
     * state is saved, but that switch is not kept in the saved state.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(mHomeFragment);
        ft.hide(mQuestionFragment);
        ft.hide(mBBsFragment);
        ft.hide(mAccountFragment);
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * An id outside the four tab buttons falls through and leaves the visible fragment unchanged.
     */
    public void onTabChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            case R.id.rb_home:
                showFragment(mHomeFragment);
                break;
            case R.id.rb_question:
                showFragment(mQuestionFragment);
                break;
            case R.id.rb_bbs:
                showFragment(mBBsFragment);
                break;
            case R.id.rb_account:
                showFragment(mAccountFragment);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 with RESULT_OK reaches AccountFragment.onUserIconResult; all other
        // results stop at the superclass call.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            mAccountFragment.onUserIconResult(data);
        }
    }


}
