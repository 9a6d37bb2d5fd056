/*
 * Base fragment of the tabs and the course pages. onCreateView inflates getLayoutId(), binds the
 * annotated fields to that view and then hands it to initView. getView(View,int) and
 * startActivity(Class) work as in XCActivity.
 */
package com.ixronia.xcw.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class XCFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }

    /**
     * 布局文件
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面,此时注解的View已绑定
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    public final <E extends View> E getView(View view, int id) {
        return (E) view.findViewById(id);
    }

    /**
     * 启动一个Activity
     */
    public void startActivity(Class activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }
}
