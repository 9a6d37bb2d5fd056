/*
 * Dialog for starting a practice run. The user picks a difficulty level from a radio group and one
 * or both question sources from checkboxes, and the start button launches AnswerQuestionActivity
 * with answer action 6. setCourseId must be called before the dialog is shown, because it sets the
 * arguments; the course id is copied into the intent when the start button is pressed. The radio
 * listener updates level, which is read at launch, and the sources are collected into a JSON object
 * at launch time.
 */
package com.ixronia.xcw.ui.question.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixronia.xcw.R;
import com.ixronia.xcw.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择乐高测试
 *
 */

public class ChooseLegoTestDialogFragment extends DialogFragment {
    @BindView(R.id.rb_power)
    RadioGroup rbPower;
    @BindView(R.id.cb_type_0)
    CheckBox cb_type_0;
    @BindView(R.id.cb_type_1)
    CheckBox cb_type_1;
    private String mCourseId;
    /**
     * Chosen level, 0 until another radio is checked; it is sent as a string, so 2 becomes "2".
     */
    private int level = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCourseId = getArguments().getString("courseId");
        }
        // No frame, a Holo light theme and the transparent window background set below leave the
        // layout's own drawing as the only visible dialog surface.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.question_choose_lego_test_dialog_layout, container);
        ButterKnife.bind(this, view);
        rbPower.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_level_0:
                        level = 0;
                        break;
                    case R.id.rb_level_1:
                        level = 1;
                        break;
                    case R.id.rb_level_2:
                        level = 2;
                        break;
                }
            }
        });
        // A tap on the root view, outside any child that handles its own clicks, closes the
        // dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_start_answer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_answer:
                JSONObject sourceJson = new JSONObject();
                try {
                    JSONArray jsonArray = new JSONArray();
                    // With both boxes checked the result is
                    // {"source":[{"source":"0"},{"source":"1"}]}; with only the second checked it
                    // is {"source":[{"source":"1"}]}.
                    if (cb_type_0.isChecked()) {
                        JSONObject json = new JSONObject();
                        json.put("source", "0");
                        jsonArray.put(json);
                    }
                    if (cb_type_1.isChecked()) {
                        JSONObject json = new JSONObject();
                        json.put("source", "1");
                        jsonArray.put(json);
                    }
                    // With neither source checked the method returns after the toast, so the
                    // dialog stays open and nothing is started.
                    if (jsonArray.length() == 0) {
                        ToastUtil.showToast(getActivity(), "请先选择来源");
                        return;
                    }
                    sourceJson.put("source", jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
                intent.putExtra("courseId", mCourseId);
                intent.putExtra("answerAction", AnswerQuestionActivity.ANSWERACTION_EXAM);
                intent.putExtra("level", "" + level);
                intent.putExtra("source", sourceJson.toString());
                startActivity(intent);
            // The start case has no break, so after launching it falls through to here and the
            // dialog is dismissed, the same way the cancel button closes it.
            default:
                dismiss();
                break;
        }
    }

    /**
     * Stores the course id that goes into the launch intent, also in the arguments, which outlive
     * a recreation of the dialog; without this call the extra is sent as null.
     */
    public void setCourseId(String mCourseId) {
        this.mCourseId = mCourseId;
        Bundle args = new Bundle();
        args.putString("courseId", mCourseId);
        setArguments(args);
    }
}
