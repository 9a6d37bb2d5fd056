/*
 * Connects MyDetailsActivity's view fields to the views in a layout and later disconnects them
 * through the Unbinder contract. The constructor looks up each id under the given source view,
 * checks its type and stores it in the matching field of the target. unbind clears those same
 * fields and then drops the target reference. The constructor must run before the activity touches
 * any of these fields, and unbind may be called only once.
 */
package com.ixronia.xcw.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixronia.xcw.R;

/**
 * The type bound T lets the same binding serve MyDetailsActivity or a subclass of it, since every
 * field is assigned through the target.
 */
public class MyDetailsActivity_ViewBinding<T extends MyDetailsActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public MyDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view has another type, so a layout missing any of these fifteen views cannot be bound at
    // all.
    target.mMineTvName = Utils.findRequiredViewAsType(source, R.id.mine_tv_name, "field 'mMineTvName'", TextView.class);
    target.mMineTvNickName = Utils.findRequiredViewAsType(source, R.id.mine_tv_nickname, "field 'mMineTvNickName'", TextView.class);
    target.mMineTvGender = Utils.findRequiredViewAsType(source, R.id.mine_tv_gender, "field 'mMineTvGender'", TextView.class);
    target.mMineTvMobile = Utils.findRequiredViewAsType(source, R.id.mine_tv_mobile, "field 'mMineTvMobile'", TextView.class);
    target.mMineTvProfession = Utils.findRequiredViewAsType(source, R.id.mine_tv_profession, "field 'mMineTvProfession'", TextView.class);
    target.mMineTvEmail = Utils.findRequiredViewAsType(source, R.id.mine_tv_email, "field 'mMineTvEmail'", TextView.class);
    target.mMineTvQq = Utils.findRequiredViewAsType(source, R.id.mine_tv_qq, "field 'mMineTvQq'", TextView.class);
    target.mine_edit_ll = Utils.findRequiredViewAsType(source, R.id.mine_edit_ll, "field 'mine_edit_ll'", LinearLayout.class);
    target.mMineEditEtName = Utils.findRequiredViewAsType(source, R.id.mine_edit_et_name, "field 'mMineEditEtName'", EditText.class);
    target.mMineEditEtNickName = Utils.findRequiredViewAsType(source, R.id.mine_edit_et_nickname, "field 'mMineEditEtNickName'", EditText.class);
    target.mMineEditEtProfession = Utils.findRequiredViewAsType(source, R.id.mine_edit_et_profession, "field 'mMineEditEtProfession'", EditText.class);
    target.mMineEditEtEmail = Utils.findRequiredViewAsType(source, R.id.mine_edit_et_email, "field 'mMineEditEtEmail'", EditText.class);
    target.mMineEditEtQq = Utils.findRequiredViewAsType(source, R.id.mine_edit_et_qq, "field 'mMineEditEtQq'", EditText.class);
    target.mMineMsgLl = Utils.findRequiredViewAsType(source, R.id.mine_msg_ll, "field 'mMineMsgLl'", LinearLayout.class);
    target.mMineEditRgGender = Utils.findRequiredViewAsType(source, R.id.mine_edit_rg_gender, "field 'mMineEditRgGender'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMineTvName = null;
    target.mMineTvNickName = null;
    target.mMineTvGender = null;
    target.mMineTvMobile = null;
    target.mMineTvProfession = null;
    target.mMineTvEmail = null;
    target.mMineTvQq = null;
    target.mine_edit_ll = null;
    target.mMineEditEtName = null;
    target.mMineEditEtNickName = null;
    target.mMineEditEtProfession = null;
    target.mMineEditEtEmail = null;
    target.mMineEditEtQq = null;
    target.mMineMsgLl = null;
    target.mMineEditRgGender = null;

    this.target = null;
  }
}
