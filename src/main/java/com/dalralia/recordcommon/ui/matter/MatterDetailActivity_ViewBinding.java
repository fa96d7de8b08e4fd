/*
 * Connects MatterDetailActivity's view fields to views in its layout by resource id, and clears
 * them on unbind. Each view is found under a root, either given or taken from the window's decor
 * view, and written straight into the activity's fields. The binding can be cleared only once:
 * unbind drops its reference first, so a second call throws IllegalStateException.
 */
package com.dalralia.recordcommon.ui.matter;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.view.MyGridView;
import com.romainpiel.shimmer.ShimmerTextView;

public class MatterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this null is what the guard in unbind checks.
   */
  private MatterDetailActivity target;

  public MatterDetailActivity_ViewBinding(MatterDetailActivity target) {
    // The decor view covers the whole window, so ids from the activity's content view are found
    // once that content has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MatterDetailActivity_ViewBinding(MatterDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws an exception naming the quoted field, so
    // the layout and these field types must match.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.start_date_tv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'start_date_tv'", TextView.class);
    target.end_date_tv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'end_date_tv'", TextView.class);
    target.remark_tv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remark_tv'", TextView.class);
    // This lookup has no class check because the field is declared as a plain View.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.shimmer_tv = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'shimmer_tv'", ShimmerTextView.class);
    target.delete_btn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'delete_btn'", TextView.class);
    target.member_grid = Utils.findRequiredViewAsType(source, R.id.member_grid, "field 'member_grid'", MyGridView.class);
    target.publish_grid = Utils.findRequiredViewAsType(source, R.id.publish_grid, "field 'publish_grid'", MyGridView.class);
    target.end_week_tv = Utils.findRequiredViewAsType(source, R.id.end_week_tv, "field 'end_week_tv'", TextView.class);
    target.start_week_tv = Utils.findRequiredViewAsType(source, R.id.start_week_tv, "field 'start_week_tv'", TextView.class);
    target.publishUserName_tv = Utils.findRequiredViewAsType(source, R.id.publishUserName_tv, "field 'publishUserName_tv'", TextView.class);
    target.memberUserName_tv = Utils.findRequiredViewAsType(source, R.id.memberUserName_tv, "field 'memberUserName_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MatterDetailActivity target = this.target;
    // Makes a repeated unbind fail instead of touching an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity holds no views after unbind; later use of them
    // throws NullPointerException.
    target.scrollView = null;
    target.titleTv = null;
    target.content_tv = null;
    target.start_date_tv = null;
    target.end_date_tv = null;
    target.remark_tv = null;
    target.loading_layout = null;
    target.shimmer_tv = null;
    target.delete_btn = null;
    target.member_grid = null;
    target.publish_grid = null;
    target.end_week_tv = null;
    target.start_week_tv = null;
    target.publishUserName_tv = null;
    target.memberUserName_tv = null;
  }
}
