/*
 * Member picker adapter that shows each member's name with a check icon chosen from status, and
 * registers taps on the whole content layout with the adapter's child click listener. Rows whose
 * userId is "temp" hide both icon and name. Each row's divider height depends on its position.
 */
package com.dalralia.recordcommon.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.entiy.MemberEntity;

import java.util.List;

public class ChooseMemberAdapter extends BaseQuickAdapter<MemberEntity, BaseViewHolder> {
    public ChooseMemberAdapter(List<MemberEntity> data) {
        super(R.layout.item_choose_member_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberEntity item) {
        ImageView view=helper.getView(R.id.status_iv);
        helper.setText(R.id.name_tv, item.nickName);
        helper.addOnClickListener(R.id.content_layout);
        // A userId of "temp" marks a placeholder row: INVISIBLE keeps its space but shows nothing.
        if (!item.userId.equals("temp")) {
            view.setVisibility(View.VISIBLE);
            helper.getView(R.id.name_tv).setVisibility(View.VISIBLE);
            // status 1 shows the selected icon, 2 the un icon, and any other value the normal
            // icon.
            if (item.status == 1) {
                view.setImageResource(R.mipmap.icon_cb_selected);
            } else if (item.status == 2) {
                view.setImageResource(R.mipmap.icon_cb_un);
            } else {
                view.setImageResource(R.mipmap.icon_cb_normal);
            }
        } else {
            view.setVisibility(View.INVISIBLE);
            helper.getView(R.id.name_tv).setVisibility(View.INVISIBLE);
        }
        View lineView=helper.getView(R.id.line_view);
        // Divider heights are in pixels: positions ending in 8 or 9 (8, 9, 18, 19, …) get 4, and
        // all others, position 0 included, get 1. The height is set on every bind, so recycled
        // rows are reset too.
        if(helper.getAdapterPosition()!=0){
            if(helper.getAdapterPosition()%10==8||helper.getAdapterPosition()%10==9){
                lineView.getLayoutParams().height=4;
            }else {
                lineView.getLayoutParams().height=1;
            }
        }else{
            lineView.getLayoutParams().height=1;
        }
    }
}
