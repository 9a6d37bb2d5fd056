/*
 * Shows the signed-in user's profile and lets it be edited in place. onCreate reads an XCUserInfo
 * from the userInfo extra, and initView fills the read-only TextViews and sets up the toolbar
 * button. Each press of that button calls editPersonalData with isEditData, which alternates
 * between opening the edit form filled from userInfo and posting the form to updateUserInfo. On
 * success, the cached login user from XCConfig is updated from the same params map and the screen
 * closes. genderType is shared between the RadioGroup listener and the save step.
 */
package com.ixronia.xcw.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.utils.KeyBoardUtil;
import com.ixronia.xcw.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 用户信息查看页面，具有编辑用户信息的功能
 */
public class MyDetailsActivity extends XCActivity {
    @BindView(R.id.mine_tv_name)
    TextView mMineTvName;
    @BindView(R.id.mine_edit_et_name)
    EditText mMineEditEtName;
    @BindView(R.id.mine_tv_gender)
    TextView mMineTvGender;
    @BindView(R.id.mine_edit_rg_gender)
    RadioGroup mMineEditRgGender;
    @BindView(R.id.mine_tv_email)
    TextView mMineTvEmail;
    @BindView(R.id.mine_edit_et_email)
    EditText mMineEditEtEmail;
    @BindView(R.id.mine_tv_mobile)
    TextView mMineTvMobile;
    @BindView(R.id.mine_tv_nickname)
    TextView mMineTvNickName;
    @BindView(R.id.mine_edit_et_nickname)
    EditText mMineEditEtNickName;
    @BindView(R.id.mine_tv_qq)
    TextView mMineTvQq;
    @BindView(R.id.mine_edit_et_qq)
    EditText mMineEditEtQq;
    @BindView(R.id.mine_msg_ll)
    LinearLayout mMineMsgLl;
    @BindView(R.id.mine_edit_ll)
    LinearLayout mine_edit_ll;
    @BindView(R.id.mine_tv_profession)
    TextView mMineTvProfession;
    @BindView(R.id.mine_edit_et_profession)
    EditText mMineEditEtProfession;

    /**
     * False while data is shown and true while the edit form is open; the toolbar button passes it
     * to editPersonalData, which flips it.
     */
    private boolean isEditData = false;
    /**
     * 1 for male and 2 for female, as in getSex(); set by the RadioGroup listener, which the
     * check() call made when editing starts normally fires.
     */
    private int genderType = 1; //默认性别是男生
    private XCUserInfo userInfo = null;
    public static final String SAVE_USERINFO_SUCCESS = "save_userinfo_success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_details_activity_layout);
        ButterKnife.bind(this);

        // initView reads userInfo directly, so callers must supply this extra.
        userInfo = (XCUserInfo) getIntent().getSerializableExtra("userInfo");

