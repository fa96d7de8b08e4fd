/*
 * Binds each to-do item to a row of item_matter_layout, showing its start date, end date and
 * content. The row's styling depends on DateUtil.compareDate called with the current date and the
 * item's end date. When that call returns true, the row gets the gray icon and the left_tv text
 * color. Otherwise it gets icon_bz and the_main_color_selected. A completion marker appears only
 * when status is 1.
 */
package com.dalralia.recordcommon.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.entiy.MatterEntity;
import com.dalralia.recordcommon.utils.DateUtil;

import java.util.List;

public class MatterListAdapter extends BaseQuickAdapter<MatterEntity,BaseViewHolder> {
    public MatterListAdapter(List<MatterEntity> list) {
        super(R.layout.item_matter_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatterEntity item) {
        helper.setText(R.id.start_date_tv,item.startDate);
        helper.setText(R.id.end_date_tv,item.endDate);
        TextView contentTv=helper.getView(R.id.content_tv);
        ImageView imageView=helper.getView(R.id.bz_iv);
        contentTv.setText(item.matterContent);
        // Both branches set the icon and the color because rows are recycled. Setting them in only
        // one branch would let a reused row keep the previous item's styling.
        if (DateUtil.compareDate(DateUtil.getNowDate(),item.endDate)){
            imageView.setImageResource(R.mipmap.icon_bz_gray);
            contentTv.setTextColor(ContextCompat.getColor(mContext,R.color.left_tv));
        }else {
            imageView.setImageResource(R.mipmap.icon_bz);
            contentTv.setTextColor(ContextCompat.getColor(mContext,R.color.the_main_color_selected));
        }
        // Any status other than 1 hides the marker with GONE, so a recycled row never keeps a
        // stale marker.
        if (item.status==1){
            helper.getView(R.id.is_complete).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.is_complete).setVisibility(View.GONE);
        }
    }
}
