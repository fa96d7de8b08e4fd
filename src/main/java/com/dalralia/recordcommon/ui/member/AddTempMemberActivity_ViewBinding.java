/*
 * Attaches AddTempMemberActivity's nickname field and save button to their layout views, looked up
 * under the given root or the activity's decor view. It clears them in unbind, which throws if it
 * is called a second time.
 */
package com.dalralia.recordcommon.ui.member;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

public class AddTempMemberActivity_ViewBinding implements Unbinder {
  private AddTempMemberActivity target;

  public AddTempMemberActivity_ViewBinding(AddTempMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTempMemberActivity_ViewBinding(AddTempMemberActivity target, View source) {
    this.target = target;

    target.nickname_et = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nickname_et'", EditText.class);
    // The save_btn id fills the field saveBtn; the activity's listener setup dereferences it.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AddTempMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname_et = null;
    target.saveBtn = null;
  }
}
