/*
 * Lets a user write a forum post: pick one of four categories, enter a title and content,
 * optionally attach images, then send it with the toolbar's right button. Images are chosen with
 * PictureSelector, and the picker's result replaces selectList, which both the grid adapter and
 * the encoder read. On send, sendBbs checks the fields and then either posts at once with an empty
 * imageUrl or first runs base64Encode. That method encodes each image off the main thread, joins
 * the results with commas and then calls sendAddPost. A successful post shows a toast and closes
 * the screen.
 */
package com.ixronia.xcw.ui.bbs.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.select.FullyGridLayoutManager;
import com.ixronia.xcw.image.select.GridImageAdapter;
import com.ixronia.xcw.utils.DialogUtil;
import com.ixronia.xcw.utils.ListUtil;
import com.ixronia.xcw.utils.ToastUtil;
import com.ixronia.xcw.view.dialog.XCLoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 发帖
 */

public class AddBbsActivity extends XCActivity {
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.edit_content)
    EditText editContent;
    //九宫格照片
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //主题分类
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Grid of the chosen images. Its list is set again in onActivityResult because selectList is
     * reassigned to a new list there rather than changed in place.
     */
    private GridImageAdapter adapter;
    //选择图片最大上传数
    private int maxSelectNum = 3;
    /**
     * Shared by the grid adapter, the picker (as its preselected media) and base64Encode; each
     * picker result replaces it as a whole.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Position of the chosen category in showTypeDialog's array, 0 to 3; -1 means none has been
     * chosen yet, and sendBbs refuses to send.
     */
    private int typeId = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_add_activity_layout);

        initToolBar("发帖");
        // The right toolbar button is the only way a send is started.
        setRightClick("发送",v->{
            sendBbs();
        });

        initRecyclerView();
    }

    /**
     * Checks category, then title, then content, and stops at the first failure with a toast. Text
     * made only of spaces passes, because TextUtils.isEmpty only tests for zero length.
     */
    private void sendBbs() {
        if (typeId == -1) {
            ToastUtil.showToast(getActivity(),"请先选择主题分类");
            return;
        }

        String bbsTitle = editTitle.getText().toString();
        if (TextUtils.isEmpty(bbsTitle)) {
            ToastUtil.showToast(getActivity(),"请先填写标题");
            return;
        }

        String bbsContent = editContent.getText().toString();
        if (TextUtils.isEmpty(bbsContent)) {
            ToastUtil.showToast(getActivity(),"请先填写帖子内容");
            return;
        }

        // With images attached, the post waits until base64Encode finishes; with none, imageUrl is
        // sent as an empty string.
        if (!ListUtil.isEmpty(selectList)) {
            base64Encode();
        } else {
            sendAddPost("");
        }


    }

    /**
     * 发送帖子
     * @param url
     */
    private void sendAddPost(String url) {
        // The fields are read again here rather than passed in, so the text sent is whatever the
        // fields hold once encoding has finished.
        String bbsTitle = editTitle.getText().toString();
        String bbsContent = editContent.getText().toString();

        HashMap<String,String> map = new HashMap<>();
        map.put("userinfoId", XCConfig.getXCUserId());
        map.put("typeId",typeId + "");
        map.put("title",bbsTitle);
        map.put("content",bbsContent);
        // url is either empty or the comma-joined Base64 image data, not a link.
        map.put("imageUrl",url);

        // Only the success callback is overridden here, so the screen closes only after the server
        // accepts the post.
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().sendBbs(map), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                ToastUtil.showToast(getActivity(),"帖子发送成功");
                getActivity().finish();
            }
        });
    }

    @OnClick({R.id.tv_type,R.id.btn_add_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                // 选择主题分类
                showTypeDialog();
                break;
            case R.id.btn_add_pic:
                // 添加照片
                onAddPicClickListener.onAddPicClick();
                break;
        }
    }

    /**
     * 选择主题分类
     */
    private void showTypeDialog() {
        // typeId is the position in this array, so reordering the items changes the ids sent to
        // the server.
        final String[] items = {"考试动态","考试指南","考试交流","职场交流"};
        DialogUtil.showListDialog(getActivity(), "选择主题分类",
                items,
                (dialogInterface, i) -> {
                    // Choosing the third entry, for example, stores typeId 2 and shows that
                    // entry's label.
                    typeId = i;
                    tvType.setText(items[i]);
                });
    }


    /**
     * Used both by the grid adapter and by the btn_add_pic button, so both open the same picker.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Passing selectList keeps earlier choices preselected; the new list comes back
            // through onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(getActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .maxSelectNum(3)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                    .glideOverride(160, 160)
                    .selectionMedia(selectList)
                    .previewEggs(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    /**
     * Four columns per row. The adapter gets the same list instance and the selection limit.
     */
    private void initRecyclerView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 4,  // 每行显示的个数
                GridLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(getActivity(), onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The preview opens at the tapped position and only when there is at least one
                // image.
                if (selectList.size() > 0) {
                    PictureSelector.create(getActivity())
                            .externalPicturePreview(position, selectList);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtil.isEmpty(selectList)) {
                        showView(recyclerView);
                    } else {
                        hideView(recyclerView);
                    }

                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Base64 转码
     */
    private void base64Encode() {
        // The dialog stays up for the whole encode and is dismissed on both completion and error.
        XCLoadingDialog dialog = new XCLoadingDialog(getActivity());
        dialog.show();

        // Each selected image is turned into a Base64 string on the io scheduler; the strings
        // arrive on the main thread in list order.
        Observable.from(selectList).map(new Func1<LocalMedia, String>() {
            @Override
            public String call(LocalMedia media) {
                String path = media.getPath();
                // Uses the compressed file when the picker made one, so the smaller copy is the
                // one encoded.
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                }

                return encode(path);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    // A new Subscriber, and so an empty builder, is made on every base64Encode
                    // call, so a second send starts from empty.
                    StringBuilder imgUrlSb = new StringBuilder();

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                        // The post is sent only after every image is encoded; onError dismisses
                        // the dialog, says so and sends nothing.
                        sendAddPost(imgUrlSb.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        ToastUtil.showToast(getActivity(),"图片处理失败，请重新选择");
                    }

                    @Override
                    public void onNext(String s) {
                        // Commas go only between items: three images give "a,b,c".
                        if (imgUrlSb.length() != 0) {
                            imgUrlSb.append(",");
                        }
                        imgUrlSb.append(s);
                    }
                });

    }

    /**
     * Decodes the whole file into a Bitmap, writes it to memory as PNG and returns it as Base64.
     * DEFAULT flags insert a line break every 76 characters.
     */
    private String encode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //参数 --> 压缩格式，压缩质量，压缩的数据存放到的流中
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
        // PNG is lossless, so the quality value 70 above is ignored and these bytes hold the full
        // image.
        byte[] bytes = baos.toByteArray();

        try {
            // Recycling frees the bitmap's pixels once the bytes have been copied out; closing a
            // ByteArrayOutputStream has no effect.
            bitmap.recycle();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
