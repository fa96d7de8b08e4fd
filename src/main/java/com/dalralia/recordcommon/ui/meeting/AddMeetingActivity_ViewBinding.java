/*
 * Looks up nineteen views by resource id and stores each one in a package-visible field of
 * AddMeetingActivity, then sets all of them back to null in unbind. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any root it is
 * given. Binding must happen after the layout is in place, and unbind may run only once per
 * instance.
 */
package com.dalralia.recordcommon.ui.meeting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.view.MyGridView;

public class AddMeetingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and null afterwards marks
   * the binding as spent.
   */
  private AddMeetingActivity target;

  public AddMeetingActivity_ViewBinding(AddMeetingActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as root, so every id
    // is searched across the whole window. The content layout must already be set, or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddMeetingActivity_ViewBinding(AddMeetingActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. Butterknife
    // throws an IllegalStateException that names the quoted field if the id is absent, so a layout
    // missing any of these ids fails at bind time rather than later.
    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", Button.class);
    target.title_textview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'title_textview'", TextView.class);
    target.content_et = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'content_et'", EditText.class);
    target.start_time_tv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
    target.end_time_tv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'end_time_tv'", TextView.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    // The four grids are cast to MyGridView, so the layout must declare that class for these ids.
    // A plain GridView here would fail the cast at bind time.
    target.zr_grid = Utils.findRequiredViewAsType(source, R.id.zr_grid, "field 'zr_grid'", MyGridView.class);
    target.zz_grid = Utils.findRequiredViewAsType(source, R.id.zz_grid, "field 'zz_grid'", MyGridView.class);
    target.ch_grid = Utils.findRequiredViewAsType(source, R.id.ch_grid, "field 'ch_grid'", MyGridView.class);
    target.address_grid = Utils.findRequiredViewAsType(source, R.id.address_grid, "field 'address_grid'", MyGridView.class);
    target.remark_et = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remark_et'", EditText.class);
    target.delete_iv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
    target.address_layout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'address_layout'", FrameLayout.class);
    target.start_date_layout = Utils.findRequiredViewAsType(source, R.id.start_date_layout, "field 'start_date_layout'", LinearLayout.class);
    target.start_year_tv = Utils.findRequiredViewAsType(source, R.id.start_year_tv, "field 'start_year_tv'", TextView.class);
    target.start_month_tv = Utils.findRequiredViewAsType(source, R.id.start_month_tv, "field 'start_month_tv'", TextView.class);
    target.start_day_tv = Utils.findRequiredViewAsType(source, R.id.start_day_tv, "field 'start_day_tv'", TextView.class);
    target.start_week_tv = Utils.findRequiredViewAsType(source, R.id.start_week_tv, "field 'start_week_tv'", TextView.class);
    target.icon_cb = Utils.findRequiredViewAsType(source, R.id.icon_cb, "field 'icon_cb'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddMeetingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so no field keeps pointing
    // into the old hierarchy after unbind.
    target.save_btn = null;
    target.title_textview = null;
    target.content_et = null;
    target.start_time_tv = null;
    target.end_time_tv = null;
    target.address_tv = null;
    target.zr_grid = null;
    target.zz_grid = null;
    target.ch_grid = null;
    target.address_grid = null;
    target.remark_et = null;
    target.delete_iv = null;
    target.address_layout = null;
    target.start_date_layout = null;
    target.start_year_tv = null;
    target.start_month_tv = null;
    target.start_day_tv = null;
    target.start_week_tv = null;
    target.icon_cb = null;
  }
}
