/*
 * Shows one week of meetings: a header with the chosen year's week number and its start and end
 * dates, a weekly note, and one block per day listing that day's meetings plus an add slot.
 * initData picks the week containing today, the arrow buttons step one week at a time across year
 * boundaries, and the date picker returns a chosen week through onActivityResult. Each of these
 * paths updates selectYear, selectWeek and dateEntity together and then calls getData. getData
 * asks MeetingHandle for that week, and addData rebuilds the day blocks from the result. Screens
 * opened from the rows report back under request code 100 or through a "refresh_meeting" event,
 * and both refetch the current week.
 */
package com.dalralia.recordcommon.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dalralia.recordcommon.ui.meeting.AddMeetingWeekeyActivity;
import com.dalralia.recordcommon.ui.meeting.MeetingDetailActivity;
import com.dalralia.recordcommon.utils.DateEntity;
import com.dalralia.recordcommon.utils.DateUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingEditFragment extends BaseFragment {
    LinearLayout checked_week_layout;
    TextView now_selected_week_tv;
    TextView now_date_tv;
    TextView start_date_tv;
    TextView end_date_tv;
    LinearLayout meeting_layout;
    LinearLayout edit_yearweekey_layout;
    TextView week_content_tv;
    TextView titleTv;

    /**
     * Week number within selectYear. Together with selectYear and dateEntity it names the week on
     * screen, and all three are set before each getData.
     */
    private int selectWeek = 1;
    /**
     * Dates of the shown week. It is null until initData runs, and getData reads its startDate and
     * endDate, so getData needs it set first.
     */
    private DateEntity dateEntity = null;
    /**
     * Id returned with the last successful fetch and passed to the weekly note editor. It stays 0
     * until a fetch succeeds.
     */
    private int weekeyId = 0;
    private int selectYear = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meeting_edit_layout;
    }

    @Override
    protected void initView() {
        // Hides the back button of the included title bar, then sets up the base class's popup.
        mContentView.findViewById(R.id.back_layout).setVisibility(View.GONE);

        initPopuWindow();
    }

    @Override
    protected void initListener() {
        // Opens the week picker with the current week and year. The pick comes back under request
        // code 100 and is handled in onActivityResult.
        checked_week_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
                intent.putExtra("week", selectWeek);
                intent.putExtra("year", selectYear);
                startActivityForResult(intent, 100);
            }
        });

        mContentView.findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back from the first week of a year wraps to the last week of the
                // previous year, e.g. from getMinWeekByYear(2024) to getMaxWeekByYear(2023).
                // Otherwise the week just drops by one.
                if (selectWeek == DateUtil.getMinWeekByYear(selectYear)) {
                    selectYear = selectYear - 1;
                    selectWeek = DateUtil.getMaxWeekByYear(selectYear);
                } else {
                    selectWeek = selectWeek - 1;
                }
                now_selected_week_tv.setText("" + selectWeek);
                // The date range is recomputed from the new year and week before getData, which
                // sends dateEntity's start and end dates.
                dateEntity = DateUtil.getDateEntityByWeek(selectYear, selectWeek);
                start_date_tv.setText("始 " + dateEntity.startDate);
                end_date_tv.setText("止 " + dateEntity.endDate);
                getData();
            }
        });
        mContentView.findViewById(R.id.choose_date_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the back button: past the last week of a year it moves to the first
                // week of the next year, else it adds one.
                if (selectWeek == DateUtil.getMaxWeekByYear(selectYear)) {
                    selectYear = selectYear + 1;
                    selectWeek = DateUtil.getMinWeekByYear(selectYear);
                } else {
                    selectWeek = selectWeek + 1;
                }
                now_selected_week_tv.setText("" + selectWeek);
                dateEntity = DateUtil.getDateEntityByWeek(selectYear, selectWeek);
                start_date_tv.setText("始 " + dateEntity.startDate);
                end_date_tv.setText("止 " + dateEntity.endDate);
                getData();
            }
        });
        mContentView.findViewById(R.id.goto_today_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going to today reuses initData, which recomputes the current year and week and
                // refetches.
                initData();
            }
        });

        edit_yearweekey_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddMeetingWeekeyActivity.class);
                // The same key the week's list is read under (MeetingHandle.getMeetings): selectYear
                // then the unpadded week, so week 1 starting in December still keys its own year.
                String yearWeekey = "" + selectYear + selectWeek;
                // The placeholder shown for a week without a note is turned back into an empty
                // string, so the editor does not receive it as note text.
                String content = week_content_tv.getText().toString();
                if (content.equals("暂无")) {
                    content = "";
                }
                intent.putExtra("yearWeekey", yearWeekey);
                intent.putExtra("content", content);
                intent.putExtra("weekeyId", weekeyId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        String nowDate = DateUtil.getNowDate();
        now_date_tv.setText(nowDate);

        selectYear = DateUtil.getNowYear();
        selectWeek = DateUtil.getNowWeek();

        // getNowWeek gives -1 when today is in no week of this year's list. The code then tests
        // the last week of the previous year and otherwise takes the first week of the next year,
        // adjusting selectYear either way.
        if (selectWeek == -1) {
            //当前日期不在本年的周列表中
            List<DateEntity> weekList = DateUtil.getDateListByYear(selectYear - 1);
            String endDate = weekList.get(weekList.size() - 1).endDate;
            String startDate = weekList.get(weekList.size() - 1).startDate;
            if (DateUtil.getInDate(nowDate, startDate, endDate)) {
                //今天属于去年的最后一周
                selectYear = selectYear - 1;
                selectWeek = weekList.get(weekList.size() - 1).week;
                dateEntity = weekList.get(weekList.size() - 1);
            } else {
                //不属于去年的最后一周，则取下一年的第一周
                selectYear = selectYear + 1;
                weekList = DateUtil.getDateListByYear(selectYear);
                selectWeek = weekList.get(0).week;
                dateEntity = weekList.get(0);
            }
        } else {
            dateEntity = DateUtil.getDateEntityByWeek(selectYear, selectWeek);
        }

        // The header is updated before the fetch, so it shows the new week even if the fetch
        // fails.
        now_selected_week_tv.setText("" + selectWeek);
        start_date_tv.setText("始 " + dateEntity.startDate);
        end_date_tv.setText("止 " + dateEntity.endDate);
        getData();
    }

    private void getData() {
        // Only a Result_OK response changes the screen; on any other code the previous list and
        // note stay. A success also clears MyApplication.refreshMeetingEdit, so onResume does not
        // fetch again until the flag is set back to 1.
        MeetingHandle.getInstance().getMeetings(this, selectYear, selectWeek, dateEntity.startDate, dateEntity.endDate, new MeetingHandle.IWeekMeetingListener() {
            @Override
            public void onResult(int code, String msg, int id, String yearWeekey, String content, List<WeekMeetingEntity> arr) {
                if (code == HttpResponseCode.Result_OK) {
                    MyApplication.refreshMeetingEdit = 0;
                    weekeyId = id;

                    addData(arr, content, yearWeekey);
                }
            }
        });
    }

    private void addData(List<WeekMeetingEntity> arr, String content, String yearWeekey) {
        // Old day blocks are removed first, so each fetch replaces the list instead of appending
        // to it.
        meeting_layout.removeAllViews();
        // An empty note and the literal text "null" in any case both show the placeholder, which
        // the note editor click turns back into an empty string.
        if (!TextUtils.isEmpty(content) && !content.equalsIgnoreCase("null")) {
            week_content_tv.setText(content);
        } else {
            week_content_tv.setText("暂无");
        }
        for (int i = 0; i < arr.size(); i++) {
            WeekMeetingEntity weekMeetingEntity = arr.get(i);
            meeting_layout.addView(getWeekMeetingView(weekMeetingEntity));
        }
    }

    private View getWeekMeetingView(WeekMeetingEntity weekMeetingEntity) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_week_meeting_layout, null);
        TextView week_tv = (TextView) view.findViewById(R.id.week_tv);
        TextView date_tv = (TextView) view.findViewById(R.id.date_tv);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.meeting_layout);
        week_tv.setText(weekMeetingEntity.week);
        date_tv.setText(weekMeetingEntity.date);
        layout.removeAllViews();

        // A new MeetingEntity is appended after the day's meetings, so each day ends with a row
        // that getMeetingView draws as an add slot when its meetingId is 0. It goes into the list
        // held by weekMeetingEntity, so that list is one longer after each call.
        MeetingEntity meetingEntity = new MeetingEntity();
        weekMeetingEntity.arrList.add(meetingEntity);
        int size = weekMeetingEntity.arrList.size();
        for (int i = 0; i < size; i++) {
            // isLast hides the separator under the final row, which is the appended add slot.
            boolean isLast = i == size - 1;
            MeetingEntity meeting = weekMeetingEntity.arrList.get(i);
            layout.addView(getMeetingView(meeting, weekMeetingEntity.date, isLast));
        }

        // compareDate(today, day) picks the day label color: true gives left_tv, false gives the
        // main selected color.
        if (DateUtil.compareDate(DateUtil.getNowDate(), weekMeetingEntity.date)) {
            week_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.left_tv));
        } else {
            week_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.the_main_color_selected));
        }

        return view;
    }

    private View getMeetingView(final MeetingEntity meetingEntity, final String date, boolean isLast) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_meeting_layout, null);
        LinearLayout content_layout = (LinearLayout) view.findViewById(R.id.content_layout);
        View line_view = view.findViewById(R.id.line_view);
        if (isLast) {
            line_view.setVisibility(View.GONE);
        }
        final ImageView add_iv = (ImageView) view.findViewById(R.id.add_iv);
        ImageView left_iv = (ImageView) view.findViewById(R.id.left_iv);
        ImageView arrow_iv = (ImageView) view.findViewById(R.id.arrow_iv);
        arrow_iv.setImageResource(R.mipmap.icon_edit_gray);
        // The edit icon shows for role 1, or for role 2 when the user's temp id equals the
        // meeting's founder. The click handler below repeats this test and shows a toast
        // otherwise.
        if (MyApplication.getInstance().getRole() == 1 || (Integer.valueOf(MyApplication.getInstance().getTempUserId()) == meetingEntity.founder && MyApplication.getInstance().getRole() == 2)) {
            arrow_iv.setVisibility(View.VISIBLE);
        } else {
            arrow_iv.setVisibility(View.GONE);
        }
        // meetingId 0 marks the add slot: the content is hidden and the plus icon opens
        // AddMeetingActivity with this day's date.
        if (meetingEntity.meetingId == 0) {
            content_layout.setVisibility(View.GONE);
            add_iv.setVisibility(View.VISIBLE);
            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), AddMeetingActivity.class);
                    intent.putExtra("date", date);
                    startActivityForResult(intent, 100);
                }
            });
        } else {
            content_layout.setVisibility(View.VISIBLE);
            add_iv.setVisibility(View.GONE);
            TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
            TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
            title_tv.setText(meetingEntity.title);
            title_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.the_main_color_selected));
            // isUndetermined 1 shows a pending label instead of the fromTime-toTime range.
            if (meetingEntity.isUndetermined == 1) {
                time_tv.setText("待定");
            } else {
                time_tv.setText(meetingEntity.fromTime + "-" + meetingEntity.toTime);
            }
            // Tapping a meeting opens its details with delete allowed. The result returns under
            // request code 100 and, if it carries data, triggers a refetch.
            view.findViewById(R.id.meeting_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);
                    intent.putExtra("meetingEntity", meetingEntity);
                    intent.putExtra("isShowDelete", true);
                    startActivityForResult(intent, 100);
                }
            });
            arrow_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyApplication.getInstance().getRole() == 1 || (Integer.valueOf(MyApplication.getInstance().getTempUserId()) == meetingEntity.founder && MyApplication.getInstance().getRole() == 2)) {
                        Intent intent = new Intent(getActivity(), AddMeetingActivity.class);
                        intent.putExtra("meetingEntity", meetingEntity);
                        startActivityForResult(intent, 100);
                    } else {
                        Toast.makeText(getActivity(), "您不是会议创建者，无法修改", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // The meeting start is built as date, a space, then fromTime, and compared with the
            // current date and time. A result of 1 grays the title and swaps the left icon to its
            // gray image.
            int value = DateUtil.compare_date(DateUtil.getNowDateTime(), meetingEntity.date + " " + meetingEntity.fromTime);
            if (value == 1) {
                title_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.left_tv));
                left_iv.setImageResource(R.mipmap.icon_poition_gray);
            }
        }

        // This listener replaces the one set above for add slots and is attached on every row,
        // although the icon is visible only on add slots.
        add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddMeetingActivity.class);
                intent.putExtra("date", date);
                startActivityForResult(intent, 100);
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that closes without returning an Intent causes no refresh.
        if (data == null) return;
        // Every screen started here uses request code 100. Only a result carrying dateEntity
        // changes the selected week, and any result with data refetches. Only the week number and
        // dates are taken from it, and selectYear keeps its current value.
        if (requestCode == 100) {
            DateEntity dateEntity = data.getParcelableExtra("dateEntity");
            if (dateEntity != null) {
                this.dateEntity = dateEntity;
                selectWeek = dateEntity.week;
                now_selected_week_tv.setText("" + selectWeek);
                start_date_tv.setText("始 " + dateEntity.startDate);
                end_date_tv.setText("止 " + dateEntity.endDate);
            }
            getData();
        }
    }

    @Override
    protected void onPopuClick(int position) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // With a sticky subscription, EventBus also hands over the last posted MessageEvent when
        // this subscriber registers. Only the "refresh_meeting" message refetches.
        if (event.getMessage().equalsIgnoreCase("refresh_meeting")) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is read from the cached selected project name on every resume, so a project
        // chosen elsewhere shows here.
        String projectName = MyApplication.cacheConfig.getString(StorageKey.selectedProjectName);
        titleTv.setText(projectName);

        // A flag value of 1 forces a refetch, and getData resets it to 0 on success.
        if (MyApplication.refreshMeetingEdit == 1) {
            getData();
        }
    }
}
