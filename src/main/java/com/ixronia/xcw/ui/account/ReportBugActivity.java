/*
 * Feedback form with optional screenshots: the user writes text, may give a phone number, and
 * picks images through the picture selector into a four-column grid. On submit with images
 * selected, each image is read on an I/O thread, re-encoded as PNG and turned into Base64. The
 * strings are joined with commas on the main thread and posted together with the text; without
 * images the post goes out with an empty image field. selectList is shared by the grid adapter,
 * the preview and the picker, and each picker result replaces it. A successful post returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.ixronia.xcw.ui.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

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

public class ReportBugActivity extends XCActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    private int maxSelectNum = 3;
    /**
     * Replaced in onActivityResult by each picker result, after which the adapter is handed the
     * new list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_bug);
        initToolBar("意见反馈");
        initRecyclerView();
    }

    /**
     * With images, the post is sent later from base64Encode's completion; without them it is sent
     * at once with an empty image string.
     */
    public void onSubmitClick(View view) {
        String content = editContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getActivity(), "请填写反馈内容");
            return;
        }
        if (!ListUtil.isEmpty(selectList)) {
            base64Encode();
        } else {
            sendAddPost("");
        }
    }

    /**
     * Re-reads and re-checks the content itself, so both the direct path and the asynchronous path
     * post the text as it is at send time.
     */
    private void sendAddPost(String imgUrl) {
        String content = editContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getActivity(), "请填写反馈内容");
            return;
        }
        String phone = editPhone.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", XCConfig.getXCUserId());
        map.put("content", content);
        map.put("phone", phone);
        // imgUrl holds the comma-joined Base64 image data, or an empty string when no images were
        // picked.
        map.put("imgeUrl", imgUrl);
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().addFeedback(map), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                ToastUtil.showToast(getActivity(), "添加成功");
                setResult(RESULT_OK);
                getActivity().finish();
            }
        });
    }

    /**
     * 初始化图片列表
     */
    private void initRecyclerView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(),
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(getActivity(), onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    PictureSelector.create(getActivity())
                            .externalPicturePreview(position, selectList);
                }
            }
        });
    }

    /**
     * 添加图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // selectionMedia passes the current picks so they open pre-selected, and the result
            // arrives in onActivityResult under CHOOSE_REQUEST.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the selection and the grid
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtil.isEmpty(selectList)) {
                        // The grid is shown only while at least one image is picked; an empty
                        // result hides it entirely.
                        showView(recyclerView);
                    } else {
                        hideView(recyclerView);
                    }
                    // The adapter still holds the previous list object, so it must be handed the
                    // new one before the refresh.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void base64Encode() {
        final XCLoadingDialog dialog = new XCLoadingDialog(getActivity());
        dialog.show();
        // Images are encoded one at a time in list order on an I/O thread, and the results are
        // delivered in the same order on the main thread.
        Observable.from(selectList).map(new Func1<LocalMedia, String>() {
            @Override
            public String call(LocalMedia localMedia) {
                String path = localMedia.getPath();
                if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                }
                return encode(path);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            StringBuilder imgUrlSb = new StringBuilder();

            @Override
            public void onCompleted() {
                dialog.dismiss();
                sendAddPost(imgUrlSb.toString());
            }

            @Override
            public void onError(Throwable e) {
                // On any failure the dialog closes, nothing is posted and a toast says so, so the
                // user stays on the form.
                dialog.dismiss();
                ToastUtil.showToast(getActivity(), "图片处理失败，请重新选择");
            }

            @Override
            public void onNext(String s) {
                // A comma goes before every string except the first: three images A, B and C give
                // "A,B,C", with no leading or trailing comma.
                if (imgUrlSb.length() != 0) {
                    imgUrlSb.append(",");
                }
                imgUrlSb.append(s);
            }
        });
    }

    private String encode(String path) {
        // Decodes the full image file, re-encodes it as PNG into memory and returns the Base64
        // text of those bytes.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
        byte[] bytes = baos.toByteArray();
        try {
            // The bitmap is recycled once its bytes have been copied out, which releases its pixel
            // memory before the next image is decoded.
            bitmap.recycle();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
