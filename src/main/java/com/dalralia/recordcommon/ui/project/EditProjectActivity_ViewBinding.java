/*
 * Connects EditProjectActivity's name field, title and save button to views found by id under a
 * root view, and clears them on unbind.
 */
package com.dalralia.recordcommon.ui.project;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

public class EditProjectActivity_ViewBinding implements Unbinder {
  private EditProjectActivity target;

  public EditProjectActivity_ViewBinding(EditProjectActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public EditProjectActivity_ViewBinding(EditProjectActivity target, View source) {
    this.target = target;

    // Throws if a view id is missing or the view has the wrong type, naming the field in the
    // message.
    target.project_name_et = Utils.findRequiredViewAsType(source, R.id.project_name_et, "field 'project_name_et'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    EditProjectActivity target = this.target;
    // Throws when unbind runs a second time, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.project_name_et = null;
    target.titleTv = null;
    target.saveBtn = null;
  }
}
