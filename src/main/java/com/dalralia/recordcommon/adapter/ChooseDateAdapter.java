/*
 * Week picker adapter that lists each week with its start and end dates and shows a check mark on
 * the row whose week number equals selectedWeek.
 */
package com.dalralia.recordcommon.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.utils.DateEntity;

import java.util.List;

public class ChooseDateAdapter extends BaseQuickAdapter<DateEntity, BaseViewHolder> {
    /**
     * Starts at week 1. setSelectWeek only stores the value, so rows show the change only after
     * the adapter is redrawn.
     */
    private int selectedWeek = 1;

    public void setSelectWeek(int week) {
        selectedWeek = week;
    }

    public ChooseDateAdapter(List<DateEntity> data) {
        super(R.layout.item_choose_date_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateEntity item) {
        helper.setText(R.id.start_date_tv, "始 " + item.startDate);
        helper.setText(R.id.end_date_tv, "止 " + item.endDate);
        helper.setText(R.id.week_tv, "第 " + item.week + " 周");
        ImageView view = helper.getView(R.id.choose_iv);
        // Rows whose week differs from selectedWeek hide the mark with GONE, so they take no space
        // for it.
        if (item.week == selectedWeek) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
