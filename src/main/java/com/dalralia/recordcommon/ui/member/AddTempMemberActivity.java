/*
 * Collects a nickname for a temporary member and never contacts the server: on save it builds a
 * MemberEntity locally and hands it back to the caller as the "memeber" result extra. An empty
 * name only shows a toast and keeps the screen open.
 */
package com.dalralia.recordcommon.ui.member;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.entiy.MemberEntity;

public class AddTempMemberActivity extends BaseActivity {
    EditText nickname_et;
    Button saveBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_temp_member_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempName = nickname_et.getText().toString();
                if (!TextUtils.isEmpty(tempName)) {
                    MemberEntity entity = new MemberEntity();
                    // The id is "a" followed by the current millisecond count, so each temporary
                    // member gets its own id without a server round trip.
                    entity.userId = "a" + System.currentTimeMillis();
                    entity.nickName = tempName;
                    // status 2 differs from the 0 and 1 values ChooseMemberActivity uses for
                    // unticked and ticked rows.
                    entity.status = 2;
                    Intent intent = new Intent();
                    intent.putExtra("memeber", entity);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请输入昵称");
                }
            }
        });
    }
}
