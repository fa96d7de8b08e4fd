/*
 * Edits the name of an existing team/project. initViews reads the project id and current name from
 * the launching intent and pre-fills the field. Save sends the package name, the id and the new
 * name to ProjectHandle.editProject. On success it returns RESULT_OK and closes, so the list
 * screen that started it can reload.
 */
package com.dalralia.recordcommon.ui.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.handle.ProjectHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.utils.ApkUtils;
import com.dalralia.recordcommon.utils.LoadingUtils;

public class EditProjectActivity extends BaseActivity {

    @BindView(R.id.project_name_et)
    EditText project_name_et;
    @BindView(R.id.title_textview)
    TextView titleTv;
    @BindView(R.id.save_btn)
    Button saveBtn;

    /**
     * Project id taken from the "projectId" extra; it stays 0 when the extra is missing, and that
     * 0 is what update then sends.
     */
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_project_layout;
    }

    @Override
    protected void initViews() {
        titleTv.setText("编辑团队/项目");
        id = getIntent().getIntExtra("projectId", 0);
        String projectName = getIntent().getStringExtra("projectName");
        if (!TextUtils.isEmpty(projectName)){
            project_name_et.setText(projectName);
            // Puts the cursor after the last character, so typing continues the existing name.
            project_name_et.setSelection(projectName.length());
            project_name_et.requestFocus();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String projectName = project_name_et.getText().toString();
                // An empty name only shows a toast; the loading overlay appears just before a
                // request is actually sent.
                if (!TextUtils.isEmpty(projectName)){
                    LoadingUtils.getInstance(EditProjectActivity.this).showLoading("提交中");
                    update(projectName);
                }else {
                    showToast("请输入项目名称");
                }
            }
        });
    }

    private void update(String projectName){
        ProjectHandle.getInstances().editProject(ApkUtils.getPackageName(this), id, projectName, this, new ICommonListener() {
            @Override
            public void onResult(int resultCode, String resultMessage) {
                // The overlay is hidden on every result, but only Result_OK closes the screen;
                // otherwise the user stays here with the entered text.
                LoadingUtils.getInstance(EditProjectActivity.this).hideLoading();
                if (resultCode == HttpResponseCode.Result_OK){
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
