/*
 * Connects MeetingListFragment's view fields to the views in its inflated layout. The constructor
 * looks up each id in the source view, casts it where needed and stores it on the fragment;
 * ButterKnife's findRequired calls throw if a view is absent. unbind clears every field so the
 * fragment drops its view references, and it may run only once.
 */
package com.dalralia.recordcommon.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

public class MeetingListFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private MeetingListFragment target;

  public MeetingListFragment_ViewBinding(MeetingListFragment target, View source) {
    this.target = target;

    target.now_selected_week_tv = Utils.findRequiredViewAsType(source, R.id.now_selected_week_tv, "field 'now_selected_week_tv'", TextView.class);
    target.now_date_tv = Utils.findRequiredViewAsType(source, R.id.now_date_tv, "field 'now_date_tv'", TextView.class);
    target.start_date_tv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'start_date_tv'", TextView.class);
    target.end_date_tv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'end_date_tv'", TextView.class);
    target.meeting_layout = Utils.findRequiredViewAsType(source, R.id.meeting_layout, "field 'meeting_layout'", LinearLayout.class);
    target.no_meeting_layout = Utils.findRequiredViewAsType(source, R.id.no_meeting_layout, "field 'no_meeting_layout'", LinearLayout.class);
    // week_layout and no_data_view are declared as plain View, so they are looked up without a
    // type cast.
    target.week_layout = Utils.findRequiredView(source, R.id.week_layout, "field 'week_layout'");
    target.week_key_layout = Utils.findRequiredViewAsType(source, R.id.week_key_layout, "field 'week_key_layout'", LinearLayout.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", Button.class);
    target.no_data_view = Utils.findRequiredView(source, R.id.no_data_view, "field 'no_data_view'");
    target.checked_week_layout = Utils.findRequiredViewAsType(source, R.id.checked_week_layout, "field 'checked_week_layout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    target.week_content_tv = Utils.findRequiredViewAsType(source, R.id.week_content_tv, "field 'week_content_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetingListFragment target = this.target;
    // A second unbind finds the target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is set back to null here; a field added there must be
    // cleared here too.
    target.now_selected_week_tv = null;
    target.now_date_tv = null;
    target.start_date_tv = null;
    target.end_date_tv = null;
    target.meeting_layout = null;
    target.no_meeting_layout = null;
    target.week_layout = null;
    target.week_key_layout = null;
    target.shareBtn = null;
    target.no_data_view = null;
    target.checked_week_layout = null;
    target.titleTv = null;
    target.week_content_tv = null;
  }
}
