/*
 * Fills MemberListActivity's four bound view fields by id from a root view and clears them again
 * in unbind. The one-argument constructor uses the window's decor view as the root. Each lookup is
 * required, so a missing or wrongly typed view fails with the field description passed in.
 */
package com.dalralia.recordcommon.ui.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;
import com.romainpiel.shimmer.ShimmerTextView;

public class MemberListActivity_ViewBinding implements Unbinder {
  private MemberListActivity target;

  public MemberListActivity_ViewBinding(MemberListActivity target) {
    // Uses the whole window as the root, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MemberListActivity_ViewBinding(MemberListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.shimmer_tv = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'shimmer_tv'", ShimmerTextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberListActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading_layout = null;
    target.shimmer_tv = null;
    target.textView = null;
  }
}
