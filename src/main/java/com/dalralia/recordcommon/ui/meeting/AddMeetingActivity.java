/*
 * Lets the user create a meeting, or edit one when the intent carries a "meetingEntity", by
 * collecting a topic, a date, a start and end time or an undetermined flag, an address, a remark
 * and three member lists: responsible people, organizers and attendees. initViews reads the
 * intent, and initListener builds every click handler and the four grid adapters. initData then
 * calls getData, which fills in the default address or the existing meeting; because getData
 * writes into the adapters, initViews and initListener must both run before initData. Chosen
 * addresses and members come back through onActivityResult, keyed by request code, and single
 * added members are merged by addTempUser. The save button flattens each member list into
 * comma-joined ids and names, validates the form, calls MeetingHandle to add or edit, then raises
 * refresh flags on MyApplication and finishes.
 */
package com.dalralia.recordcommon.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.util.DateUtils;

import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.adapter.AddMatterAdapter;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.entiy.AddressEntity;
import com.dalralia.recordcommon.entiy.MeetingEntity;
import com.dalralia.recordcommon.entiy.MemberEntity;
import com.dalralia.recordcommon.handle.AddressHandle;
import com.dalralia.recordcommon.handle.MeetingHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.ui.address.AddTempAddressActivity;
import com.dalralia.recordcommon.ui.address.ChooseAddressActivity;
import com.dalralia.recordcommon.ui.member.AddTempMemberActivity;
import com.dalralia.recordcommon.ui.member.ChooseMemberActivity;
import com.dalralia.recordcommon.ui.member.SortMembersActivity;
import com.dalralia.recordcommon.utils.DateUtil;
import com.dalralia.recordcommon.utils.LoadingUtils;
import com.dalralia.recordcommon.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class AddMeetingActivity extends BaseActivity {

    @BindView(R.id.title_textview)
    TextView title_textview;

    @BindView(R.id.start_year_tv)
    TextView start_year_tv;
    @BindView(R.id.start_month_tv)
    TextView start_month_tv;
    @BindView(R.id.start_day_tv)
    TextView start_day_tv;
    @BindView(R.id.start_week_tv)
    TextView start_week_tv;
    @BindView(R.id.content_et)
    EditText content_et;
    @BindView(R.id.start_time_tv)
    TextView start_time_tv;
    @BindView(R.id.end_time_tv)
    TextView end_time_tv;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.delete_iv)
    ImageView delete_iv;
    @BindView(R.id.zr_grid)
    MyGridView zr_grid;
    @BindView(R.id.zz_grid)
    MyGridView zz_grid;
    @BindView(R.id.ch_grid)
    MyGridView ch_grid;
    @BindView(R.id.save_btn)
    Button save_btn;
    @BindView(R.id.remark_et)
    EditText remark_et;
    @BindView(R.id.address_grid)
    MyGridView address_grid;
    @BindView(R.id.start_date_layout)
    LinearLayout start_date_layout;
    @BindView(R.id.address_layout)
    FrameLayout address_layout;
    @BindView(R.id.icon_cb)
    ImageView icon_cb;
    /**
     * Each adapter backs one grid. Its data list holds real entries followed by marker entries:
     * one with a blank userId and one with "-2", plus one with "-1" in the attendee list. Save and
     * addTempUser rely on these markers.
     */
    private AddMatterAdapter zrAdapter;
    private AddMatterAdapter zzAdapter;
    private AddMatterAdapter chAdapter;
    private AddMatterAdapter addressAdapter;
    /**
     * A date of the form year-month-day, split on "-". It comes from the "date" extra or the
     * edited meeting, and save rebuilds it from the three date text views.
     */
    private String date;
    /**
     * Stays null until a default, picked or edited address is set, and the delete icon resets it
     * to null. Save refuses to proceed unless it is non-null with a non-empty id.
     */
    AddressEntity address = null;
    /**
     * Non-null only when the intent carries "meetingEntity". It switches getData to prefill, save
     * to editMeeting, and the date picker to a start year based on the meeting.
     */
    private MeetingEntity meetingEntity = null;
    /**
     * Each of these three snapshots is filled just before the chooser opens, with the entries
     * whose userId starts with "a". The chooser result for the same list puts them back at the
     * front.
     */
    private List<MemberEntity> tempMemberList = new ArrayList<>();
    private List<MemberEntity> tempZRMemberList = new ArrayList<>();
    private List<MemberEntity> tempZZMemberList = new ArrayList<>();
    /**
     * Either 0 or 1. The checkbox toggles it, getData copies it from an edited meeting, and it is
     * sent as-is with add and edit requests.
     */
    private int isUndetermined = 0;

    @Override
    protected void initViews() {

        // Add mode is the default title; it is replaced just below when an existing meeting was
        // passed in.
        title_textview.setText("添加会议");
        date = getIntent().getStringExtra("date");
        if (getIntent().hasExtra("meetingEntity")) {
            meetingEntity = getIntent().getParcelableExtra("meetingEntity");
            title_textview.setText("编辑会议内容");
        }

        // The date must have three dash-separated parts; fewer would make times[1] or times[2]
        // throw ArrayIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(date)) {
            String[] times = date.split("-");
            start_year_tv.setText(times[0]);
            start_month_tv.setText(times[1]);
            start_day_tv.setText(times[2]);
            start_week_tv.setText(DateUtil.dateToWeek(date));
        }
    }

    @Override
    protected void initListener() {

        icon_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag between 0 and 1 and then brings the checkbox icon and the time
                // views in line with the new value.
                isUndetermined = isUndetermined == 1 ? 0 : 1;

                if (isUndetermined == 1) {
                    icon_cb.setImageResource(R.mipmap.icon_cb_selected);
                    // Making the time views non-clickable stops taps from reaching their
                    // listeners, so no time can be picked while the meeting is undetermined.
                    start_time_tv.setClickable(false);
                    end_time_tv.setClickable(false);
                } else {
                    start_time_tv.setClickable(true);
                    end_time_tv.setClickable(true);
                    icon_cb.setImageResource(R.mipmap.icon_cb_normal);
                }
            }
        });
        // The address grid keeps a fixed list made of a blank entry and a "-2" entry, so only the
        // listener callbacks give it behaviour.
        List<MemberEntity> adapterList = new ArrayList<>();
        adapterList.add(new MemberEntity());
        MemberEntity entity = new MemberEntity();
        entity.userId = "-2";
        adapterList.add(entity);
        addressAdapter = new AddMatterAdapter(this, adapterList, new AddMatterAdapter.IAddListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(AddMeetingActivity.this, ChooseAddressActivity.class);
                // Choosing and adding a temporary address both use request code 100, so both
                // results are read from the same "address" extra in onActivityResult.
                startActivityForResult(intent, 100);
            }

            @Override
            public void onSort() {

            }

            @Override
            public void onTemp() {
                Intent intent = new Intent(AddMeetingActivity.this, AddTempAddressActivity.class);
                startActivityForResult(intent, 100);
            }

            @Override
            public void onDelete(MemberEntity entity) {
            }
        });
        address_grid.setAdapter(addressAdapter);

        /**
         * 责任人列表
         */
        List<MemberEntity> zrList = new ArrayList<>();
        // Seeded with the same blank and "-2" marker pair as every other list, so a list with no
        // members still has two entries.
        zrList.add(new MemberEntity());
        MemberEntity entity1 = new MemberEntity();
        entity1.userId = "-2";
        zrList.add(entity1);
        delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the address is cleared, save stops at the address check until another
                // address comes back through request code 100.
                address = null;
                address_tv.setText("");
                delete_iv.setVisibility(View.INVISIBLE);
                address_layout.setVisibility(View.GONE);
            }
        });

        /*
        日期
         */
        start_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYearMonthDayPicker();
            }
        });
        zrAdapter = new AddMatterAdapter(this, zrList, new AddMatterAdapter.IAddListener() {
            @Override
            public void onClick() {
                //跳转添加人员界面
                tempZRMemberList.clear();
                // Example: with the data [a1, u1, blank, "-2"], only a1 is kept, because its
                // userId starts with "a".
                List<MemberEntity> list = zrAdapter.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(list.get(i).userId) && list.get(i).userId.startsWith("a")) {
                        tempZRMemberList.add(list.get(i));
                    }
                }
                Intent intent = new Intent(AddMeetingActivity.this, ChooseMemberActivity.class);
                // The "isliable" flag is sent only for the responsible-people and organizer
                // choosers; the attendee chooser omits it.
                intent.putExtra("isliable", true);
                intent.putExtra("title", "添加会议责任人");
                // The whole adapter list is passed to the chooser, marker entries included.
                intent.putParcelableArrayListExtra("memebers", (ArrayList<? extends Parcelable>) zrAdapter.getData());
                // Request code 101 is shared with onSort below, which empties tempZRMemberList.
                startActivityForResult(intent, 101);
            }

            @Override
            public void onTemp() {
                Intent intent = new Intent(AddMeetingActivity.this, AddTempMemberActivity.class);
                // An added member comes back under code 106 and is merged by addTempUser with type
                // 1.
                startActivityForResult(intent, 106);
            }

            @Override
            public void onDelete(MemberEntity entity) {

                //判断list
                List<MemberEntity> list = zrAdapter.getData();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (list.get(i).userId.equals(entity.userId)) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                zrAdapter.setData(list);
            }

            @Override
            public void onSort() {
                // The list sent to the sort screen still contains the marker entries.
                List<MemberEntity> list = zrAdapter.getData();
                Intent intent = new Intent(AddMeetingActivity.this, SortMembersActivity.class);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                // This shares code 101 with choosing, so onActivityResult handles it as a chooser
                // result. The sorted list already holds the temporary members, so none are
                // prepended again.
                tempZRMemberList.clear();
                startActivityForResult(intent, 101);
            }
        });
        zr_grid.setAdapter(zrAdapter);

        /**
         * 组织者列表
         */
        List<MemberEntity> zzList = new ArrayList<>();
        zzList.add(new MemberEntity());
        MemberEntity entity2 = new MemberEntity();
        entity2.userId = "-2";
        zzList.add(entity2);
        zzAdapter = new AddMatterAdapter(this, zzList, new AddMatterAdapter.IAddListener() {
            @Override
            public void onClick() {
                // Same snapshot as for responsible people: entries whose userId starts with "a"
                // are set aside before the organizer chooser opens.
                tempZZMemberList.clear();
                List<MemberEntity> list = zzAdapter.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(list.get(i).userId) && list.get(i).userId.startsWith("a")) {
                        tempZZMemberList.add(list.get(i));
                    }
                }
                //跳转添加人员界面
                Intent intent = new Intent(AddMeetingActivity.this, ChooseMemberActivity.class);
                intent.putExtra("isliable", true);
                intent.putExtra("title", "添加会议组织者");
                intent.putParcelableArrayListExtra("memebers", (ArrayList<? extends Parcelable>) zzAdapter.getData());
                // Request code 102 is shared with onSort below, which empties tempZZMemberList.
                startActivityForResult(intent, 102);
            }

            @Override
            public void onTemp() {

                Intent intent = new Intent(AddMeetingActivity.this, AddTempMemberActivity.class);
                // Code 107 routes the added member to addTempUser with type 2, which targets the
                // organizer list.
                startActivityForResult(intent, 107);
            }

            @Override
            public void onDelete(MemberEntity entity) {
                //判断list
                List<MemberEntity> list = zzAdapter.getData();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (list.get(i).userId.equals(entity.userId)) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                zzAdapter.setData(list);
            }

            @Override
            public void onSort() {
                List<MemberEntity> list = zzAdapter.getData();
                Intent intent = new Intent(AddMeetingActivity.this, SortMembersActivity.class);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                // This shares code 102 with choosing; the sorted list already holds the
                // temporary members, so none are prepended again.
                tempZZMemberList.clear();
                startActivityForResult(intent, 102);
            }
        });
        zz_grid.setAdapter(zzAdapter);

        /**
         * 参会者列表
         */
        List<MemberEntity> chList = new ArrayList<>();
        chList.add(new MemberEntity());
        MemberEntity entity3 = new MemberEntity();
        entity3.userId = "-2";
        chList.add(entity3);
        chAdapter = new AddMatterAdapter(this, chList, new AddMatterAdapter.IAddListener() {
            @Override
            public void onClick() {
                // Attendee snapshot, put back in front of the result of code 103. The attendee
                // onSort below does not clear it, and code 105 never reads it.
                tempMemberList.clear();
                List<MemberEntity> list = chAdapter.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(list.get(i).userId) && list.get(i).userId.startsWith("a")) {
                        tempMemberList.add(list.get(i));
                    }
                }
                //跳转添加人员界面
                Intent intent = new Intent(AddMeetingActivity.this, ChooseMemberActivity.class);
                intent.putExtra("title", "添加参会者");
                intent.putParcelableArrayListExtra("memebers", (ArrayList<? extends Parcelable>) chAdapter.getData());
                // Code 103 appends the three attendee markers and then prepends tempMemberList.
                startActivityForResult(intent, 103);
            }

            @Override
            public void onTemp() {
                Intent intent = new Intent(AddMeetingActivity.this, AddTempMemberActivity.class);
                // Code 104 merges the added attendee through addTempUser with type 3, the only
                // type that also gets a "-1" marker.
                startActivityForResult(intent, 104);
            }

            @Override
            public void onDelete(MemberEntity entity) {
                //判断list
                List<MemberEntity> list = chAdapter.getData();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (list.get(i).userId.equals(entity.userId)) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                chAdapter.setData(list);
            }

            @Override
            public void onSort() {
                List<MemberEntity> list = chAdapter.getData();
                Intent intent = new Intent(AddMeetingActivity.this, SortMembersActivity.class);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                // The attendee sort has its own code, 105. Its result is not merged with
                // tempMemberList, unlike the shared codes 101 and 102.
                startActivityForResult(intent, 105);
            }
        });
        ch_grid.setAdapter(chAdapter);

        start_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 1 writes the picked time into the start view; any other type writes it into
                // the end view.
                showTimeSelecter(1);
            }
        });

        end_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelecter(2);
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads every field first, then builds the member strings, then validates in this
                // order: topic, times, start not after end, address, responsible people,
                // organizers, attendees. The first failing check shows its message and stops.
                String title = content_et.getText().toString();
                String startTime = start_time_tv.getText().toString();
                String endTime = end_time_tv.getText().toString();
                String remark = remark_et.getText().toString();
                List<MemberEntity> zrList = zrAdapter.getData();
                List<MemberEntity> zzList = zzAdapter.getData();
                List<MemberEntity> chList = chAdapter.getData();
                // Each list is joined in display order. Example: [u1 "Li", u2 "Wang", blank, "-2"]
                // gives leaderId "u1,u2" and leader "Li,Wang".
                String leader = "";
                String leaderId = "";
                if (zrList != null && zrList.size() > 0) {
                    int size = zrList.size();
                    for (int i = 0; i < size; i++) {
                        // Skips marker entries, meaning a blank userId, "-1" or "-2", so only real
                        // members reach the request.
                        if (!TextUtils.isEmpty(zrList.get(i).userId) && !zrList.get(i).userId.equals("-1") && !zrList.get(i).userId.equals("-2")) {
                            leaderId = TextUtils.isEmpty(leaderId) ? zrList.get(i).userId : leaderId + "," + zrList.get(i).userId;
                            if (TextUtils.isEmpty(leader)) {
                                leader = zrList.get(i).nickName;
                            } else {
                                leader = leader + "," + zrList.get(i).nickName;
                            }
                        }
                    }
                }

                String organizer = "";
                String organizerId = "";
                if (zzList != null && zzList.size() > 0) {
                    int size = zzList.size();
                    for (int i = 0; i < size; i++) {
                        if (!TextUtils.isEmpty(zzList.get(i).userId) && !zzList.get(i).userId.equals("-1") && !zzList.get(i).userId.equals("-2")) {
                            organizerId = TextUtils.isEmpty(organizerId) ? zzList.get(i).userId : organizerId + "," + zzList.get(i).userId;
                            if (TextUtils.isEmpty(organizer)) {
                                organizer = zzList.get(i).nickName;
                            } else {
                                organizer = organizer + "," + zzList.get(i).nickName;
                            }
                        }
                    }
                }

                String member = "";
                String memberId = "";
                if (chList != null && chList.size() > 0) {
                    int size = chList.size();
                    for (int i = 0; i < size; i++) {
                        if (!TextUtils.isEmpty(chList.get(i).userId) && !chList.get(i).userId.equals("-1") && !chList.get(i).userId.equals("-2")) {
                            memberId = TextUtils.isEmpty(memberId) ? chList.get(i).userId : memberId + "," + chList.get(i).userId;
                            if (TextUtils.isEmpty(member)) {
                                member = chList.get(i).nickName;
                            } else {
                                member = member + "," + chList.get(i).nickName;
                            }
                        }
                    }
                }

                if (TextUtils.isEmpty(title)) {
                    showToast("请输入会议主题");
                    return;
                }
                // An undetermined meeting is sent as 23:00 to 23:15, outside the 08 to 20 hour
                // range the picker offers, whether or not times were picked.
                if (isUndetermined == 1) {
                    startTime = "23:00";
                    endTime = "23:15";
                }
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    showToast("请选择会议时间");
                    return;
                }

                // Both times are compared as numbers with the colon removed, so "09:30" becomes
                // 930 and "14:15" becomes 1415. Only a start greater than the end is rejected, so
                // equal times pass.
                if (Integer.valueOf(startTime.replaceAll(":", "")) > Integer.valueOf(endTime.replaceAll(":", ""))) {
                    showErrorDialog("会议开始时间必须小于结束时间！");
                    return;
                }

                // Any address id counts, so the default address from getData satisfies this check
                // even if the user never touched the address.
                if (address == null || TextUtils.isEmpty(address.id)) {

                    showToast("请输入会议地址");
                    return;
                }

                if (TextUtils.isEmpty(leaderId)) {
                    showToast("请选择责任人");
                    return;
                }

                if (TextUtils.isEmpty(organizerId)) {
                    showToast("请选择组织者");
                    return;
                }

                if (TextUtils.isEmpty(memberId)) {
                    showToast("请选择参会者");
                    return;
                }

                // The request date comes from whatever the three date views show now, which may
                // differ from the intent date after the picker is used.
                date = start_year_tv.getText().toString() + "-" + start_month_tv.getText().toString()
                        + "-" + start_day_tv.getText().toString();
                // The loading indicator is hidden at the top of both result callbacks, whether the
                // call succeeded or failed.
                LoadingUtils.getInstance(AddMeetingActivity.this).showLoading();
                if (meetingEntity == null) {
                    MeetingHandle.getInstance().addMeeting(this,
                            title, startTime, endTime, date, address.address, address.id, leader, leaderId, organizer, organizerId,
                            member, memberId, remark,isUndetermined, new ICommonListener() {

                                @Override
                                public void onResult(int code, String message) {
                                    LoadingUtils.getInstance(AddMeetingActivity.this).hideLoading();
                                    // On any code other than Result_OK, the server message is
                                    // shown and the screen stays open for another try.
                                    if (code != HttpResponseCode.Result_OK) {
                                        showErrorDialog(message);
                                        return;
                                    }
                                    showToast("添加成功");
                                    // Both flags are set to 1 on success of either add or edit.
                                    MyApplication.refreshMeetingEdit = 1;
                                    MyApplication.refreshMeetingList = 1;
                                    // The activity finishes 300 ms after the success toast is
                                    // shown.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 300);
                                }

                            });
                } else {
                    // Edit sends the same fields as add, plus the meetingId of the entity passed
                    // in.
                    MeetingHandle.getInstance().editMeeting(this, meetingEntity.meetingId,
                            title, startTime, endTime, date, address.address, address.id, leader, leaderId, organizer, organizerId,
                            member, memberId, remark,isUndetermined, new ICommonListener() {

                                @Override
                                public void onResult(int code, String message) {
                                    LoadingUtils.getInstance(AddMeetingActivity.this).hideLoading();
                                    if (code != HttpResponseCode.Result_OK) {
                                        showErrorDialog(message);
                                        return;
                                    }
                                    showToast("修改成功");
                                    MyApplication.refreshMeetingEdit = 1;
                                    MyApplication.refreshMeetingList = 1;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 300);
                                }

                            });
                }
            }
        });
    }

    @Override
    protected void initData() {

        getData();
    }

    /**
     * Opens a two-column picker of hours and minutes. Type 1 fills the start time view and any
     * other type fills the end view, each as "HH:mm".
     */
    private void showTimeSelecter(final int type) {

        // Minutes come only in 15-minute steps, so every picked time ends in 00, 15, 30 or 45.
        final ArrayList<String> mins = new ArrayList();
        mins.add("00");
        mins.add("15");
        mins.add("30");
        mins.add("45");

        /**
         * 会议开始的时间段：  8点-20点
         */
        final ArrayList<String> hours = new ArrayList<String>();
        // Hours 8 through 20 give 13 entries, zero-padded by fillZero, so index 0 is "08" and
        // index 12 is "20".
        for (int i = 8; i <= 20; i++) {

            hours.add(DateUtils.fillZero(i));
        }

        final DoublePicker picker = new DoublePicker(this, hours, mins);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        picker.setTopLineVisible(false);
        picker.setTextPadding(ConvertUtils.toPx(this, 15));
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {

                if (type == 1) {
                    // The picked indexes map straight back into the two lists. Example: indexes 1
                    // and 2 give "09" + ":" + "30" = "09:30".
                    start_time_tv.setText(hours.get(selectedFirstIndex) + ":" + mins.get(selectedSecondIndex));
                } else {

                    end_time_tv.setText(hours.get(selectedFirstIndex) + ":" + mins.get(selectedSecondIndex));
                }

            }
        });
        picker.show();
    }

    private void getData() {

        // In add mode, only the server's default address is loaded. The member grids keep the
        // markers seeded in initListener.
        if (meetingEntity == null) {
            AddressHandle.getInstance().getAddress(this, new AddressHandle.IAddressLister() {
                @Override
                public void onResult(int responseCode, String errorMessage, List<AddressEntity> list) {

                    if (responseCode == HttpResponseCode.Result_OK) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            // The first entry with isdefault == 1 wins. If none has it, or the
                            // call fails, address stays null and save will ask for one. The delete
                            // icon and address layout stay hidden in this path.
                            if (list.get(i).isdefault == 1) {
                                address = list.get(i);
                                address_tv.setText(address.address);
                                break;
                            }
                        }
                    }

                }
            });
        } else {
            // Rebuilds a minimal AddressEntity from the meeting's room id and name, so the save
            // check and request get the same values as for a picked address.
            address = new AddressEntity();
            delete_iv.setVisibility(View.VISIBLE);
            address.id = meetingEntity.meetingRoomId;
            address.address = meetingEntity.meetingRoom;
            address_tv.setText(meetingEntity.meetingRoom);
            address_layout.setVisibility(View.VISIBLE);
            content_et.setText(meetingEntity.title);
            start_time_tv.setText(meetingEntity.fromTime);
            end_time_tv.setText(meetingEntity.toTime);
            // Restores the flag and applies the same icon and clickability as the checkbox
            // handler, so a later toggle starts from the meeting's state.
            isUndetermined = meetingEntity.isUndetermined;
            if (meetingEntity.isUndetermined ==1){
                icon_cb.setImageResource(R.mipmap.icon_cb_selected);
                start_time_tv.setClickable(false);
                end_time_tv.setClickable(false);
            }else{
                start_time_tv.setClickable(true);
                end_time_tv.setClickable(true);
                icon_cb.setImageResource(R.mipmap.icon_cb_normal);
            }
            // The meeting's date must also have three dash-separated parts, both here and in
            // onYearMonthDayPicker.
            date = meetingEntity.date;
            String[] times = date.split("-");
            start_year_tv.setText(times[0]);
            start_month_tv.setText(times[1]);
            start_day_tv.setText(times[2]);
            start_week_tv.setText(DateUtil.dateToWeek(date));
            if (!TextUtils.isEmpty(meetingEntity.note)) {
                remark_et.setText(meetingEntity.note);
            }
            /**
             * 处理责任人
             */

            List<MemberEntity> zrList = new ArrayList<>();
            // Ids and names are paired by index, so leader needs at least as many comma-separated
            // parts as leaderIds. Example: "u1,u2" with "Li,Wang" gives [u1 Li, u2 Wang].
            String[] ids = meetingEntity.leaderIds.split(",");
            String[] names = meetingEntity.leader.split(",");
            // String.split returns an empty array only when the text consists solely of
            // separators, such as ",". That is the only case in which this else branch runs.
            if (ids.length > 0) {

                int size = ids.length;
                for (int i = 0; i < size; i++) {
                    MemberEntity entity1 = new MemberEntity();
                    entity1.userId = ids[i];
                    entity1.nickName = names[i];
                    zrList.add(entity1);
                }
            } else {

                MemberEntity entity1 = new MemberEntity();
                entity1.userId = meetingEntity.leaderIds;
                entity1.nickName = meetingEntity.leader;
                zrList.add(entity1);
            }


            // The marker pair is appended after the real members so the list ends the same way as
            // a freshly seeded one.
            zrList.add(new MemberEntity());
            MemberEntity zrTail = new MemberEntity();
            zrTail.userId = "-2";
            zrList.add(zrTail);
            zrAdapter.setData(zrList);

            /**
             * 组织者
             */
            List<MemberEntity> zzList = new ArrayList<>();
            // Organizers are rebuilt the same way, with organizer needing at least as many parts
            // as organizerIds.
            String[] zzids = meetingEntity.organizerIds.split(",");
            String[] zznames = meetingEntity.organizer.split(",");
            if (zzids.length > 0) {

                int size = zzids.length;
                for (int i = 0; i < size; i++) {
                    MemberEntity entity1 = new MemberEntity();
                    entity1.userId = zzids[i];
                    entity1.nickName = zznames[i];
                    zzList.add(entity1);
                }
            } else {

                MemberEntity entity1 = new MemberEntity();
                entity1.userId = meetingEntity.organizerIds;
                entity1.nickName = meetingEntity.organizer;
                zzList.add(entity1);
            }
            zzList.add(new MemberEntity());

            MemberEntity zzTail = new MemberEntity();
            zzTail.userId = "-2";
            zzList.add(zzTail);

            zzAdapter.setData(zzList);

            /**
             * 参会人员
             */
            List<MemberEntity> chList = new ArrayList<>();
            // Attendees are rebuilt the same way, and this list also always receives the "-1"
            // marker at the end.
            String[] chids = meetingEntity.memberIds.split(",");
            String[] chnames = meetingEntity.member.split(",");
            if (chids.length > 0) {

                int size = chids.length;
                for (int i = 0; i < size; i++) {
                    MemberEntity entity1 = new MemberEntity();
                    entity1.userId = chids[i];
                    entity1.nickName = chnames[i];
                    chList.add(entity1);
                }
            } else {

                MemberEntity entity1 = new MemberEntity();
                entity1.userId = meetingEntity.memberIds;
                entity1.nickName = meetingEntity.member;
                chList.add(entity1);
            }
            chList.add(new MemberEntity());
            MemberEntity chTail = new MemberEntity();
            chTail.userId = "-2";
            chList.add(chTail);
            MemberEntity chSortEntry = new MemberEntity();
            chSortEntry.userId = "-1";
            chList.add(chSortEntry);
            chAdapter.setData(chList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 100 is an address; 101 and 102 are chooser or sort results for
        // responsible people and organizers; 103 is the attendee chooser; 104, 106 and 107 are
        // single added members; 105 is the attendee sort.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            address = data.getParcelableExtra("address");
            address_tv.setText(address.address);
            delete_iv.setVisibility(View.VISIBLE);
            address_layout.setVisibility(View.VISIBLE);
        } else if (requestCode == 101 && Activity.RESULT_OK == resultCode) {

            if (data != null) {

                // Markers are appended, then the snapshot is prepended. Example: chooser [u1] with
                // snapshot [a1] gives [a1, u1, blank, "-2"]. After a sort the snapshot was
                // cleared, so nothing is prepended.
                List<MemberEntity> list = data.getParcelableArrayListExtra("memebers");
                list.add(new MemberEntity());
                MemberEntity entity2 = new MemberEntity();
                entity2.userId = "-2";
                list.add(entity2);
                list.addAll(0, tempZRMemberList);
                zrAdapter.setData(list);
            }
        } else if (requestCode == 102 && Activity.RESULT_OK == resultCode) {

            if (data != null) {

                List<MemberEntity> list = data.getParcelableArrayListExtra("memebers");
                list.add(new MemberEntity());
                MemberEntity entity2 = new MemberEntity();
                entity2.userId = "-2";
                list.add(entity2);
                list.addAll(0, tempZZMemberList);
                zzAdapter.setData(list);
            }
        } else if (requestCode == 103 && Activity.RESULT_OK == resultCode) {

            if (data != null) {

                List<MemberEntity> list = data.getParcelableArrayListExtra("memebers");
                list.add(new MemberEntity());
                MemberEntity entity2 = new MemberEntity();
                entity2.userId = "-2";
                list.add(entity2);
                // Two entries were just appended, so the list always has at least two and the "-1"
                // marker is always added.
                if (list.size() > 1) {
                    MemberEntity entity = new MemberEntity();
                    entity.userId = "-1";
                    list.add(entity);
                }
                list.addAll(0, tempMemberList);
                chAdapter.setData(list);
            }
        } else if (requestCode == 104 && Activity.RESULT_OK == resultCode) {

            if (data != null) {

                MemberEntity entity = data.getParcelableExtra("memeber");
                addTempUser(entity, 3);
            }
        } else if (requestCode == 105 && Activity.RESULT_OK == resultCode) {

            if (data != null) {

                List<MemberEntity> list = data.getParcelableArrayListExtra("memebers");
                list.add(new MemberEntity());
                MemberEntity entity2 = new MemberEntity();
                entity2.userId = "-2";
                list.add(entity2);
                // Here the test depends on the returned list. Example: one sorted member gives 3
                // entries, so "-1" is added; an empty result gives 2, so it is not.
                if (list.size() > 2) {
                    MemberEntity entity = new MemberEntity();
                    entity.userId = "-1";
                    list.add(entity);
                }
                chAdapter.setData(list);
            }
        } else if (requestCode == 106 && Activity.RESULT_OK == resultCode) {

            if (data != null) {

                MemberEntity entity = data.getParcelableExtra("memeber");
                addTempUser(entity, 1);
            }
        }else if (requestCode == 107 && Activity.RESULT_OK == resultCode) {

            if (data != null) {

                MemberEntity entity = data.getParcelableExtra("memeber");
                addTempUser(entity, 2);
            }
        }
    }

    /**
     * Puts the added member at the front of the chosen list. Type 1 is responsible people, 2 is
     * organizers and anything else is attendees. It strips trailing markers first, then re-adds
     * them.
     */
    private void addTempUser(MemberEntity entity, int type) {

        List<MemberEntity> list = null;
        if (type == 1) {

            list = zrAdapter.getData();
        } else if (type == 2) {

            list = zzAdapter.getData();
        } else {

            list = chAdapter.getData();
        }


        // Trace for [A, blank, "-2", "-1"]: this step drops "-1", the next drops "-2", and the
        // third drops the blank. That leaves [A] before E is inserted, giving [E, A, blank, "-2",
        // "-1"] for attendees.
        if (list.size() > 0 && (TextUtils.isEmpty(list.get(list.size() - 1).userId) || list.get(list.size() - 1).userId.equalsIgnoreCase("-1"))) {

            list.remove(list.size() - 1);
        }

        if (list.size() > 0 && (TextUtils.isEmpty(list.get(list.size() - 1).userId) || list.get(list.size() - 1).userId.equalsIgnoreCase("-2"))) {

            list.remove(list.size() - 1);
        }

        // The second "-2" check also removes the blank marker, because TextUtils.isEmpty matches a
        // blank userId. A list lacking some markers is still trimmed without error, since each
        // step checks for a non-empty list.
        if (list.size() > 0 && (TextUtils.isEmpty(list.get(list.size() - 1).userId) || list.get(list.size() - 1).userId.equalsIgnoreCase("-2"))) {

            list.remove(list.size() - 1);
        }
        list.add(0, entity);
        list.add(new MemberEntity());
        MemberEntity tail = new MemberEntity();
        tail.userId = "-2";
        list.add(tail);
        if (type == 3) {
            // After the insert and the two markers there are at least three entries, so attendee
            // lists always get the "-1" marker here.
            if (list.size() > 2) {
                MemberEntity sortEntry = new MemberEntity();
                sortEntry.userId = "-1";
                list.add(sortEntry);
            }
        }
        if (type == 1) {
            zrAdapter.setData(list);
        } else if (type == 2) {
            zzAdapter.setData(list);
        } else {
            chAdapter.setData(list);
        }
    }

    /**
     * Shows a year-month-day wheel and writes the chosen date and its weekday into the four date
     * views. The range ends ten years after the current year.
     */
    public void onYearMonthDayPicker() {
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTextSize(18);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));

        /**
         * 结束日期 +10
         */
        picker.setRangeEnd(DateUtil.getNowYear() + 10, 1, 11);

        // The range starts one year before the current year in add mode, or one year before the
        // meeting's year in edit mode; only the year from the meeting's date is used.
        if (meetingEntity == null) {

            picker.setRangeStart(DateUtil.getNowYear() - 1, 1, 1);
        } else {

            String[] dateTime = meetingEntity.date.split("-");
            int y = Integer.valueOf(dateTime[0]);
            int m = Integer.valueOf(dateTime[1]);
            int d = Integer.valueOf(dateTime[2]);
            picker.setRangeStart(y - 1, 1, 1);
        }

        // The three date views must hold numbers, or Integer.valueOf throws NumberFormatException;
        // they are filled only from a date extra, an edited meeting or an earlier pick.
        picker.setSelectedItem(Integer.valueOf(start_year_tv.getText().toString()), Integer.valueOf(start_month_tv.getText().toString()), Integer.valueOf(start_day_tv.getText().toString()));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

            @Override
            public void onDatePicked(String year, String month, String day) {

                start_year_tv.setText(year);
                start_month_tv.setText(month);
                start_day_tv.setText(day);

                // The weekday is recomputed from the same year-month-day string that the views now
                // show.
                start_week_tv.setText(DateUtil.dateToWeek(year + "-" + month + "-" + day));
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // While the wheels turn, the title shows the current selection, combining the
                // wheel that moved with the picker's other selected values.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {

                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    @Override
    protected int getLayoutId() {
        // This is the layout that the @BindView ids above are looked up in.
        return R.layout.activity_add_meeting_layout;
    }
}
