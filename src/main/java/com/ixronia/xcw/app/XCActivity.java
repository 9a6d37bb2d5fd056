/*
 * Base activity that screens extend to get view binding, typed view lookup, show and hide helpers
 * and a toolbar with a back button. setContentView binds annotated fields right after the layout
 * is inflated. initToolBar stores the toolbar and its title view, so it must run before
 * setToolBarTitle or the right-hand actions that rely on them.
 */
package com.ixronia.xcw.app;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixronia.xcw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class XCActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TextView tv_title;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after super has inflated the layout, so annotated fields in subclasses
        // resolve against the views just created.
        ButterKnife.bind(this);

    }

    public final <E extends View> E getView(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result, not here.
        return (E) findViewById(id);
    }

    public final <E extends View> E getView(View view, int id) {
        return (E) view.findViewById(id);
    }

    public final void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public final void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * 初始化toolBar
     */
    protected void initToolBar(String title) {
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        tv_title = getView(mToolbar, R.id.tv_title);
        tv_title.setText(title);
        // The built-in title is blanked so that only the custom tv_title text shows.
        mToolbar.setTitle("");
        this.setSupportActionBar(mToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.icon_back);
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    protected void setToolBarTitle(String title) {
        // Needs initToolBar to have run first, since tv_title is assigned only there.
        tv_title.setText(title);
    }

    protected void setRightClick(String text, View.OnClickListener onClickListener) {
        // Does nothing if initToolBar has not run yet, because mToolbar is still null.
        if (mToolbar != null) {
            TextView tv_right = getView(mToolbar, R.id.tv_right);
            showView(tv_right);
            tv_right.setText(text);
            tv_right.setOnClickListener(onClickListener);
        }
    }


    protected void setRightClick(int resId, View.OnClickListener onClickListener) {
        if (mToolbar != null) {
            ImageView iv_right = getView(mToolbar, R.id.iv_right);
            showView(iv_right);
            iv_right.setImageResource(resId);
            iv_right.setOnClickListener(onClickListener);
        }
    }

    protected JSONObject getJSONObject(String jsonStr) {
        JSONObject json = null;
        try {
            // Malformed input only prints the stack trace and returns null, so callers must check
            // the result before use.
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * 启动一个Activity
     */
    public void startActivity(Class activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }
}
