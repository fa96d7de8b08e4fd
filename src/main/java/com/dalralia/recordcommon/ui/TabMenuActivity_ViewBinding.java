/*
 * Fills the five tab TextView fields of TabMenuActivity from a view tree and clears them on
 * unbind. Each binding can be unbound only once.
 */
package com.dalralia.recordcommon.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

/**
 * Binds the five bottom tab buttons of TabMenuActivity.
 */
public class TabMenuActivity_ViewBinding implements Unbinder {
  private TabMenuActivity target;

  public TabMenuActivity_ViewBinding(TabMenuActivity target) {
    // With no view given, the window's decor view, which is the whole screen, is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public TabMenuActivity_ViewBinding(TabMenuActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type, naming the field in the
    // message, so a layout without one of the five tabs fails at bind time.
    target.tab_meeting_tv = Utils.findRequiredViewAsType(source, R.id.tab_meeting_tv, "field 'tab_meeting_tv'", TextView.class);
    target.tab_meeting_edit_tv = Utils.findRequiredViewAsType(source, R.id.tab_meeting_edit_tv, "field 'tab_meeting_edit_tv'", TextView.class);
    target.tab_home_tv = Utils.findRequiredViewAsType(source, R.id.tab_home_tv, "field 'tab_home_tv'", TextView.class);
    target.tab_matter_tv = Utils.findRequiredViewAsType(source, R.id.tab_matter_tv, "field 'tab_matter_tv'", TextView.class);
    target.tab_matter_edit_tv = Utils.findRequiredViewAsType(source, R.id.tab_matter_edit_tv, "field 'tab_matter_edit_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TabMenuActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five tab fields are nulled, dropping the activity's references to those views.
    target.tab_meeting_tv = null;
    target.tab_meeting_edit_tv = null;
    target.tab_home_tv = null;
    target.tab_matter_tv = null;
    target.tab_matter_edit_tv = null;
  }
}
