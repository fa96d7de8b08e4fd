/*
 * Lists members in draggable rows, each showing the nickname and its 1-based position as the sort
 * number.
 */
package com.dalralia.recordcommon.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.entiy.MemberEntity;

import java.util.List;

public class SortMemberAdapter extends BaseItemDraggableAdapter<MemberEntity, BaseViewHolder> {
    public SortMemberAdapter(List<MemberEntity> list) {
        super(R.layout.item_sort_member_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberEntity item) {
            helper.setText(R.id.name_tv,item.nickName);
            // The number comes from the adapter position at bind time, so the row at position 2
            // shows "3". listOrder is not read here.
            helper.setText(R.id.sortid_tv,""+(helper.getAdapterPosition()+1));
    }
}
