/*
 * Lets the user search courses either by typed text or by tapping a hot-search tag. After the
 * layout is set, a request for hot searches fills a TagFlowLayout with the "hotName" of each entry
 * in "hotVoList". If that array is missing or empty, the layout is hidden instead. Both the typed
 * query and a tapped tag go through search, which opens the course list with the query as an
 * extra.
 */
package com.ixronia.xcw.ui.main.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.course.activity.CourseListActivity;
import com.ixronia.xcw.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends XCActivity {

    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowlayout;

    @BindView(R.id.edit_content)
    EditText editContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_search_activity_layout);
        initFlowLayout();
    }

    @OnClick(R.id.iv_back)
    public void back(View view){
        getActivity().finish();
    }
    public void initFlowLayout() {
        // init TagFlowLayout


        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getHotSearch(), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String s) {
                JSONObject jsonObject = getJSONObject(s);
                // optJSONArray returns null when the key is absent or not an array, and the check
                // below treats that the same as an empty list.
                JSONArray array = jsonObject.optJSONArray("hotVoList");
                if (array == null || array.length() == 0) {
                    // hidden the flowlayout
                    mFlowlayout.setVisibility(View.GONE);
                } else {


                    // The same final list backs both the tag adapter and the click listener, so a
                    // tag's position maps straight to its name.
                    final List<String> mVals = new ArrayList<>();
                    // Entries that are not JSON objects are skipped, so mVals can be shorter than
                    // the array; tag positions index mVals, not the raw array.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            mVals.add(item.optString("hotName"));
                        }
                    }
                    mFlowlayout.setAdapter(new TagAdapter<String>(mVals) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            // Inflating against the flow layout with attachToRoot false applies
                            // the tag layout's parameters without attaching the view here.
                            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.search_tag_item_layout,
                                    mFlowlayout, false);
                            tv.setText(o);
                            return tv;
                        }
                    });

                    mFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            search(mVals.get(position));
                            return false;
                        }
                    });

                }
            }
        });
    }

    public void onSearchClick(View view) {
        String str = editContent.getText().toString();
        // isEmpty is true for null or "", so a query made only of spaces still passes and is
        // searched.
        if(TextUtils.isEmpty(str)){
            ToastUtil.showToast(getActivity(),"请先输入搜索内容");
        }else{
            search(str);
        }
    }

    public void search(String str){
        Intent intent = new Intent(getActivity(),CourseListActivity.class);
        // The fixed type value 148 travels with searchText, so CourseListActivity receives both
        // the type and the query in one intent.
        intent.putExtra(CourseListActivity.KEY_COURSE_TYPE,CourseListActivity.COURSE_TYPE_SEARCH);
        intent.putExtra("searchText",str);
        startActivity(intent);
    }
}
