/*
 * Lets a user create a new matter or edit an existing one, chosen by whether the "matterId" intent
 * extra is non-zero, and sends it through MatterHandle.addMatter or editMatter. Two
 * AddMatterAdapter grids hold the responsible members and the publishers. Each grid's list carries
 * trailing placeholder entries: an empty MemberEntity, one with userId "-2", and in the
 * responsible grid sometimes one with "-1". Every rebuild re-appends them and saving filters them
 * out. Member choosing, temporary members and sorting run in other activities started for result,
 * and onActivityResult rebuilds the matching grid from their replies. Start and end dates are kept
 * as "-"-joined strings in tempStartDate and tempEndDate, which the picker, checkDate and the save
 * request all share.
 */
package com.dalralia.recordcommon.ui.matter;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.adapter.AddMatterAdapter;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.entiy.MatterEntity;
import com.dalralia.recordcommon.entiy.MemberEntity;
import com.dalralia.recordcommon.handle.MatterHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.ui.member.AddTempMemberActivity;
import com.dalralia.recordcommon.ui.member.ChooseMemberActivity;
import com.dalralia.recordcommon.ui.member.SortMembersActivity;
import com.dalralia.recordcommon.utils.DateUtil;
import com.dalralia.recordcommon.utils.LoadingUtils;
import com.dalralia.recordcommon.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMatterActivity extends BaseActivity {

    @BindView(R.id.complete_iv)
    ImageView complete_iv;
    @BindView(R.id.member_grid)
    MyGridView member_grid;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_et)
    EditText content_et;
    @BindView(R.id.remark_et)
    EditText remark_et;
    @BindView(R.id.save_btn)
    Button save_btn;
    @BindView(R.id.publish_grid)
    MyGridView publish_grid;
    @BindView(R.id.start_date_layout)
    LinearLayout start_date_layout;
    @BindView(R.id.end_date_layout)
    LinearLayout end_date_layout;
    @BindView(R.id.start_year_tv)
    TextView start_year_tv;
    @BindView(R.id.start_month_tv)
    TextView start_month_tv;
    @BindView(R.id.start_day_tv)
    TextView start_day_tv;
    @BindView(R.id.start_week_tv)
    TextView start_week_tv;
    @BindView(R.id.end_year_tv)
    TextView end_year_tv;
    @BindView(R.id.end_month_tv)
    TextView end_month_tv;
    @BindView(R.id.end_day_tv)
    TextView end_day_tv;
    @BindView(R.id.end_week_tv)
    TextView end_week_tv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Backs member_grid with the responsible members. Its list is replaced through setData after
     * every chooser, sort, temp-member or delete step.
     */
    private AddMatterAdapter addMatterAdapter;
    private AddMatterAdapter publishAdapter;// 发布人
    /**
     * Kept as year, month and day joined by "-", because initData, the picker and checkDate all
     * split it on "-" and read three parts by index.
     */
    private String tempStartDate;// 发布时间
    private String tempEndDate;// 截止时间
    /**
     * Responsible members whose userId starts with "a", captured just before the chooser opens.
     * Request 100's result puts them back in front of the chooser's reply.
     */
    private List<MemberEntity> tempMemberList = new ArrayList<>();
    /**
     * Completion flag sent with add and edit. 0 shows the normal checkbox icon and any other value
     * the selected one; when editing, the server value replaces it.
     */
    private int status=0;
    /**
     * Id of the matter being edited. 0 means a new matter, and it decides add versus edit on save
     * and the picker's earliest date.
     */
    private int matterid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_matter_layout;
    }

    @Override
    protected void initViews() {
        titleTv.setText("添加事项");
        // A missing extra yields 0, so the screen falls back to adding.
        matterid = getIntent().getIntExtra("matterId", 0);
        // When editing, visibility is left to the detail callback in initData, which shows the
        // scroll view only once the matter has loaded.
        if (matterid != 0) {
            titleTv.setText("编辑事项");
        }else {
            scrollView.setVisibility(View.VISIBLE);
        }
        // 初始化当前日期
        String nowDate = DateUtil.getNowDate();
        // Assumes getNowDate gives at least three "-"-separated parts. Both dates start as today,
        // so a fresh form passes checkDate because the difference is zero.
        String[] temp = nowDate.split("-");
        tempStartDate = temp[0] + "-" + temp[1] + "-" + temp[2];
        tempEndDate = temp[0] + "-" + temp[1] + "-" + temp[2];
        start_year_tv.setText(temp[0]);
        start_month_tv.setText(temp[1]);
        start_day_tv.setText(temp[2]);
        end_year_tv.setText(temp[0]);
        end_month_tv.setText(temp[1]);
        end_day_tv.setText(temp[2]);
        //默认选中当前日期
        start_week_tv.setText(DateUtil.dateToWeek(nowDate));
        end_week_tv.setText(DateUtil.dateToWeek(nowDate));
    }

    @Override
    protected void initListener() {
        complete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 0 and 1 on each tap; any value other than 1, including one loaded
                // from the server, becomes 1.
                status=status==1?0:1;
                if (status==0){
                    complete_iv.setImageResource(R.mipmap.icon_cb_normal);
                }else {
                    complete_iv.setImageResource(R.mipmap.icon_cb_selected);
                }
            }
        });
        // Seeds the responsible grid with just the empty and "-2" placeholder entries; no "-1"
        // entry is added yet.
        List<MemberEntity> tempList = new ArrayList<>();
        MemberEntity memberEntity = new MemberEntity();
        memberEntity.userId = "-2";
        tempList.add(new MemberEntity());
        tempList.add(memberEntity);
        addMatterAdapter = new AddMatterAdapter(this, tempList, new AddMatterAdapter.IAddListener() {
            @Override
            public void onClick() {
                // Rebuilt on each open: keeps only entries whose userId starts with "a", the
                // temporary contacts, so request 100's result can re-insert them at the front.
                tempMemberList.clear();
                List<MemberEntity> list = addMatterAdapter.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    //自己添加的临时联系人
                    if (!TextUtils.isEmpty(list.get(i).userId) && list.get(i).userId.startsWith("a")) {
                        tempMemberList.add(list.get(i));
                    }
                }
                //负责人
                Intent intent = new Intent(AddMatterActivity.this, ChooseMemberActivity.class);
                // Passes the whole current list, placeholders included, under the key "memebers".
                // The cast requires getData to return an ArrayList, since
                // putParcelableArrayListExtra takes only that type.
                intent.putParcelableArrayListExtra("memebers", (ArrayList<? extends Parcelable>) addMatterAdapter.getData());
                startActivityForResult(intent, 100);
            }

            @Override
            public void onDelete(final MemberEntity entity) {
                // Removes only the first entry whose userId equals the deleted one and then
                // breaks, so the stale size bound is never used after a removal; duplicates of
                // that id stay.
                List<MemberEntity> list = addMatterAdapter.getData();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (list.get(i).userId.equals(entity.userId)) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                // Hands the list back so the grid redraws, even when nothing matched.
                addMatterAdapter.setData(list);
            }

            @Override
            public void onTemp() {
                Intent intent = new Intent(AddMatterActivity.this, AddTempMemberActivity.class);
                // Request 104 routes the new temporary member into the responsible grid through
                // addTempUser with type 2.
                startActivityForResult(intent, 104);
            }

            @Override
            public void onSort() {
                List<MemberEntity> list = addMatterAdapter.getData();
                Intent intent = new Intent(AddMatterActivity.this, SortMembersActivity.class);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                // Request 105 returns the reordered list, and onActivityResult then re-appends the
                // placeholders to it.
                startActivityForResult(intent, 105);
            }
        });
        member_grid.setAdapter(addMatterAdapter);
        // The publisher grid starts with the same two placeholder entries, the empty one and "-2".
        List<MemberEntity> publishList = new ArrayList<>();
        MemberEntity memberEntity1 = new MemberEntity();
        memberEntity1.userId = "-2";
        publishList.add(new MemberEntity());
        publishList.add(memberEntity1);
        publishAdapter = new AddMatterAdapter(this, publishList, new AddMatterAdapter.IAddListener() {
            @Override
            public void onClick() {
                //发布人
                Intent intent = new Intent(AddMatterActivity.this, ChooseMemberActivity.class);
                // Only the publisher chooser sets "isliable" to true; its reply returns under
                // request 101.
                intent.putExtra("isliable", true);
                intent.putParcelableArrayListExtra("memebers", (ArrayList<? extends Parcelable>) publishAdapter.getData());
                startActivityForResult(intent, 101);
            }

            @Override
            public void onDelete(final MemberEntity entity) {
                List<MemberEntity> list = publishAdapter.getData();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (list.get(i).userId.equals(entity.userId)) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                publishAdapter.setData(list);
            }

            @Override
            public void onTemp() {
                Intent intent = new Intent(AddMatterActivity.this, AddTempMemberActivity.class);
                // Request 106 sends the temporary member to the publisher grid through addTempUser
                // with type 1.
                startActivityForResult(intent, 106);
            }

            // Left empty, so a sort request from the publisher grid does nothing.
            @Override
            public void onSort() {
            }
        });
        publish_grid.setAdapter(publishAdapter);
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates in this order: content, responsible members, publishers, then dates.
                // It stops at the first failure with a toast or dialog, so no request is sent on
                // invalid input.
                List<MemberEntity> memberList = addMatterAdapter.getData();
                List<MemberEntity> publishList = publishAdapter.getData();
                String content = content_et.getText().toString();
                String remark = remark_et.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入事项内容");
                    return;
                }
                JSONArray memeberArray = new JSONArray();
                int size = memberList.size();
                for (int i = 0; i < size; i++) {
                    // Skips placeholders, meaning entries whose userId is empty, "-1" or "-2", and
                    // turns each kept member into {userId, nickName}. For a list of one real
                    // member plus empty, "-2" and "-1" entries, the array holds one object.
                    if (!TextUtils.isEmpty(memberList.get(i).userId) && !memberList.get(i).userId.equals("-1") && !memberList.get(i).userId.equals("-2") && !TextUtils.isEmpty(memberList.get(i).userId)) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userId", memberList.get(i).userId);
                            object.put("nickName", memberList.get(i).nickName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        memeberArray.put(object);
                    }
                }
                JSONArray inputerArray = new JSONArray();
                int size1 = publishList.size();
                for (int i = 0; i < size1; i++) {
                    // Same filter for the publishers, building the inputer array that is sent
                    // alongside the members.
                    if (!TextUtils.isEmpty(publishList.get(i).userId) && !publishList.get(i).userId.equals("-1") && !publishList.get(i).userId.equals("-2") && !TextUtils.isEmpty(publishList.get(i).userId)) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userId", publishList.get(i).userId);
                            object.put("nickName", publishList.get(i).nickName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        inputerArray.put(object);
                    }
                }
                // Checked on the members to be sent, as the grids always hold their cells.
                if (memeberArray.length() == 0) {
                    showToast("请选择负责人");
                    return;
                }
                if (inputerArray.length() == 0) {
                    showToast("请选择发布人");
                    return;
                }
                if (!checkDate()) {
                    return;
                }
                // Both result callbacks hide the loading overlay first, on success and failure
                // alike.
                LoadingUtils.getInstance(AddMatterActivity.this).showLoading();

                // An id of 0 creates a matter. Otherwise the same fields plus the id are sent as
                // an edit, and both calls send members and publishers as JSON array strings.
                if (matterid==0) {
                    MatterHandle.getInstance().addMatter(this,status, content, tempStartDate, tempEndDate, inputerArray.toString(), memeberArray.toString(), remark,
                            new ICommonListener() {
                                @Override
                                public void onResult(int resultCode, String message) {
                                    LoadingUtils.getInstance(AddMatterActivity.this).hideLoading();
                                    // On failure the screen stays open and shows the server
                                    // message, leaving every field as entered.
                                    if (resultCode != HttpResponseCode.Result_OK) {
                                        showErrorDialog(message);
                                        return;
                                    }
                                    showToast("添加成功");
                                    // Raises the static refresh flags on MyApplication so screens
                                    // that read them can reload; the same two flags are set after
                                    // either add or edit.
                                    MyApplication.refreshMatterList = 1;
                                    MyApplication.refreshMatterEdit = 1;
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
                    MatterHandle.getInstance().editMatter(this,status, matterid, content, tempStartDate, tempEndDate, inputerArray.toString(), memeberArray.toString(), remark,
                            new ICommonListener() {
                                @Override
                                public void onResult(int resultCode, String message) {
                                    LoadingUtils.getInstance(AddMatterActivity.this).hideLoading();
                                    if (resultCode != HttpResponseCode.Result_OK) {
                                        showErrorDialog(message);
                                        return;
                                    }
                                    showToast("修改成功");
                                    MyApplication.refreshMatterList = 1;
                                    MyApplication.refreshMatterEdit = 1;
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
        start_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 edits the start date; any other value edits the end date.
                onYearMonthDayPicker(1);
            }
        });
        end_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYearMonthDayPicker(2);
            }
        });
    }

    @Override
    protected void initData() {
        // Fetches only when editing. The callback calls setData on both adapters, so they must
        // already have been created by initListener when this runs.
        if (matterid != 0) {
            MatterHandle.getInstance().getMatterDetail(this, matterid, new MatterHandle.IMatterListener() {
                @Override
                public void onResult(int resultCode, String message, MatterEntity entity) {
                    // A failed result or a null entity leaves the form as initViews set it, with
                    // today's dates and the placeholder-only grids.
                    if (resultCode == HttpResponseCode.Result_OK && entity != null) {
                        status=entity.status;
                        if (status==0){
                            complete_iv.setImageResource(R.mipmap.icon_cb_normal);
                        }else {
                            complete_iv.setImageResource(R.mipmap.icon_cb_selected);
                        }
                        scrollView.setVisibility(View.VISIBLE);
                        content_et.setText(entity.matterContent);
                        //保存日期
                        if (!TextUtils.isEmpty(entity.endDate)) {
                            tempEndDate = entity.endDate;
                            String[] temp = tempEndDate.split("-");
                            end_year_tv.setText(temp[0]);
                            end_month_tv.setText(temp[1]);
                            end_day_tv.setText(temp[2]);
                            end_week_tv.setText(DateUtil.dateToWeek(tempEndDate));
                        }
                        if (!TextUtils.isEmpty(entity.startDate)) {
                            tempStartDate = entity.startDate;
                            String[] temp = tempStartDate.split("-");
                            start_year_tv.setText(temp[0]);
                            start_month_tv.setText(temp[1]);
                            start_day_tv.setText(temp[2]);
                            start_week_tv.setText(DateUtil.dateToWeek(tempStartDate));
                        }
                        if (!TextUtils.isEmpty(entity.remark)) {
                            remark_et.setText(entity.remark);
                        }
                        if (!TextUtils.isEmpty(entity.members)) {
                            // The regex "\\\\" matches one literal backslash, so every backslash
                            // is removed before fastjson parses the text. For example,
                            // {\"userId\":...} becomes {"userId":...}.
                            String temp = entity.members.replaceAll("\\\\", "");
                            if (!TextUtils.isEmpty(temp)) {
                                List<MemberEntity> list = JSON.parseArray(temp, MemberEntity.class);
                                // Re-adds the responsible grid's placeholders, the empty entry,
                                // "-2" and "-1", behind the parsed members.
                                list.add(new MemberEntity());
                                MemberEntity memberEntity = new MemberEntity();
                                memberEntity.userId = "-2";
                                list.add(memberEntity);
                                MemberEntity memberEntity1 = new MemberEntity();
                                memberEntity1.userId = "-1";
                                list.add(memberEntity1);
                                addMatterAdapter.setData(list);
                            }
                        }
                        if (!TextUtils.isEmpty(entity.inputer)) {
                            String temp = entity.inputer.replaceAll("\\\\", "");
                            if (!TextUtils.isEmpty(temp)) {
                                List<MemberEntity> list = JSON.parseArray(temp, MemberEntity.class);
                                // The publisher grid gets only the empty and "-2" placeholders.
                                list.add(new MemberEntity());
                                MemberEntity memberEntity = new MemberEntity();
                                memberEntity.userId = "-2";
                                list.add(memberEntity);
                                publishAdapter.setData(list);
                            }
                        }
                    }
                }
            });
        }
    }

    // 年-月-日选择器
    public void onYearMonthDayPicker(final int type) {
        // Builds a fresh picker on each tap. The chosen value is applied only in onDatePicked, so
        // cancelling leaves both dates unchanged.
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTextSize(18);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        // The latest selectable date is month 1, day 11 of the year ten years after the current
        // one.
        picker.setRangeEnd(DateUtil.getNowYear() + 10, 1, 11);
        // New matters cannot pick a date before today. When editing, the floor is the stored start
        // date, and it applies to the end picker as well as the start picker.
        if (matterid == 0) {
            picker.setRangeStart(DateUtil.getNowYear(), DateUtil.getNowMonth(), DateUtil.getNowDay());
        } else {
            String[] startDateParts = tempStartDate.split("-");
            picker.setRangeStart(Integer.valueOf(startDateParts[0]), Integer.valueOf(startDateParts[1]), Integer.valueOf(startDateParts[2]));
        }
        // Pre-selects the date being edited, so reopening the picker shows the last choice.
        int selectedYear = 0;
        int selectedMonth = 0;
        int selectedDay = 0;
        if (type == 1) {
            String[] tempDate = tempStartDate.split("-");
            selectedYear = Integer.valueOf(tempDate[0]);
            selectedMonth = Integer.valueOf(tempDate[1]);
            selectedDay = Integer.valueOf(tempDate[2]);
        } else {
            String[] tempDate = tempEndDate.split("-");
            selectedYear = Integer.valueOf(tempDate[0]);
            selectedMonth = Integer.valueOf(tempDate[1]);
            selectedDay = Integer.valueOf(tempDate[2]);
        }
        picker.setSelectedItem(selectedYear, selectedMonth, selectedDay);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Updates the string and its four labels together, so the shown date and the date
                // that is sent stay the same.
                if (type == 1) {
                    tempStartDate = year + "-" + month + "-" + day;
                    start_year_tv.setText(year);
                    start_month_tv.setText(month);
                    start_day_tv.setText(day);
                    start_week_tv.setText(DateUtil.dateToWeek(year + "-" + month + "-" + day));
                } else {
                    end_year_tv.setText(year);
                    end_month_tv.setText(month);
                    end_day_tv.setText(day);
                    end_week_tv.setText(DateUtil.dateToWeek(year + "-" + month + "-" + day));
                    tempEndDate = year + "-" + month + "-" + day;
                }
                // Only warns here: the picked date is already stored. The save button runs
                // checkDate again to block sending.
                checkDate();
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Each wheel callback keeps the title showing the in-progress date, combining the
                // moved wheel's value with the picker's other two selections.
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

    // 校验时间
    private boolean checkDate() {
        // Compares the two dates as stamps from DateUtil.dateToStamp. A negative difference means
        // the end is before the start and shows the error dialog, while equal dates give 0 and
        // pass.
        long startTime = DateUtil.dateToStamp(tempStartDate);//开始时间
        long endTime = DateUtil.dateToStamp(tempEndDate);//结束时间
        if (endTime - startTime < 0) {//超时提醒
            showErrorDialog("截止时间必须小于发布时间！");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the chooser's reply for responsible members. The empty and "-2" entries
        // are appended, then "-1" when chosen plus temporary members number at least one. For
        // example, two chosen and none temporary gives 4 > 2, so "-1" is added; zero of each gives
        // 2, so it is not.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                List<MemberEntity> memeberList = data.getParcelableArrayListExtra("memebers");
                memeberList.add(new MemberEntity());
                MemberEntity memberEntity = new MemberEntity();
                memberEntity.userId = "-2";
                memeberList.add(memberEntity);
                if (memeberList.size() + tempMemberList.size() > 2) {
                    MemberEntity memberEntity1 = new MemberEntity();
                    memberEntity1.userId = "-1";
                    memeberList.add(memberEntity1);
                }
                // The temporary contacts captured before the chooser opened go in front, in their
                // original order.
                memeberList.addAll(0,tempMemberList);
                addMatterAdapter.setData(memeberList);
                addMatterAdapter.setData(memeberList);
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                List<MemberEntity> memeberList = data.getParcelableArrayListExtra("memebers");
                // Publisher reply: only an empty entry is appended at the end, with no "-2" entry.
                memeberList.add(memeberList.size(), new MemberEntity());
                publishAdapter.setData(memeberList);
            }
        } else if (requestCode == 104 && resultCode == RESULT_OK) {
            if (data != null) {
                // Requests 104 and 106 both read one member under "memeber"; the type argument
                // picks the grid, 2 for responsible members and 1 for publishers.
                MemberEntity memberEntity = data.getParcelableExtra("memeber");
                addTempUser(memberEntity, 2);
            }
        } else if (requestCode == 106 && resultCode == RESULT_OK) {
            if (data != null) {
                MemberEntity memberEntity = data.getParcelableExtra("memeber");
                addTempUser(memberEntity, 1);
            }
        } else if (requestCode == 105 && resultCode == RESULT_OK) {
            if (data != null) {
                // Request 105 is the sorted responsible list. Placeholders are re-added as for
                // request 100, but temporary contacts are neither counted nor prepended.
                List<MemberEntity> memeberList = data.getParcelableArrayListExtra("memebers");
                memeberList.add(new MemberEntity());
                MemberEntity memberEntity = new MemberEntity();
                memberEntity.userId = "-2";
                memeberList.add(memberEntity);
                if (memeberList.size() > 2) {
                    MemberEntity memberEntity1 = new MemberEntity();
                    memberEntity1.userId = "-1";
                    memeberList.add(memberEntity1);
                }
                addMatterAdapter.setData(memeberList);
            }
        }
    }

    /**
     * Type 2 edits the responsible grid and any other value the publisher grid; the list from
     * getData is changed in place and then passed back through setData.
     */
    private void addTempUser(MemberEntity memberEntity, int type) {
        List<MemberEntity> list = null;
        if (type == 2) {
            list = addMatterAdapter.getData();
        } else {
            list = publishAdapter.getData();
        }

        // Strips trailing placeholders before inserting: first one entry that is empty or "-1",
        // then up to two that are empty or "-2". For example, [A, empty, "-2", "-1"] loses "-1",
        // "-2" and the empty entry, leaving [A]. A real member at the end with an empty userId
        // would be stripped as well.
        if (list.size() > 0 && (TextUtils.isEmpty(list.get(list.size() - 1).userId) || list.get(list.size() - 1).userId.equalsIgnoreCase("-1")))
            list.remove(list.size() - 1);
        if (list.size() > 0 && (TextUtils.isEmpty(list.get(list.size() - 1).userId) || list.get(list.size() - 1).userId.equalsIgnoreCase("-2")))
            list.remove(list.size() - 1);
        if (list.size() > 0 && (TextUtils.isEmpty(list.get(list.size() - 1).userId) || list.get(list.size() - 1).userId.equalsIgnoreCase("-2")))
            list.remove(list.size() - 1);

        // The new member goes first, then the empty and "-2" placeholders are put back, so with T
        // as the new member, [A] becomes [T, A, empty, "-2"].
        list.add(0, memberEntity);
        list.add(new MemberEntity());
        MemberEntity memberEntity1 = new MemberEntity();
        memberEntity1.userId = "-2";
        list.add(memberEntity1);
        // The list holds at least three entries at this point, so the responsible grid always gets
        // the "-1" entry here and the publisher grid never does.
        if (type == 2 && list.size() > 2) {
            MemberEntity memberEntity2 = new MemberEntity();
            memberEntity2.userId = "-1";
            list.add(memberEntity2);
        }
        if (type == 2) {
            addMatterAdapter.setData(list);
        } else {
            publishAdapter.setData(list);
        }
    }

}
