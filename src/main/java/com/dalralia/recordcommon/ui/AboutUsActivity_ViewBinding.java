/*
 * Fills the @BindView fields of AboutUsActivity from a view tree and clears them again on unbind.
 * A binding object can be unbound only once.
 */
package com.dalralia.recordcommon.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

/**
 * Binds the title, the three version texts and the update button of AboutUsActivity.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // With no view given, the window's decor view, which is the whole screen, is the root searched
    // for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another view type; the quoted
    // field name goes into that message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    target.app_name_tv = Utils.findRequiredViewAsType(source, R.id.app_name_tv, "field 'app_name_tv'", TextView.class);
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
    target.new_version_tv = Utils.findRequiredViewAsType(source, R.id.new_version_tv, "field 'new_version_tv'", TextView.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'updateBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // target is nulled on the first unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.titleTv = null;
    target.app_name_tv = null;
    target.version_tv = null;
    target.new_version_tv = null;
    target.updateBtn = null;
  }
}
