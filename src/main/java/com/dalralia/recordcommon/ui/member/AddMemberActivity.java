/*
 * Form screen for adding a project member or, when started with a "memberEntity" extra, editing
 * that member. initViews fills the name and mobile fields and the role boxes from the extra. The
 * three box listeners keep the admin and liable fields in step with their icons. The save button
 * sends those fields through MemberHandle, to addMember when memberEntity is null and to
 * editMember otherwise. A reply of Result_OK sets RESULT_OK and closes the screen; any other code
 * keeps the screen open and shows an error dialog with the server message.
 */
package com.dalralia.recordcommon.ui.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.entiy.MemberEntity;
import com.dalralia.recordcommon.handle.MemberHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.utils.LoadingUtils;

public class AddMemberActivity extends BaseActivity {
    Button save_btn;
    EditText nickname_et;
    EditText moblie_et;
    ImageView super_admin_iv;
    LinearLayout uper_amdin_layout;
    LinearLayout amdin_layout;
    ImageView admin_iv;
    ImageView liable_iv;
    LinearLayout liable_layout;
    TextView title_textview;

    /**
     * Role code sent on save: 1 when the super-admin box is ticked, 2 when the admin box is
     * ticked, 0 for neither, so at most one of the two boxes is ticked at a time.
     */
    private int admin = 0;
    /**
     * 1 when the liable box is ticked, otherwise 0; it is sent unchanged to both add and edit.
     */
    private int liable = 0;
    /**
     * Non-null only in edit mode; its presence routes save to editMember and supplies the userId
     * that identifies the member.
     */
    private MemberEntity memberEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_member_layout;
    }

    @Override
    protected void initViews() {
        // Edit mode: the mobile field is filled and then disabled, so only the name and roles can
        // change.
        if (getIntent().hasExtra("memberEntity")) {
            memberEntity = getIntent().getParcelableExtra("memberEntity");
            title_textview.setText("编辑项目成员");
            if (!TextUtils.isEmpty(memberEntity.nickName)) {
                nickname_et.setText(memberEntity.nickName);
            }
            if (!TextUtils.isEmpty(memberEntity.mobile)) {
                moblie_et.setText(memberEntity.mobile);
            }
            moblie_et.setEnabled(false);
            // Copying the stored role makes the toggles start from it; e.g. a stored admin of 2
            // ticks the admin box, and one tap on that box sets admin back to 0. Any value other
            // than 1 or 2 shows both boxes clear.
            admin = memberEntity.admin;
            if (memberEntity.admin == 1) {
                super_admin_iv.setImageResource(R.mipmap.icon_cb_selected);
            } else if (memberEntity.admin == 2) {
                admin_iv.setImageResource(R.mipmap.icon_cb_selected);
            } else {
                super_admin_iv.setImageResource(R.mipmap.icon_cb_normal);
                admin_iv.setImageResource(R.mipmap.icon_cb_normal);
            }
            // liable already starts at 0, so only a stored 1 needs handling here.
            if (memberEntity.liable == 1) {
                liable = 1;
                liable_iv.setImageResource(R.mipmap.icon_cb_selected);
            }
        } else {
            title_textview.setText("添加项目成员");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required; an empty mobile is passed on as is.
                String name = nickname_et.getText().toString();
                String mobile = moblie_et.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入用户昵称");
                    return;
                }
                if (memberEntity == null) {
                    addMember(name, mobile);
                } else {
                    editMember(name, mobile);
                }
            }
        });
        amdin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing admin clears the super-admin icon, so the two boxes act like one radio
                // group that can also be fully cleared.
                if (admin != 2) {
                    admin = 2;
                    super_admin_iv.setImageResource(R.mipmap.icon_cb_normal);
                    admin_iv.setImageResource(R.mipmap.icon_cb_selected);
                } else {
                    admin = 0;
                    admin_iv.setImageResource(R.mipmap.icon_cb_normal);
                }
            }
        });
        liable_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liable = liable == 1 ? 0 : 1;
                if (liable == 1) {
                    liable_iv.setImageResource(R.mipmap.icon_cb_selected);
                } else {
                    liable_iv.setImageResource(R.mipmap.icon_cb_normal);
                }
            }
        });
        uper_amdin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (admin != 1) {
                    admin = 1;
                    super_admin_iv.setImageResource(R.mipmap.icon_cb_selected);
                    admin_iv.setImageResource(R.mipmap.icon_cb_normal);
                } else {
                    admin = 0;
                    super_admin_iv.setImageResource(R.mipmap.icon_cb_normal);
                }
            }
        });
    }

    /**
     * 添加成员
     *
     * @param userName 用户名
     * @param mobile   手机号码
     */
    private void addMember(String userName, String mobile) {
        // The loading dialog is hidden in the callback before the code is checked, so it closes on
        // success and on failure alike.
        LoadingUtils.getInstance(this).showLoading("保存中");
        MemberHandle.getInstance().addMember(this, userName, mobile, admin, liable, new ICommonListener() {
            @Override
            public void onResult(int code, String message) {
                LoadingUtils.getInstance(AddMemberActivity.this).hideLoading();
                if (code == HttpResponseCode.Result_OK) {
                    // RESULT_OK is set only on success; leaving by back keeps the default result.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showErrorDialog(message);
                }
            }
        });
    }

    /**
     * 编辑成员信息
     *
     * @param userName 用户名
     * @param mobile   手机号码
     */
    private void editMember(String userName, String mobile) {
        LoadingUtils.getInstance(this).showLoading("保存中");
        // The userId comes from the entity passed in, and the mobile is the pre-filled value,
        // since its field cannot be edited.
        MemberHandle.getInstance().editMember(this, memberEntity.userId, userName, mobile, admin, liable, new ICommonListener() {
            @Override
            public void onResult(int code, String message) {
                LoadingUtils.getInstance(AddMemberActivity.this).hideLoading();
                if (code == HttpResponseCode.Result_OK) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showErrorDialog(message);
                }
            }
        });
    }

}
