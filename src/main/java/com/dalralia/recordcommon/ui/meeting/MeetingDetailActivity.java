/*
 * Shows one meeting passed in the intent as a parcelable meetingEntity and, when allowed, lets the
 * user delete it. initData reads the isShowDelete flag, sets the delete button's visibility from
 * role and founder, and fills the text fields. initListener asks for confirmation and then calls
 * MeetingHandle.deleteMeeting with the meeting's id. On failure it shows an error dialog. On
 * success it posts a sticky refresh_meeting event and closes 300 ms later.
 */
package com.dalralia.recordcommon.ui.meeting;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.entiy.MeetingEntity;
import com.dalralia.recordcommon.eventbus.MessageEvent;
import com.dalralia.recordcommon.handle.MeetingHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.utils.DateUtil;
import com.dalralia.recordcommon.utils.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class MeetingDetailActivity extends BaseActivity {
    TextView delete_btn;
    TextView name_tv;
    TextView time_tv;
    TextView address_tv;
    TextView liableUserName_tv;
    TextView organizingUserName_tv;
    TextView participants_tv;
    TextView remark_tv;
    TextView date_tv;
    ScrollView scrollView;
    TextView title_textview;

    private MeetingEntity meetingEntity;
    /**
     * Stays false unless the intent explicitly carries isShowDelete.
     */
    boolean isShowDelete = false;

    @Override
    protected void initViews() {
        title_textview.setText("会议详情");
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("isShowDelete")) {
            isShowDelete = getIntent().getBooleanExtra("isShowDelete", false);
        }
        if (getIntent().hasExtra("meetingEntity")) {
            meetingEntity = getIntent().getParcelableExtra("meetingEntity");
            // A null entity returns early, which leaves every field as laid out and delete_btn at
            // its layout visibility.
            if (meetingEntity == null) {
                return;
            }
            if (isShowDelete == false) {
                delete_btn.setVisibility(View.GONE);
            } else {
                // The button is shown only for role 1, or for role 2 when the temp user id equals
                // the meeting's founder. For example, role 2 with id 15 and founder 15 shows it,
                // while role 2 with founder 20, or role 3, hides it. These checks run only when
                // isShowDelete is true.
                if (MyApplication.getInstance().getRole() != 1 &&
                        !(Integer.valueOf(MyApplication.getInstance().getTempUserId()) == meetingEntity.founder && MyApplication.getInstance().getRole() == 2)) {
                    delete_btn.setVisibility(View.GONE);
                } else {
                    delete_btn.setVisibility(View.VISIBLE);
                }
            }
            // The date string is followed by a space and the weekday that DateUtil.dateToWeek
            // derives from that same string.
            date_tv.setText(meetingEntity.date + " " + DateUtil.dateToWeek(meetingEntity.date));
            name_tv.setText(meetingEntity.title);
            // An isUndetermined value of 1 replaces the time range with the literal 待定; any other
            // value shows fromTime - toTime.
            if (meetingEntity.isUndetermined == 1) {
                time_tv.setText("待定");
            } else {
                time_tv.setText(meetingEntity.fromTime + " - " + meetingEntity.toTime);
            }
            address_tv.setText(meetingEntity.meetingRoom);
            // Each comma becomes three tabs, so "a,b" shows as a, three tabs, then b. leader,
            // organizer and member must be non-null, because replaceAll is called on each of them.
            liableUserName_tv.setText(meetingEntity.leader.replaceAll(",", "\t\t\t"));
            organizingUserName_tv.setText(meetingEntity.organizer.replaceAll(",", "\t\t\t"));
            participants_tv.setText(meetingEntity.member.replaceAll(",", "\t\t\t"));
            // An empty note, or the literal text null in any letter case, shows 无 instead.
            if (TextUtils.isEmpty(meetingEntity.note) || meetingEntity.note.equalsIgnoreCase("null")) {
                remark_tv.setText("无");
            } else {
                remark_tv.setText(meetingEntity.note);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_detail_layout;
    }

    @Override
    protected void initListener() {

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.getInstances().showDialog(MeetingDetailActivity.this, "确定要删除该会议吗？", new UIUtil.IClickListener() {
                    @Override
                    public void onClick(int id) {
                        // Only id 1 from the dialog starts the delete; any other id does nothing.
                        if (id == 1) {
                            // Here this is the IClickListener instance, not the activity.
                            // meetingEntity must have been loaded in initData, because its
                            // meetingId is read when the user confirms.
                            MeetingHandle.getInstance().deleteMeeting(this, meetingEntity.meetingId, new ICommonListener() {
                                @Override
                                public void onResult(int code, String message) {
                                    if (code == HttpResponseCode.Result_OK) {
                                        showToast("删除成功");
                                        EventBus.getDefault().postSticky(new MessageEvent("refresh_meeting", null));
                                        // Finishes 300 ms after the toast instead of at once. The
                                        // Handler binds to the callback thread's Looper, so that
                                        // thread must have one.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                MeetingDetailActivity.this.finish();
                                            }
                                        }, 300);
                                    } else {
                                        showErrorDialog(message);
                                    }

                                }
                            });
                        }
                    }
                });

            }
        });
    }
}
