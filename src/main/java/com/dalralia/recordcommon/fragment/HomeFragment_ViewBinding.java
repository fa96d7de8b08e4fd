/*
 * ButterKnife binding for HomeFragment. The constructor looks up each bound id in the inflated
 * view and assigns it to the matching field, and unbind nulls those fields again. ButterKnife.bind
 * in BaseFragment.onCreateView creates it before initView, so the fields are set for all three
 * init hooks.
 */
package com.dalralia.recordcommon.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;
import com.romainpiel.shimmer.ShimmerTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind clears it; null means the bindings are already released.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field name goes into that message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    // loading_layout is declared as a plain View, so only its presence is checked.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.shimmer_tv = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'shimmer_tv'", ShimmerTextView.class);
    target.add_project_layout = Utils.findRequiredViewAsType(source, R.id.add_project_layout, "field 'add_project_layout'", LinearLayout.class);
    target.manger_layout = Utils.findRequiredViewAsType(source, R.id.manger_layout, "field 'manger_layout'", LinearLayout.class);
    target.normal_layout = Utils.findRequiredViewAsType(source, R.id.normal_layout, "field 'normal_layout'", LinearLayout.class);
    target.normal_nodata_tv = Utils.findRequiredViewAsType(source, R.id.normal_nodata_tv, "field 'normal_nodata_tv'", TextView.class);
    target.manger_nodata_tv = Utils.findRequiredViewAsType(source, R.id.manger_nodata_tv, "field 'manger_nodata_tv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to these views.
    target.titleTv = null;
    target.loading_layout = null;
    target.shimmer_tv = null;
    target.add_project_layout = null;
    target.manger_layout = null;
    target.normal_layout = null;
    target.normal_nodata_tv = null;
    target.manger_nodata_tv = null;
    target.scrollView = null;
    target.refreshLayout = null;
  }
}
