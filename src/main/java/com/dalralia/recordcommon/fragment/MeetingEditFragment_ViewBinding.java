/*
 * Binds the fragment's header, list and note views onto its fields by id, in the ButterKnife
 * style. The constructor looks up each view in source and casts it, and unbind sets the fields
 * back to null. findRequiredViewAsType throws if an id is missing or the view has another type,
 * and uses the quoted field text in its message.
 */
package com.dalralia.recordcommon.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalralia.recordcommon.R;

public class MeetingEditFragment_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind. It is null afterwards, which is how a second unbind is
     * detected.
     */
    private MeetingEditFragment target;

    public MeetingEditFragment_ViewBinding(MeetingEditFragment target, View source) {
        this.target = target;

        target.checked_week_layout = Utils.findRequiredViewAsType(source, R.id.checked_week_layout, "field 'checked_week_layout'", LinearLayout.class);
        target.now_selected_week_tv = Utils.findRequiredViewAsType(source, R.id.now_selected_week_tv, "field 'now_selected_week_tv'", TextView.class);
        target.now_date_tv = Utils.findRequiredViewAsType(source, R.id.now_date_tv, "field 'now_date_tv'", TextView.class);
        target.start_date_tv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'start_date_tv'", TextView.class);
        target.end_date_tv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'end_date_tv'", TextView.class);
        target.meeting_layout = Utils.findRequiredViewAsType(source, R.id.meeting_layout, "field 'meeting_layout'", LinearLayout.class);
        target.edit_yearweekey_layout = Utils.findRequiredViewAsType(source, R.id.edit_yearweekey_layout, "field 'edit_yearweekey_layout'", LinearLayout.class);
        target.week_content_tv = Utils.findRequiredViewAsType(source, R.id.week_content_tv, "field 'week_content_tv'", TextView.class);
        // titleTv is bound from title_textview, the one field whose name differs from its id.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MeetingEditFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checked_week_layout = null;
        target.now_selected_week_tv = null;
        target.now_date_tv = null;
        target.start_date_tv = null;
        target.end_date_tv = null;
        target.meeting_layout = null;
        target.edit_yearweekey_layout = null;
        target.week_content_tv = null;
        target.titleTv = null;
    }
}
