/*
 * Connects AddMemberActivity's view fields to the views of its layout and releases them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument form looks
 * up each id under the given root and fails if a view is missing or has the wrong type. unbind
 * clears every field and may run only once.
 */
package com.dalralia.recordcommon.ui.member;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
  private AddMemberActivity target;

  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Some ids differ from the field names: super_admin_layout fills uper_amdin_layout and
   * admin_layout fills amdin_layout, so renaming either side means changing this mapping. The
   * activity's initViews and initListener dereference these fields, so this must run before them.
   */
  public AddMemberActivity_ViewBinding(AddMemberActivity target, View source) {
    this.target = target;

    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", Button.class);
    target.nickname_et = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nickname_et'", EditText.class);
    target.moblie_et = Utils.findRequiredViewAsType(source, R.id.moblie_et, "field 'moblie_et'", EditText.class);
    target.super_admin_iv = Utils.findRequiredViewAsType(source, R.id.super_admin_iv, "field 'super_admin_iv'", ImageView.class);
    target.uper_amdin_layout = Utils.findRequiredViewAsType(source, R.id.super_admin_layout, "field 'uper_amdin_layout'", LinearLayout.class);
    target.amdin_layout = Utils.findRequiredViewAsType(source, R.id.admin_layout, "field 'amdin_layout'", LinearLayout.class);
    target.admin_iv = Utils.findRequiredViewAsType(source, R.id.admin_iv, "field 'admin_iv'", ImageView.class);
    target.liable_iv = Utils.findRequiredViewAsType(source, R.id.liable_iv, "field 'liable_iv'", ImageView.class);
    target.liable_layout = Utils.findRequiredViewAsType(source, R.id.liable_layout, "field 'liable_layout'", LinearLayout.class);
    target.title_textview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'title_textview'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMemberActivity target = this.target;
    // target is cleared on the first call, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save_btn = null;
    target.nickname_et = null;
    target.moblie_et = null;
    target.super_admin_iv = null;
    target.uper_amdin_layout = null;
    target.amdin_layout = null;
    target.admin_iv = null;
    target.liable_iv = null;
    target.liable_layout = null;
    target.title_textview = null;
  }
}
