/*
 * Builds the account tab: fixed menu titles under a header that shows the stored login user's
 * name, mobile and icon, plus a logout footer that is added once a user id is stored. Item taps
 * are routed by their title string, and most entries are blocked by XCConfig.checkUnLogin. Tapping
 * the header fetches the full profile from the server and opens the details screen. Tapping the
 * icon opens PictureSelector for one cropped, compressed image; onUserIconResult reads that
 * selection, uploads it Base64-encoded, saves the returned icon URL into the stored login user and
 * redraws the header.
 */
package com.ixronia.xcw.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCApplication;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.app.XCFragment;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.account.AboutUsActivity;
import com.ixronia.xcw.ui.account.DownVideoRecordActivity;
import com.ixronia.xcw.ui.account.MyDetailsActivity;
import com.ixronia.xcw.ui.account.ReportBugListActivity;
import com.ixronia.xcw.ui.account.ShareAppActivity;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.bbs.activity.UserBbsListActivity;
import com.ixronia.xcw.ui.course.activity.CourseListActivity;
import com.ixronia.xcw.ui.pay.OrderListActivity;
import com.ixronia.xcw.ui.question.activity.AnswerRecordListActivity;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.ListUtil;
import com.ixronia.xcw.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends XCFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Kept as a field so onResume, the logout footer and the upload callback can reach the header
     * and footer layouts it holds.
     */
    AccountAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The titles double as routing keys: the click handler switches on these exact strings, so
        // a title changed here without its matching case leaves that row with no action.
        final List<String> dataList = new ArrayList<>();
        dataList.add("视频缓存");
        dataList.add("我的收藏");
        dataList.add("我的课程");
        dataList.add("我的帖子");
        dataList.add("答题记录");
        dataList.add("问题反馈");
        dataList.add("推荐给好友");
        dataList.add("清理缓存");
        dataList.add("关于我们");

        adapter = new AccountAdapter(R.layout.account_item_layout,dataList);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        // Inflated with a null parent, so layout params from the XML root are not applied before
        // the adapter takes it as its header.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.account_item_header_layout,null);
        // Filled before it is attached, so the first frame already shows the login state.
        refreshHeaderView(headerView);
        headerView.setOnClickListener(v -> {
            if (XCConfig.checkUnLogin(getActivity())){
                return;
            }
            // Only a logged-in tap gets here; the profile is fetched from the server instead of
            // read from the stored login user.
            loadData();
        });

        adapter.addHeaderView(headerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is taken as an index into dataList.
                String title = dataList.get(position);
                // Cache clearing, sharing and the about page open without a login; every other
                // entry stops here if checkUnLogin reports no login.
                if (title.equals("清理缓存") || title.equals("推荐给好友") || title.equals("关于我们")){
                    // 这些条目无需登录
                }else if (XCConfig.checkUnLogin(getActivity())){
                    return;
                }
                // Every title in dataList has a case here, and the strings must match exactly.
                switch (title){
                    case "视频缓存":
                        Intent intent = new Intent(getActivity(), DownVideoRecordActivity.class);
                        startActivity(intent);
                        break;
                    case "我的收藏":
                        intent = new Intent(getActivity(), CourseListActivity.class);
                        // The course list screen shows starred courses when it is given
                        // COURSE_TYPE_STAR.
                        intent.putExtra(CourseListActivity.KEY_COURSE_TYPE, CourseListActivity.COURSE_TYPE_STAR);
                        startActivity(intent);
                        break;
                    case "我的课程" :
                        startActivity(OrderListActivity.class);
                        break;
                    case "我的帖子":
                        startActivity(UserBbsListActivity.class);
                        break;
                    case "推荐给好友":
                        startActivity(ShareAppActivity.class);
                        break;
                    case "关于我们":
                        startActivity(AboutUsActivity.class);
                        break;
                    case "答题记录":
                        startActivity(AnswerRecordListActivity.class);
                        break;
                    case "问题反馈":
                        startActivity(ReportBugListActivity.class);
                        break;
                    case "清理缓存":
                        // The toast is shown before the PictureSelector cache directory is
                        // deleted, so it appears whatever the deletion does.
                        ToastUtil.showToast(getActivity(),"清理缓存成功");
                        PictureFileUtils.deleteCacheDirFile(getActivity());
                        break;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header each time the fragment comes back, so a login, logout or profile edit
        // made on another screen shows up; while a user id is stored, this call also adds the
        // logout footer.
        refreshHeaderView(adapter.getHeaderLayout());
    }

    /**
     * Binds each title string to the tv_title view of the row layout.
     */
    public class AccountAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public AccountAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_title,item);
        }
    }

    private void addLogoutLayout(){
        // refreshHeaderView calls this on every refresh while a user is stored, so the footer is
        // inflated only the first time or after logout has removed it.
        if (adapter.getFooterLayoutCount() == 0){
            View footerView = getActivity().getLayoutInflater().inflate(R.layout.account_item_logout_footer_layout,null);
            footerView.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header is redrawn after the token is cleared, and then the footer is
                    // removed so that a later login can add it again.
                    XCConfig.clearUserToken();
                    refreshHeaderView(adapter.getHeaderLayout());
                    adapter.removeAllFooterView();
                }
            });
            adapter.addFooterView(footerView);
        }
    }

    /**
     * Rebinds the given header view to the stored login user; the icon click listener is set again
     * on every call.
     */
    private void refreshHeaderView(View headerLayout){
        ImageView ivUserLogo = getView(headerLayout, R.id.iv_user_logo);
        TextView tvName = getView(headerLayout,R.id.tv_name);
        TextView tvMobile = getView(headerLayout,R.id.tv_mobile);
        final XCUserInfo userInfo = XCConfig.getLoginUser();

        // Only a logged-in user can pick an icon; the picker is started from the activity with
        // request code CHOOSE_REQUEST, and onUserIconResult parses the Intent it returns.
        ivUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!XCConfig.checkUnLogin(getActivity())){
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .enableCrop(true)// 是否裁剪
                            .compress(true)// 是否压缩
                            .compressMode(PictureConfig.LUBAN_COMPRESS_MODE)// 使用Luban压缩
                            .glideOverride(160, 160)// glide 加载宽高
                            .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });

        // Login is decided by the stored user id, not by userInfo; the mobile line below checks
        // userInfo itself for null.
        if (TextUtils.isEmpty(XCConfig.getXCUserId())){
            tvName.setText("请先登录");
            XCImageLoader.loadUserIcon(ivUserLogo,"");
        }else{
            tvName.setText(userInfo.getNickName());
            XCImageLoader.loadUserIcon(ivUserLogo,userInfo.getUserIcon());
            // Adding the footer here is why the logout button appears after any refresh that finds
            // a user.
            addLogoutLayout();
        }

        // INVISIBLE rather than GONE keeps the row's space, so the header keeps the same height
        // with or without a number.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserMobile())){
            tvMobile.setVisibility(View.INVISIBLE);
        }else{
            tvMobile.setVisibility(View.VISIBLE);
            tvMobile.setText(userInfo.getUserMobile());
        }
    }

    /**
     * Takes the PictureSelector result Intent, uploads the first picked image as the new icon, and
     * on success stores and shows the icon URL the server returns.
     */
    public void onUserIconResult(Intent data){
        XCApplication.getInstance().curActivity = getActivity();
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (!ListUtil.isEmpty(selectList)){
            // getCompressPath is used because the picker was opened with compress(true); with one
            // selection allowed, index 0 is the only image.
            String path = selectList.get(0).getCompressPath();
            Map<String,String> params = new HashMap<>();
            params.put("userId",XCConfig.getXCUserId());
            // The icon travels as Base64 text in the form map, not as a multipart file.
            params.put("userIcon",encode(path));
            XCNetUtil.postConvert(ApiManager.getConvertStringApi().updateUserInfo(params), new XCNetListener<String>() {
                @Override
                public void onNetSuccess(String entity) {
                    ToastUtil.showToast(getActivity(),"保存成功");
                    try {
                        // The reply carries the saved icon URL under userIcon; optString gives an
                        // empty string if that key is missing, and that string is then stored as
                        // the icon.
                        String imageUrl = new JSONObject(entity).optString("userIcon");
                        XCUserInfo userInfo = XCConfig.getLoginUser();
                        userInfo.setUserIcon(imageUrl);
                        // Saving comes before the refresh because refreshHeaderView reads the user
                        // back from XCConfig.
                        XCConfig.saveLoginUserInfo(userInfo);
                        refreshHeaderView(adapter.getHeaderLayout());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Decodes the file into a Bitmap, writes it out again as PNG and returns the bytes as Base64;
     * PNG ignores the quality value of 100, and the DEFAULT flag breaks the output into lines of
     * 76 characters.
     */
    private String encode(String path){
        //根据图片路径获得Bitmap对象
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        String encodeBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        try {
            // Recycling is safe at this point because the bytes have already been copied into the
            // array and the string.
            bitmap.recycle();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encodeBase64;
    }

    /**
     * Fetches the current user's profile by id and opens MyDetailsActivity with that profile as an
     * extra.
     */
    private void loadData(){
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getUserInfo(XCConfig.getXCUserId()),
                new XCNetListener<String>() {
                    @Override
                    public void onNetSuccess(String entity) {
                        String infoStr = "";
                        try {
                            // The profile is a nested JSON string under userInfoVo; a parse error
                            // or a missing key leaves infoStr empty, which leads to the failure
                            // toast.
                            infoStr  = new JSONObject(entity).optString("userInfoVo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(infoStr)){
                            ToastUtil.showToast(getActivity(),"获取个人信息失败");
                        }else{
                            XCUserInfo userInfo = GsonUtil.getObjByJson(XCUserInfo.class,infoStr);
                            Intent intent = new Intent(getActivity(),MyDetailsActivity.class);
                            // putExtra accepts XCUserInfo only because it is Parcelable or
                            // Serializable, so it must stay one of those.
                            intent.putExtra("userInfo",userInfo);
                            startActivity(intent);
                        }
                    }
                });
    }

}