        initView();

    }

    private void initView() {
        initToolBar("个人资料");
        setRightClick("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast lets the same button's label alternate between edit and save.
                TextView tv = (TextView) v;
                editPersonalData(tv, isEditData);
            }
        });

        mMineTvName.setText(userInfo.getUserName());
        // Any sex value other than 1 is shown as female.
        if (userInfo.getSex() == 1) {
            mMineTvGender.setText("男");
        } else {
            mMineTvGender.setText("女");
        }
        // Unlike the name, these fields go through initItemView so empty values show a
        // placeholder; the mobile number is shown but has no edit field.
        initItemView(userInfo.getUserMobile(), mMineTvMobile);
        initItemView(userInfo.getNickName(), mMineTvNickName);
        initItemView(userInfo.getProfession(), mMineTvProfession);
        initItemView(userInfo.getEmail(), mMineTvEmail);
        initItemView(userInfo.getQq(), mMineTvQq);

        mMineEditRgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.mine_rb_gender_male) {
                    genderType = 1;
                } else {
                    genderType = 2;
                }
            }
        });
    }

    /***
     * 编辑用户资料
     * @param tv
     * @param isEdit 判断是开始编辑资料，还是结束编辑资料进行保存
     */
    private void editPersonalData(TextView tv, boolean isEdit) {
        if (!isEdit) {
            setToolBarTitle("编辑个人资料");
            tv.setText("保存");
            mMineMsgLl.setVisibility(View.GONE);
            mine_edit_ll.setVisibility(View.VISIBLE);
            isEditData = true;

            if (userInfo.getSex() == 1) {
                mMineEditRgGender.check(R.id.mine_rb_gender_male);
            } else {
                mMineEditRgGender.check(R.id.mine_rb_gender_female);
            }

            mMineEditEtName.setText(userInfo.getUserName());
            mMineEditEtNickName.setText(userInfo.getNickName());
            mMineEditEtProfession.setText(userInfo.getProfession());
            mMineEditEtEmail.setText(userInfo.getEmail());
            mMineEditEtQq.setText(userInfo.getQq());
        } else {
            KeyBoardUtil.hideSoftInput(this);
            setToolBarTitle("个人资料");
            tv.setText("编辑");
            // The flag and label are reset before the request is sent, so the next press starts a
            // new edit rather than another save.
            isEditData = false;

            // Final so the callback can copy the sent values into the cache; sex is sent as a
            // string, e.g. "2", and parsed back to 2 on success.
            final Map<String, String> params = new HashMap<>();
            params.put("userId", userInfo.getUserId());
            params.put("nickName", mMineEditEtNickName.getText().toString());
            params.put("userName", mMineEditEtName.getText().toString());
            params.put("sex", String.valueOf(genderType));
            params.put("profession", mMineEditEtProfession.getText().toString());
            params.put("email", mMineEditEtEmail.getText().toString());
            params.put("qq", mMineEditEtQq.getText().toString());

            XCNetUtil.postConvert(ApiManager.getConvertStringApi().updateUserInfo(params), new XCNetListener<String>() {
                @Override
                public void onNetSuccess(String entity) {
                    ToastUtil.showToast(getActivity(), "保存成功");
                    //保存用户成功后更新本地的用户信息缓存
                    XCUserInfo loginUser = XCConfig.getLoginUser();
                    loginUser.setNickName(params.get("nickName"));
                    loginUser.setUserName(params.get("userName"));
                    loginUser.setSex(Integer.parseInt(params.get("sex")));
                    loginUser.setProfession(params.get("profession"));
                    loginUser.setEmail(params.get("email"));
                    loginUser.setQq(params.get("qq"));
                    XCConfig.saveLoginUserInfo(loginUser);

                    getActivity().finish();
                }
            });
        }
    }


    /***
     * 刷新页面
     */
    private void refreshUserInfo() {
        // Copies sex, email and QQ from the form into userInfo and redraws mobile, gender, email
        // and QQ; unlike initItemView, it shows empty values as empty text rather than the
        // placeholder.
        userInfo.setSex(genderType);
        userInfo.setEmail(mMineEditEtEmail.getText().toString());
        userInfo.setQq(mMineEditEtQq.getText().toString());

        mMineTvMobile.setText(userInfo.getUserMobile());
        if (userInfo.getSex() == 1) {
            mMineTvGender.setText("男");
        } else {
            mMineTvGender.setText("女");
        }
        mMineTvEmail.setText(userInfo.getEmail());
        mMineTvQq.setText(userInfo.getQq());
    }

    /**
     * 判断临时用户数据是否有填写，如果没填写，设置"未填写"字样
     *
     * @param value
     * @param tv
     */
    private void initItemView(String value, TextView tv) {
        // Null and empty strings both show the placeholder, since TextUtils.isEmpty treats null as
        // empty.
        tv.setText(TextUtils.isEmpty(value) ? "未填写" : value);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including after a save
        // closes it.
        KeyBoardUtil.hideSoftInput(this);
    }

    public static boolean isMobile(String mobileNums) {
        // Accepts exactly eleven digits starting with 1: 12345678901 matches, while the ten-digit
        // 1234567890 does not.
        String telRegex = "^1[0-9]{10}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobileNums);
        return m.matches();
    }

    public static boolean isEmail(String str) {
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
