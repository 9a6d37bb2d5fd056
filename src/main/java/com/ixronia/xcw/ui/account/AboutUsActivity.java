/*
 * Static about-us screen: it only inflates its layout and sets the toolbar title, with no data
 * loading or click handling.
 */
package com.ixronia.xcw.ui.account;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;

public class AboutUsActivity extends XCActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_layout);
        initToolBar("关于我们");
    }
}
