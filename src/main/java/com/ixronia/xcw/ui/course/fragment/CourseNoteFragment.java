package com.ixronia.xcw.ui.course.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCFragment;
import com.ixronia.xcw.http.ApiManager;

/**
 * 课堂笔记: shows the server's notes page for the subsection id passed in the "subjectId"
 * argument, at ApiManager's page address.
 */

public class CourseNoteFragment extends XCFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.course_note_fragment_layout;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        String subjectId = getArguments().getString("subjectId");
        WebView webView = getView(contentView, R.id.webview_note);
        // Links on the page open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiManager.getPageBaseUrl() + "h5/note.html?subjectId=" + subjectId);
    }
}
