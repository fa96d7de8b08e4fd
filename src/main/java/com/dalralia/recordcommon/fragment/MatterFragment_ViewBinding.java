/*
 * Assigns MatterFragment's view fields from an inflated layout and clears them again on release.
 * The constructor finds each id in source and stores the view in its field, checking the type
 * where a class is given. unbind nulls the same fields and works only once per binding.
 */
package com.dalralia.recordcommon.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;
import com.romainpiel.shimmer.ShimmerTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MatterFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields; setting it to null marks the binding as released.
   */
  private MatterFragment target;

  public MatterFragment_ViewBinding(MatterFragment target, View source) {
    this.target = target;

    // If the id is absent, the lookup fails and the quoted text names the field in the error.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.shimmer_tv = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'shimmer_tv'", ShimmerTextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.start_date_tv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'start_date_tv'", TextView.class);
    target.end_date_tv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'end_date_tv'", TextView.class);
    target.open_tv = Utils.findRequiredViewAsType(source, R.id.open_tv, "field 'open_tv'", TextView.class);
    target.close_tv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'close_tv'", TextView.class);
    target.nodata_layout = Utils.findRequiredView(source, R.id.nodata_layout, "field 'nodata_layout'");
  }

  @Override
  public void unbind() {
    MatterFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, fragment code must not use the views.
    target.loading_layout = null;
    target.shimmer_tv = null;
    target.titleTv = null;
    target.refreshLayout = null;
    target.recycle_view = null;
    target.start_date_tv = null;
    target.end_date_tv = null;
    target.open_tv = null;
    target.close_tv = null;
    target.nodata_layout = null;
  }
}
