/*
 * Binds three views by id into fields of AddMeetingWeekeyActivity and clears them in an unbind
 * that may run only once. The one-argument constructor searches the window's decor view.
 */
package com.dalralia.recordcommon.ui.meeting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

public class AddMeetingWeekeyActivity_ViewBinding implements Unbinder {
  private AddMeetingWeekeyActivity target;

  public AddMeetingWeekeyActivity_ViewBinding(AddMeetingWeekeyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMeetingWeekeyActivity_ViewBinding(AddMeetingWeekeyActivity target, View source) {
    this.target = target;

    target.content_et = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'content_et'", EditText.class);
    // The field names differ from the ids here: titleTv takes title_textview and saveBtn takes
    // save_btn. A missing id is reported under the field name.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AddMeetingWeekeyActivity target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_et = null;
    target.titleTv = null;
    target.saveBtn = null;
  }
}
