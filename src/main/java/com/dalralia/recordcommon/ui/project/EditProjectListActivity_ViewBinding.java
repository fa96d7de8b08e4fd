/*
 * Connects EditProjectListActivity's RecyclerView, loading layout, shimmer text and title to views
 * found by id under a root view, and clears those four fields on unbind.
 */
package com.dalralia.recordcommon.ui.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;
import com.romainpiel.shimmer.ShimmerTextView;

public class EditProjectListActivity_ViewBinding implements Unbinder {
  private EditProjectListActivity target;

  public EditProjectListActivity_ViewBinding(EditProjectListActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public EditProjectListActivity_ViewBinding(EditProjectListActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing; the typed lookups also throw when the view
    // is of another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.shimmer_tv = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'shimmer_tv'", ShimmerTextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    EditProjectListActivity target = this.target;
    // Throws if called twice, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading_layout = null;
    target.shimmer_tv = null;
    target.textView = null;
  }
}
