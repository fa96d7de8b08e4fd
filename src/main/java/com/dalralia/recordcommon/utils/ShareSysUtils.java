/*
 * Builds standalone Views for a to-do share image: a header with the stored project name, a fixed
 * title and today's date, and one row per MatterEntity with its content, start and end dates and a
 * done mark. The views are created in code and not attached to any window, so they have no size
 * until measured; ImageUtils.loadBitmapFromView measures such views at screen width. The static
 * list is shared by every caller, and nothing in these methods reads or fills it.
 */
package com.dalralia.recordcommon.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.MatterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享长图用的 View：一个表头（项目名、标题、日期）和每个待办事项一行
 */
public class ShareSysUtils {

    /**
     * 要分享的待办事项
     */
    public static List<MatterEntity> list = new ArrayList<>();

    /**
     * 表头：当前项目名、"待办事项" 和今天的日期
     */
    public static View getMatterTopView(Context context) {
        // 15 dp in pixels through UIUtil.dp2px; it is used on all four sides of the header.
        int padding = UIUtil.getInstances().dp2px(context, 15);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        TextView projectTv = new TextView(context);
        // TextView.setTextSize with a plain float uses sp, so these sizes follow the user's font
        // scale.
        projectTv.setTextSize(18);
        projectTv.setTextColor(ContextCompat.getColor(context, R.color.black));
        // The project name is read from MyApplication.cacheConfig under the selectedProjectName
        // key, so it reflects whatever was stored there last.
        projectTv.setText(MyApplication.cacheConfig.getString(StorageKey.selectedProjectName));
        layout.addView(projectTv);

        TextView titleTv = new TextView(context);
        titleTv.setTextSize(16);
        titleTv.setTextColor(ContextCompat.getColor(context, R.color.the_main_color_selected));
        titleTv.setText("待办事项");
        layout.addView(titleTv);

        TextView dateTv = new TextView(context);
        dateTv.setTextSize(14);
        dateTv.setTextColor(ContextCompat.getColor(context, R.color.left_tv));
        // The date string comes from DateUtil.getNowDate at the moment the view is built.
        dateTv.setText(DateUtil.getNowDate());
        layout.addView(dateTv);
        return layout;
    }

    /**
     * 一个待办事项：内容、起止日期，已完成的标出“已完成”；已过截止日期的内容为灰色
     */
    public static View getMatterView(Context context, MatterEntity entity) {
        int padding = UIUtil.getInstances().dp2px(context, 15);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Rows get only half the vertical padding, so stacked rows sit closer together than the
        // header's padding.
        layout.setPadding(padding, padding / 2, padding, padding / 2);

        TextView contentTv = new TextView(context);
        contentTv.setTextSize(16);
        contentTv.setText(entity.matterContent);
        // DateUtil.compareDate(today, endDate) picks the colour: true gives left_tv, false the
        // main selected colour.
        if (DateUtil.compareDate(DateUtil.getNowDate(), entity.endDate)) {
            contentTv.setTextColor(ContextCompat.getColor(context, R.color.left_tv));
        } else {
            contentTv.setTextColor(ContextCompat.getColor(context, R.color.the_main_color_selected));
        }
        layout.addView(contentTv);

        TextView dateTv = new TextView(context);
        dateTv.setTextSize(13);
        dateTv.setTextColor(ContextCompat.getColor(context, R.color.left_tv));
        // With start 2031-01-10 and end 2031-02-01 this gives "始 2031-01-10  止 2031-02-01"; null
        // dates are written as "null" by string concatenation.
        String dateText = "始 " + entity.startDate + "  止 " + entity.endDate;
        // Only status 1 appends "  已完成"; any other value leaves the date line as it is.
        if (entity.status == 1) {
            dateText = dateText + "  已完成";
        }
        dateTv.setText(dateText);
        layout.addView(dateTv);
        return layout;
    }
}
