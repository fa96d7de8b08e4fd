/*
 * Binds eleven views by id into package-visible fields of MeetingDetailActivity: ten TextViews and
 * one ScrollView. unbind sets them all back to null. The one-argument constructor searches the
 * window's decor view, so the content layout must be set first. A missing or mistyped view throws
 * during construction.
 */
package com.dalralia.recordcommon.ui.meeting;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

public class MeetingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. Clearing it there makes any later unbind call throw.
   */
  private MeetingDetailActivity target;

  public MeetingDetailActivity_ViewBinding(MeetingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeetingDetailActivity_ViewBinding(MeetingDetailActivity target, View source) {
    this.target = target;

    // delete_btn is cast to TextView, so the layout may declare it as any TextView subclass, a
    // Button included.
    target.delete_btn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'delete_btn'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.liableUserName_tv = Utils.findRequiredViewAsType(source, R.id.liableUserName_tv, "field 'liableUserName_tv'", TextView.class);
    target.organizingUserName_tv = Utils.findRequiredViewAsType(source, R.id.organizingUserName_tv, "field 'organizingUserName_tv'", TextView.class);
    target.participants_tv = Utils.findRequiredViewAsType(source, R.id.participants_tv, "field 'participants_tv'", TextView.class);
    target.remark_tv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remark_tv'", TextView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.title_textview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'title_textview'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetingDetailActivity target = this.target;
    // Refuses a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference the activity holds, so none of its fields points into the old
    // hierarchy after unbind.
    target.delete_btn = null;
    target.name_tv = null;
    target.time_tv = null;
    target.address_tv = null;
    target.liableUserName_tv = null;
    target.organizingUserName_tv = null;
    target.participants_tv = null;
    target.remark_tv = null;
    target.date_tv = null;
    target.scrollView = null;
    target.title_textview = null;
  }
}
