/*
 * Shows project members as draggable rows with nickname, mobile number, admin badges, a liable
 * marker and a 1-based index. Clicks on delete_tv and edit_tv are registered as child clicks,
 * which the adapter's listener receives. Every badge is set to visible or hidden on each bind, so
 * a recycled row shows no stale state.
 */
package com.dalralia.recordcommon.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.entiy.MemberEntity;

import java.util.List;

public class ProjectMemberAdapter extends BaseItemDraggableAdapter<MemberEntity, BaseViewHolder> {
    public ProjectMemberAdapter(List<MemberEntity> list) {
        super(R.layout.item_project_member_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberEntity item) {
        helper.setText(R.id.nickname_tv,item.nickName);
        // A null or empty mobile writes an empty string, which clears text left over from a
        // recycled row.
        if (!TextUtils.isEmpty(item.mobile)){
            helper.setText(R.id.moblie_tv,item.mobile);
        }else {
            helper.setText(R.id.moblie_tv,"");
        }
        //1 超级管理员  2 管理员
        if (item.admin==0){
            helper.getView(R.id.is_admin).setVisibility(View.GONE);
            helper.getView(R.id.is_superadmin).setVisibility(View.GONE);
        }else {
            // Admin 1 shows only the super-admin badge and admin 2 shows only the admin badge. Any
            // other nonzero value hides both, as the outer 0 case does.
            if (item.admin==1){
                helper.getView(R.id.is_superadmin).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.is_superadmin).setVisibility(View.GONE);
            }
            if (item.admin==2){
                helper.getView(R.id.is_admin).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.is_admin).setVisibility(View.GONE);
            }
        }
        //1 项目负责人
        if (item.liable==1){
            helper.getView(R.id.is_liable).setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, unlike GONE, still reserves the marker's space in the layout.
            helper.getView(R.id.is_liable).setVisibility(View.INVISIBLE);
        }
        // Child clicks are delivered with the row's position, so the listener can find the member
        // to delete or edit.
        helper.addOnClickListener(R.id.delete_tv)
                .addOnClickListener(R.id.edit_tv);
        // The index is computed from the current adapter position, not stored data: position 0
        // shows "1" and position 4 shows "5".
        helper.setText(R.id.index_tv,""+(helper.getAdapterPosition()+1));
    }
}
