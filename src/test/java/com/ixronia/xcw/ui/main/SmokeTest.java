package com.ixronia.xcw.ui.main;

import android.support.v4.view.ViewPager;

import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.account.GuideActivity;

import org.junit.Test;

public class SmokeTest extends AppTestCase {
    @Test
    public void guideThenMain() {
        GuideActivity guide = launch(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(3);
        click(guide.findViewById(R.id.enter));
        MainActivity main = next(guide, MainActivity.class);
        waitFor(() -> false);
    }
}
