/*
 * Binds ChooseMemberActivity's five view fields to layout views by id, searched under the given
 * root or the activity's decor view, and sets them to null in unbind. Lookup fails if an id is
 * absent or holds another view type, and a second unbind throws.
 */
package com.dalralia.recordcommon.ui.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

public class ChooseMemberActivity_ViewBinding implements Unbinder {
  private ChooseMemberActivity target;

  public ChooseMemberActivity_ViewBinding(ChooseMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseMemberActivity_ViewBinding(ChooseMemberActivity target, View source) {
    this.target = target;

    target.all_iv = Utils.findRequiredViewAsType(source, R.id.all_iv, "field 'all_iv'", ImageView.class);
    target.all_layout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'all_layout'", LinearLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    // The title_textview id fills the field titleTv here, while AddMemberActivity keeps the id's
    // own name for its field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.all_iv = null;
    target.all_layout = null;
    target.bottom_layout = null;
    target.titleTv = null;
    target.recycle_view = null;
  }
}
