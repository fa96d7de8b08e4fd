/*
 * Connects AddProjectActivity's three view fields to views found by id under a root view, and sets
 * them back to null on unbind.
 */
package com.dalralia.recordcommon.ui.project;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

public class AddProjectActivity_ViewBinding implements Unbinder {
  private AddProjectActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set before
   * this runs.
   */
  public AddProjectActivity_ViewBinding(AddProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddProjectActivity_ViewBinding(AddProjectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.project_name_et = Utils.findRequiredViewAsType(source, R.id.project_name_et, "field 'project_name_et'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AddProjectActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.project_name_et = null;
    target.titleTv = null;
    target.saveBtn = null;
  }
}
