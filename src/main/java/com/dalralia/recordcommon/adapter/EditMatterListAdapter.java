/*
 * Matter list adapter that shows each matter's content and date range, and a completion marker
 * when status is 1. It greys out the content and marker icon when DateUtil.compareDate of today
 * against the end date returns true. The edit icon is shown only to permitted users, and taps on
 * it or on the content go to the adapter's child click listener.
 */
package com.dalralia.recordcommon.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.entiy.MatterEntity;
import com.dalralia.recordcommon.utils.DateUtil;

import java.util.List;

public class EditMatterListAdapter extends BaseQuickAdapter<MatterEntity, BaseViewHolder> {
    public EditMatterListAdapter(List<MatterEntity> data) {
        super(R.layout.item_edit_matter_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatterEntity item) {
        helper.setText(R.id.content_tv, item.matterContent);
        TextView textView = helper.getView(R.id.content_tv);
        // This colour is replaced below by the date check, which sets the final colour.
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.the_main_color_selected));
        helper.setText(R.id.start_date_tv, item.startDate);
        helper.setText(R.id.end_date_tv, item.endDate);

        helper.addOnClickListener(R.id.edit_iv).addOnClickListener(R.id.content_tv);
        ImageView bzImageView = helper.getView(R.id.bz_iv);
        textView.setText(item.matterContent);
        // The result chooses both the icon and the text colour: true gives the grey icon and
        // left_tv, false the normal icon and the main selected colour.
        if (DateUtil.compareDate(DateUtil.getNowDate(), item.endDate)) {
            bzImageView.setImageResource(R.mipmap.icon_bz_gray);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.left_tv));
        } else {
            bzImageView.setImageResource(R.mipmap.icon_bz);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.the_main_color_selected));
        }
        if (item.status == 1) {
            helper.getView(R.id.is_complete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.is_complete).setVisibility(View.GONE);
        }
        // Edit shows for role 1, or for role 2 when the stored user id parsed as an integer equals
        // the matter's founder. For example, user "15" with role 2 sees it only on matters whose
        // founder is 15. Role and id come from the values memoized in MyApplication.
        if (MyApplication.getInstance().getRole() == 1 || (Integer.valueOf(MyApplication.getInstance().getTempUserId()) == item.founder && MyApplication.getInstance().getRole() == 2)) {
            helper.getView(R.id.edit_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.edit_iv).setVisibility(View.GONE);
        }
    }
}
