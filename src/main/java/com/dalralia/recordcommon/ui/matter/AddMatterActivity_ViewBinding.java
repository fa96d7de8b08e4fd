/*
 * Connects AddMatterActivity's view fields to views in its layout by resource id, and clears them
 * again on unbind. One constructor uses the window's decor view as the root; the other searches
 * under the given root, checks each view's class and writes the result straight into the
 * activity's fields. The binding can be cleared only once: unbind drops its own reference first
 * and then nulls every field, so a second call throws IllegalStateException.
 */
package com.dalralia.recordcommon.ui.matter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.view.MyGridView;

public class AddMatterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null once unbind has run, and that null is
   * how a repeated unbind is detected.
   */
  private AddMatterActivity target;

  public AddMatterActivity_ViewBinding(AddMatterActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // can be found, provided that content is already in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddMatterActivity_ViewBinding(AddMatterActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view is
    // of another class, so a change to the layout or a field's type must be made in both places.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    target.content_et = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'content_et'", EditText.class);
    target.start_week_tv = Utils.findRequiredViewAsType(source, R.id.start_week_tv, "field 'start_week_tv'", TextView.class);
    target.end_week_tv = Utils.findRequiredViewAsType(source, R.id.end_week_tv, "field 'end_week_tv'", TextView.class);
    target.member_grid = Utils.findRequiredViewAsType(source, R.id.member_grid, "field 'member_grid'", MyGridView.class);
    target.publish_grid = Utils.findRequiredViewAsType(source, R.id.publish_grid, "field 'publish_grid'", MyGridView.class);
    target.remark_et = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remark_et'", EditText.class);
    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", Button.class);
    target.start_year_tv = Utils.findRequiredViewAsType(source, R.id.start_year_tv, "field 'start_year_tv'", TextView.class);
    target.start_month_tv = Utils.findRequiredViewAsType(source, R.id.start_month_tv, "field 'start_month_tv'", TextView.class);
    target.start_day_tv = Utils.findRequiredViewAsType(source, R.id.start_day_tv, "field 'start_day_tv'", TextView.class);
    target.end_year_tv = Utils.findRequiredViewAsType(source, R.id.end_year_tv, "field 'end_year_tv'", TextView.class);
    target.end_month_tv = Utils.findRequiredViewAsType(source, R.id.end_month_tv, "field 'end_month_tv'", TextView.class);
    target.end_day_tv = Utils.findRequiredViewAsType(source, R.id.end_day_tv, "field 'end_day_tv'", TextView.class);
    target.end_date_layout = Utils.findRequiredViewAsType(source, R.id.end_date_layout, "field 'end_date_layout'", LinearLayout.class);
    target.start_date_layout = Utils.findRequiredViewAsType(source, R.id.start_date_layout, "field 'start_date_layout'", LinearLayout.class);
    target.complete_iv = Utils.findRequiredViewAsType(source, R.id.complete_iv, "field 'complete_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddMatterActivity target = this.target;
    // Fails fast on a second call rather than nulling fields of an activity that is no longer
    // bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding views after unbind; any later access to
    // them gives a NullPointerException.
    target.scrollView = null;
    target.titleTv = null;
    target.content_et = null;
    target.start_week_tv = null;
    target.end_week_tv = null;
    target.member_grid = null;
    target.publish_grid = null;
    target.remark_et = null;
    target.save_btn = null;
    target.start_year_tv = null;
    target.start_month_tv = null;
    target.start_day_tv = null;
    target.end_year_tv = null;
    target.end_month_tv = null;
    target.end_day_tv = null;
    target.end_date_layout = null;
    target.start_date_layout = null;
    target.complete_iv = null;
  }
}
