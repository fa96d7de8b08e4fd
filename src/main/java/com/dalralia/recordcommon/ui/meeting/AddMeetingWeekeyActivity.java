/*
 * Edits one week's key-points text. initViews fills the EditText from the intent's content extra
 * and keeps the yearWeekey and weekeyId extras. The save button sends the text, together with
 * those two values, through MeetingHandle.addWeekey. On a non-OK code the screen stays open and
 * shows an error dialog. On success it posts a sticky refresh_meeting event and closes 300 ms
 * later.
 */
package com.dalralia.recordcommon.ui.meeting;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.eventbus.MessageEvent;
import com.dalralia.recordcommon.handle.MeetingHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.utils.LoadingUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 编辑本周重点
 */
public class AddMeetingWeekeyActivity extends BaseActivity {


    /**
     * These fields are package-visible rather than private because
     * AddMeetingWeekeyActivity_ViewBinding assigns them directly.
     */
    EditText content_et;
    TextView titleTv;
    Button saveBtn;

    private String yearWeek;//年周数
    private int weekeyId;

    @Override
    protected void initViews() {
        titleTv.setText("编辑本周重点");
        yearWeek = getIntent().getStringExtra("yearWeekey");
        // Defaults to 0 when the intent carries no weekeyId.
        weekeyId = getIntent().getIntExtra("weekeyId", 0);
        String content = getIntent().getStringExtra("content");
        content_et.setText(content);
        content_et.requestFocus();
        // Places the cursor after the last character. The intent must carry a content extra,
        // because its length is read here.
        content_et.setSelection(content.length());
    }

    /**
     * Nothing to load here, since every input arrives through the intent in initViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_weekey_layout;
    }

    @Override
    protected void initListener() {
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = content_et.getText().toString();
                // Empty text only shows a toast; no request is sent and no loading indicator
                // appears.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                } else {
                    LoadingUtils.getInstance(AddMeetingWeekeyActivity.this).showLoading("提交中");
                    // Inside the anonymous listener, this refers to the OnClickListener rather
                    // than the activity, and that object is what addWeekey receives.
                    MeetingHandle.getInstance().addWeekey(this, content, yearWeek, weekeyId, new ICommonListener() {
                        @Override
                        public void onResult(int code, String message) {
                            // The loading indicator is hidden before the code is checked, so it
                            // closes on failure as well as on success.
                            LoadingUtils.getInstance(AddMeetingWeekeyActivity.this).hideLoading();
                            if (code != HttpResponseCode.Result_OK) {
                                showErrorDialog(message);
                                return;
                            }
                            showToast("添加成功");
                            // Posted as sticky, so a subscriber that registers after this post
                            // still receives the latest refresh_meeting event.
                            EventBus.getDefault().postSticky(new MessageEvent("refresh_meeting", null));
                            // new Handler() binds to the calling thread's Looper, so onResult must
                            // run on a thread that has one, such as the main thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AddMeetingWeekeyActivity.this.finish();
                                }
                            }, 300);
                        }
                    });
                }


            }
        });
    }

}
