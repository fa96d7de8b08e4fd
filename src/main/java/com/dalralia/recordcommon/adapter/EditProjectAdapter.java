/*
 * Project management list adapter that shows each project name in bold and forwards taps on its
 * delete and edit labels to the adapter's child click listener. The project stored as
 * selectedProjectId gets a grey delete label; the others use the main colour.
 */
package com.dalralia.recordcommon.adapter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.ProjectEntity;

import java.util.List;

public class EditProjectAdapter extends BaseQuickAdapter<ProjectEntity, BaseViewHolder> {
    public EditProjectAdapter(List<ProjectEntity> data) {
        super(R.layout.item_edit_project_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectEntity item) {
        TextView nameTv = helper.getView(R.id.name_tv);
        nameTv.setText(item.projectNmae);
        nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextView deleteTv = helper.getView(R.id.delete_tv);
        // Compared against cacheConfig on each bind, so after the selection changes, rows update
        // only when the adapter redraws them.
        if (item.projectId == MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId)) {
            deleteTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        } else {
            deleteTv.setTextColor(ContextCompat.getColor(mContext, R.color.the_main_color_selected));
        }
        helper.addOnClickListener(R.id.delete_tv).addOnClickListener(R.id.edit_tv);

    }
}
