/*
 * Fills SortMembersActivity's recyclerView, textView and loading_layout fields by id from a root
 * view, and nulls them in unbind. Each lookup is required, so a missing or wrongly typed view
 * fails with the field description given.
 */
package com.dalralia.recordcommon.ui.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

public class SortMembersActivity_ViewBinding implements Unbinder {
  private SortMembersActivity target;

  public SortMembersActivity_ViewBinding(SortMembersActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SortMembersActivity_ViewBinding(SortMembersActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'textView'", TextView.class);
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
  }

  @Override
  public void unbind() {
    SortMembersActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textView = null;
    target.loading_layout = null;
  }
}
