/*
 * Shows one feedback entry: the question with its date, the reply with its date, and any attached
 * images in a three-column grid that opens a full-screen preview on tap. The entry id comes from
 * the launching intent, and the data is fetched once in onCreate. Every view is filled only inside
 * the success callback, after the reply parses into a ReportBugBean.
 */
package com.ixronia.xcw.ui.account;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.select.GridPhotoAdapter;
import com.ixronia.xcw.ui.account.bean.ReportBugBean;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.ToastUtil;
import com.ixronia.xcw.utils.XCDateUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportBugDetailsActivity extends XCActivity {

    @BindView(R.id.tv_question_time)
    TextView tvQuestionTime;
    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.tv_answer_time)
    TextView tvAnswerTime;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_bug_details);
        initToolBar("问题详情");
        // -1 marks a missing id: the toast is shown and nothing is loaded, leaving the screen
        // empty but open.
        int id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            ToastUtil.showToast(getActivity(), "参数错误");
        } else {
            loadData(id);
        }
    }

    private void loadData(int id) {
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getUserFeedbackInfo(id), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                ReportBugBean bean = GsonUtil.getObjByJson(ReportBugBean.class, entity);
                // A null bean leaves every view as the layout defines it.
                if (bean != null) {
                    final RecyclerView imgRecyView = getView(R.id.recyclerView);
                    // Hidden first so an entry without images shows no grid; it becomes visible
                    // only once the URL list is parsed.
                    imgRecyView.setVisibility(View.GONE);
                    String imageUrls = bean.getImgeUrl();
                    if (!TextUtils.isEmpty(imageUrls)) {
                        // Empty pieces are skipped, so "a,,b" yields the two URLs a and b. urlList
                        // feeds the grid and selectList feeds the preview, and both grow together
                        // so a tapped position means the same image in each.
                        String[] urls = imageUrls.split(",");
                        final List<LocalMedia> selectList = new ArrayList<>();
                        List<String> urlList = new ArrayList<>();
                        for (int i = 0; i < urls.length; i++) {
                            if (!TextUtils.isEmpty(urls[i])) {
                                urlList.add(urls[i]);
                                LocalMedia media = new LocalMedia();
                                media.setPath(urls[i]);
                                selectList.add(media);
                            }
                        }

                        imgRecyView.setVisibility(View.VISIBLE);
                        GridPhotoAdapter adapter = new GridPhotoAdapter(urlList);
                        imgRecyView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        imgRecyView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                PictureSelector.create(getActivity())
                                        .externalPicturePreview(position, selectList);
                            }
                        });
                        // The spacing decoration takes three columns to match the layout manager
                        // above.
                        imgRecyView.addItemDecoration(new GridSpacingItemDecoration(3, 15, false));
                    }

                    tvQuestionTitle.setText(bean.getContent());
                    tvQuestionTime.setText(XCDateUtil.formatDate(bean.getCreateTime(), "yyyy-MM-dd"));

                    tvAnswer.setText(bean.getAnwserContent());
                    // A zero update time leaves the answer date blank rather than passing it to
                    // formatDate.
                    if(bean.getUpdateDate()==0){
                        tvAnswerTime.setText("");
                    }else{
                        tvAnswerTime.setText(XCDateUtil.formatDate(bean.getUpdateDate(), "yyyy-MM-dd"));
                    }
                }
            }
        });
    }
}
