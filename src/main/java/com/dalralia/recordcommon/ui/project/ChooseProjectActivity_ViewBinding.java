/*
 * Connects ChooseProjectActivity's eight view fields to views found by id under a root view, and
 * sets them back to null on unbind. The Shimmer field is left alone because it is not a view.
 */
package com.dalralia.recordcommon.ui.project;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;
import com.romainpiel.shimmer.ShimmerTextView;

public class ChooseProjectActivity_ViewBinding implements Unbinder {
  private ChooseProjectActivity target;

  /**
   * Looks views up under the window's decor view, which holds the activity's content once its
   * layout is set.
   */
  public ChooseProjectActivity_ViewBinding(ChooseProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseProjectActivity_ViewBinding(ChooseProjectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that message.
    target.normal_nodata_tv = Utils.findRequiredViewAsType(source, R.id.normal_nodata_tv, "field 'normal_nodata_tv'", TextView.class);
    target.manger_nodata_tv = Utils.findRequiredViewAsType(source, R.id.manger_nodata_tv, "field 'manger_nodata_tv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'textView'", TextView.class);
    target.manger_layout = Utils.findRequiredViewAsType(source, R.id.manger_layout, "field 'manger_layout'", LinearLayout.class);
    target.normal_layout = Utils.findRequiredViewAsType(source, R.id.normal_layout, "field 'normal_layout'", LinearLayout.class);
    // loading_layout is declared as a plain View, so this lookup only requires it to exist and
    // checks no type.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.shimmer_tv = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'shimmer_tv'", ShimmerTextView.class);
  }

  @Override
  public void unbind() {
    ChooseProjectActivity target = this.target;
    // Throws on a second call, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binder stops holding
    // the activity.
    this.target = null;

    target.normal_nodata_tv = null;
    target.manger_nodata_tv = null;
    target.scrollView = null;
    target.textView = null;
    target.manger_layout = null;
    target.normal_layout = null;
    target.loading_layout = null;
    target.shimmer_tv = null;
  }
}
