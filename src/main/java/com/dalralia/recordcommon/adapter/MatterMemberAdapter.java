/*
 * Binds each MemberEntity to a row of item_matter_member_layout, filling only name_tv with the
 * member's nickName and leaving the row's other views untouched.
 */
package com.dalralia.recordcommon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.entiy.MemberEntity;

import java.util.List;

public class MatterMemberAdapter extends BaseQuickAdapter<MemberEntity, BaseViewHolder> {
    public MatterMemberAdapter(List<MemberEntity> list) {
        super(R.layout.item_matter_member_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberEntity item) {
        helper.setText(R.id.name_tv,item.nickName);
    }
}
