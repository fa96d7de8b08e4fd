/*
 * Shows the meetings of one selected year-week, grouped by day, and lets the user step a week back
 * or forward, pick a week on another screen, jump back to today, open or add a meeting, and share.
 * initData, the arrow handlers and onActivityResult each set selectYear, selectWeek and dateEntity
 * and update the header text, then call getData. getData copies the selection into static fields
 * on MyApplication and asks MeetingHandle for that week. On success, addData rebuilds
 * meeting_layout from day views made by getWeekMeetingView, which adds one row per meeting through
 * getMeetingView. A returned Intent with request code 100, a "refresh_meeting" event, or onResume
 * while MyApplication.refreshMeetingList is 1 reloads the list.
 */
package com.dalralia.recordcommon.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.MeetingEntity;
import com.dalralia.recordcommon.entiy.WeekMeetingEntity;
import com.dalralia.recordcommon.eventbus.MessageEvent;
import com.dalralia.recordcommon.handle.MeetingHandle;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.ui.ChooseDateActivity;
import com.dalralia.recordcommon.ui.meeting.AddMeetingActivity;
import com.dalralia.recordcommon.ui.meeting.MeetingDetailActivity;
import com.dalralia.recordcommon.utils.DateEntity;
import com.dalralia.recordcommon.utils.DateUtil;
import com.dalralia.recordcommon.utils.ShareSysUtils;
import com.dalralia.recordcommon.utils.UIUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingListFragment extends BaseFragment {


    @BindView(R.id.now_selected_week_tv)
    TextView now_selected_week_tv;
    /**
     * Starting values only; initData replaces both with the current year and week, and the arrow
     * handlers keep the pair consistent across year boundaries.
     */
    private int selectWeek = 1;//选中的周数
    private int selectYear = 2018;
    @BindView(R.id.now_date_tv)
    TextView now_date_tv;
    @BindView(R.id.start_date_tv)
    TextView start_date_tv;
    @BindView(R.id.end_date_tv)
    TextView end_date_tv;
    @BindView(R.id.meeting_layout)
    LinearLayout meeting_layout;
    @BindView(R.id.no_meeting_layout)
    LinearLayout no_meeting_layout;
    @BindView(R.id.week_layout)
    View week_layout;//周几

    @BindView(R.id.week_key_layout)
    LinearLayout week_key_layout;//关键词

    @BindView(R.id.share_btn)
    Button shareBtn;//底部分享

    @BindView(R.id.no_data_view)
    View no_data_view;//无数据提示


    @BindView(R.id.checked_week_layout)
    LinearLayout checked_week_layout;

    @BindView(R.id.title_textview)
    TextView titleTv;//标题

    @BindView(R.id.week_content_tv)
    TextView week_content_tv;

    /**
     * Holds the start and end dates of the selected week; getData reads both, so it must be
     * non-null before any call to getData.
     */
    private DateEntity dateEntity = null;//始用于获取时间的


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meeting_list_layout;
    }

    @Override
    protected void initView() {
        mContentView.findViewById(R.id.back_layout).setVisibility(View.GONE);
        initPopuWindow();
        shareBtn.setText("周会议一览");
        // Sizes the empty-week block to the screen height less 250 dp, so it fills the space below
        // the header; on a 1920 px screen where 250 dp comes to 750 px, it is 1170 px tall.
        no_meeting_layout.getLayoutParams().height = UIUtil.getInstances().getScreenHeight(getActivity()) - UIUtil.getInstances().dp2px(getActivity(), 250);


    }

    @Override
    protected void initListener() {
        // Opens the week picker with the current selection; its reply arrives in onActivityResult
        // under request code 100.
        checked_week_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
                intent.putExtra("week", selectWeek);
                intent.putExtra("year", selectYear);
                startActivityForResult(intent, 100);
            }
        });

        mContentView.findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one week, wrapping to the last week of the previous year when the
                // current week is that year's first, so selectWeek never leaves DateUtil's range
                // for selectYear.
                if (selectWeek == DateUtil.getMinWeekByYear(selectYear)) {
                    selectYear = selectYear - 1;
                    selectWeek = DateUtil.getMaxWeekByYear(selectYear);
                } else {
                    selectWeek = selectWeek - 1;
                }
                now_selected_week_tv.setText(selectWeek + "");
                dateEntity = DateUtil.getDateEntityByWeek(selectYear, selectWeek);
                start_date_tv.setText("始 " + dateEntity.startDate);
                end_date_tv.setText("止 " + dateEntity.endDate);
                getData();
            }
        });

        mContentView.findViewById(R.id.choose_date_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite its id, this control steps forward one week; at the year's last week it
                // wraps to the first week of the next year.
                if (selectWeek == DateUtil.getMaxWeekByYear(selectYear)) {
                    selectYear = selectYear + 1;
                    selectWeek = DateUtil.getMinWeekByYear(selectYear);
                } else {
                    selectWeek = selectWeek + 1;
                }
                now_selected_week_tv.setText(selectWeek + "");
                dateEntity = DateUtil.getDateEntityByWeek(selectYear, selectWeek);
                start_date_tv.setText("始 " + dateEntity.startDate);
                end_date_tv.setText("止 " + dateEntity.endDate);
                getData();
            }
        });

        mContentView.findViewById(R.id.goto_today_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning to today simply reruns the full date setup in initData.
                initData();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareMeetingImgUrl();
            }
        });


    }


    /**
     * Last keyword text received from the server, passed on to addData.
     */
    private String weekey;

    @Override
    protected void initData() {
        String nowDate = DateUtil.getNowDate();
        now_date_tv.setText(nowDate);
        selectYear = DateUtil.getNowYear();
        selectWeek = DateUtil.getNowWeek();
        // A week of -1 means today falls outside the current year's week list, so the code checks
        // whether today lies in the previous year's last week and otherwise moves to the first
        // week of the next year.
        if (selectWeek == -1) {//超出当前最大周数
            //判断 当前时候是不是属于上一年的 或者下一年的
            List<DateEntity> lastYearWeeks = DateUtil.getDateListByYear(selectYear - 1);
            // Only the final entry of the previous year's list is tested, since that is the only
            // week of that year that can reach into the current date.
            boolean isLast = DateUtil.getInDate(nowDate, lastYearWeeks.get(lastYearWeeks.size() - 1).startDate, lastYearWeeks.get(lastYearWeeks.size() - 1).endDate);
            if (isLast) {//属于上一年的
                selectYear = selectYear - 1;
                selectWeek = lastYearWeeks.get(lastYearWeeks.size() - 1).week;
                dateEntity = lastYearWeeks.get(lastYearWeeks.size() - 1);
            } else {
                //直接换成下一年的
                selectYear = selectYear + 1;
                List<DateEntity> nextYearWeeks = DateUtil.getDateListByYear(selectYear);
                selectWeek = nextYearWeeks.get(0).week;
                dateEntity = nextYearWeeks.get(0);
            }
        } else {
            dateEntity = DateUtil.getDateEntityByWeek(selectYear, selectWeek);
        }
        now_selected_week_tv.setText(selectWeek + "");
        start_date_tv.setText("始 " + dateEntity.startDate);
        end_date_tv.setText("止 " + dateEntity.endDate);
        getData();
    }

    @Override
    protected void onPopuClick(final int state) {
        // State 2 builds the share image: a header view, then one view per entry in
        // ShareSysUtils.list, joined by createLongView; any other state does nothing here.
        if (state == 2) {
            shareViewList.clear();
            View topView = ShareSysUtils.getMatterTopView(getActivity());
            shareViewList.add(topView);

            int size = ShareSysUtils.list.size();
            for (int i = 0; i < size; i++) {
                View view = ShareSysUtils.getMatterView(getActivity(), ShareSysUtils.list.get(i));
                shareViewList.add(view);
            }
            createLongView("事项");
        }
    }


    private void getData() {
        // Publishes the selection to static fields on MyApplication before the request is sent, so
        // they reflect the week being requested even if the request fails.
        MyApplication.shareMeetingSelectWeek=selectWeek;
        MyApplication.shareMeetingSelectYear=selectYear;
        MyApplication.shareMeetingStartDate=dateEntity.startDate;
        MyApplication.shareMeetingEndDate = dateEntity.endDate;
        MeetingHandle.getInstance().getMeetings(this, selectYear, selectWeek, dateEntity.startDate, dateEntity.endDate, new MeetingHandle.IWeekMeetingListener() {
            @Override
            public void onResult(int resultCode, String msg, int weekeyId, String yearWeek, String weekeyText, List<WeekMeetingEntity> arrMeetings) {
                // Only a successful result touches the screen; on failure the previous week's
                // content stays visible.
                if (resultCode == HttpResponseCode.Result_OK) {
                    // Clearing the flag stops onResume from reloading again until something sets
                    // it back to 1.
                    MyApplication.refreshMeetingList = 0;
                    arrList = arrMeetings;
                    weekey = weekeyText;
                    addData(arrList, weekey, yearWeek);
                }
            }
        });
    }

    List<WeekMeetingEntity> arrList;

    private void addData(List<WeekMeetingEntity> arr, String weekey, String yearWeek) {
        meeting_layout.removeAllViews();
        // The keyword may arrive as the literal text "null" as well as empty; both show the
        // placeholder 暂无.
        if (TextUtils.isEmpty(weekey) || weekey.equalsIgnoreCase("null")) {
            week_content_tv.setText("暂无");
        } else {
            week_content_tv.setText(weekey);
        }

        boolean isHasMeeting = false;
        int size = arr.size();
        for (int i = 0; i < size; i++) {
            WeekMeetingEntity entity = arr.get(i);
            // Only days that have at least one meeting entry get a view, so days without entries
            // are left out of the list entirely.
            if (entity.arrList != null && entity.arrList.size() > 0) {
                //有会议
                meeting_layout.addView(getWeekMeetingView(entity));
                isHasMeeting = true;

            }
        }

        // When no day qualifies, the empty-week placeholders are shown instead; the share button
        // is visible in both cases.
        if (!isHasMeeting) {
            //整周都无会议
            no_meeting_layout.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.VISIBLE);

        } else {
            no_meeting_layout.setVisibility(View.GONE);
            no_data_view.setVisibility(View.GONE);
            shareBtn.setVisibility(View.VISIBLE);
        }

    }

    private View getWeekMeetingView(final WeekMeetingEntity entity) {
        View weekMeetingView = LayoutInflater.from(getActivity()).inflate(R.layout.item_week_meeting_layout, null);
        TextView week_tv = weekMeetingView.findViewById(R.id.week_tv);
        TextView date_tv = weekMeetingView.findViewById(R.id.date_tv);
        TextView no_meeting_tv = weekMeetingView.findViewById(R.id.no_meeting_tv);
        // This local meeting_layout is the day item's own row container, not the fragment field of
        // the same name.
        LinearLayout meeting_layout = weekMeetingView.findViewById(R.id.meeting_layout);
        week_tv.setText(entity.week);
        date_tv.setText(entity.date);

        if (entity.arrList == null || entity.arrList.size() == 0) {
            //无会议
            no_meeting_tv.setVisibility(View.VISIBLE);
        } else {
            meeting_layout.removeAllViews();
            int size = entity.arrList.size();
            for (int i = 0; i < size; i++) {
                boolean isLast = false;
                // The last row is flagged so getMeetingView can hide its connector line.
                if (i == size - 1) {
                    isLast = true;
                }
                View meetingView = getMeetingView(entity.arrList.get(i), entity.date, isLast);
                meeting_layout.addView(meetingView);
            }
        }


        // When DateUtil.compareDate(today, day) is true, the day label takes left_tv, the colour
        // also used for past meetings; otherwise it uses the main selected colour.
        if (DateUtil.compareDate(DateUtil.getNowDate(),entity.date)) {
            week_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.left_tv));
        } else {
            week_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.the_main_color_selected));
        }

        return weekMeetingView;
    }

    private View getMeetingView(final MeetingEntity meetingEntity, final String date, boolean isLast) {
        View meetingView = LayoutInflater.from(getActivity()).inflate(R.layout.item_meeting_layout, null);
        LinearLayout content_layout = meetingView.findViewById(R.id.content_layout);
        View line_view = meetingView.findViewById(R.id.line_view);
        ImageView left_iv = meetingView.findViewById(R.id.left_iv);
        left_iv.setImageResource(R.mipmap.icon_poition);
        // Hides the connector line below the final row of a day.
        if (isLast) {
            line_view.setVisibility(View.GONE);
        }
        ImageView add_iv = (ImageView) meetingView.findViewById(R.id.add_iv);
        // A meetingId of 0 marks an empty slot, so the row shows only the add icon instead of
        // meeting details.
        if (meetingEntity.meetingId == 0) {
            //没有会议 显示添加
            content_layout.setVisibility(View.GONE);
            add_iv.setVisibility(View.VISIBLE);
        } else {
            content_layout.setVisibility(View.VISIBLE);
            add_iv.setVisibility(View.GONE);
            TextView title_tv = meetingView.findViewById(R.id.title_tv);
            TextView time_tv = meetingView.findViewById(R.id.time_tv);
            title_tv.setText(meetingEntity.title);
            title_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.the_main_color_selected));


            // An undetermined meeting (flag 1) shows 待定 in place of its fromTime-toTime range.
            if (meetingEntity.isUndetermined == 1) {
                //待定
                time_tv.setText("待定");
            } else {
                time_tv.setText(meetingEntity.fromTime + "-" + meetingEntity.toTime);
            }

            //判断当前时间是否大于该会议时间 如果当前时间大于该会议时间 文字颜色灰色
            int compareResult = DateUtil.compare_date(DateUtil.getNowDateTime(), meetingEntity.date + " " + meetingEntity.fromTime);
            if (compareResult == 1) {
                //灰色图标
                title_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.left_tv));
                left_iv.setImageResource(R.mipmap.icon_poition_gray);
            }

        }


        // The listener is set on every row, but the icon is visible only on empty slots; it passes
        // that day's date to AddMeetingActivity under request code 100, so the list reloads on
        // return.
        add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddMeetingActivity.class);
                intent.putExtra("date", date);

                startActivityForResult(intent, 100);
            }
        });

        meetingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);

                intent.putExtra("meetingEntity", meetingEntity);
                // The detail screen is opened with deletion hidden.
                intent.putExtra("isShowDelete", false);
                startActivityForResult(intent, 100);
            }
        });
        return meetingView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child screen here uses request code 100, so any returned Intent reloads the list.
        // A dateEntity extra, sent by the week picker, also replaces the selected week first;
        // selectYear is left as it was.
        if (data != null) {
            if (requestCode == 100) {
                DateEntity entity = data.getParcelableExtra("dateEntity");
                if (entity != null) {
                    dateEntity = entity;
                    selectWeek = entity.week;
                    now_selected_week_tv.setText(selectWeek + "");

                    start_date_tv.setText("始 " + entity.startDate);
                    end_date_tv.setText("止 " + entity.endDate);
                }

                getData();

            }
        }

    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event.getMessage().equalsIgnoreCase("refresh_meeting")) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title shows the cached name of the selected project, refreshed on every resume.
        titleTv.setText(MyApplication.cacheConfig.getString(StorageKey.selectedProjectName));

        // Reloads only when the shared flag requests it, avoiding a network call on every resume.
        if (MyApplication.refreshMeetingList == 1) {
            getData();
        }
    }

}
