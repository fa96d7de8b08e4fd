/*
 * Fills the title and RecyclerView fields of ChooseDateActivity from a view tree and clears them
 * on unbind, which works once per binding.
 */
package com.dalralia.recordcommon.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

/**
 * Binds the title and the week list of ChooseDateActivity.
 */
public class ChooseDateActivity_ViewBinding implements Unbinder {
  private ChooseDateActivity target;

  public ChooseDateActivity_ViewBinding(ChooseDateActivity target) {
    // With no view given, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDateActivity_ViewBinding(ChooseDateActivity target, View source) {
    this.target = target;

    // Throws if title_textview or recycle_view is missing or has another view type, naming the
    // field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseDateActivity target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;
  }
}
