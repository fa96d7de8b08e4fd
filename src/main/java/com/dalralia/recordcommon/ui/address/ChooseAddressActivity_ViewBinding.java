/*
 * Connects ChooseAddressActivity's title, loading layout, shimmer text and list to the views with
 * matching ids, and clears them on unbind. The one-argument form searches the window's decor view,
 * so the activity's layout must be set first.
 */
package com.dalralia.recordcommon.ui.address;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;
import com.romainpiel.shimmer.ShimmerTextView;

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  private ChooseAddressActivity target;

  @UiThread
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    // An untyped lookup, because this field is declared as a plain View; a missing id still fails
    // at once.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    // Typed lookups also fail when the view has another class, and the message names the field.
    target.shimmer_tv = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'shimmer_tv'", ShimmerTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseAddressActivity target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.loading_layout = null;
    target.shimmer_tv = null;
    target.recyclerView = null;
  }
}
