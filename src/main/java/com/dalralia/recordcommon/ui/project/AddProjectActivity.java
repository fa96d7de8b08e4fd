/*
 * Lets the user type a name and create a team/project. Tapping save first checks that the name
 * field is not empty. It then shows a loading overlay and sends the name with the app's package
 * name through ProjectHandle.addProject. The callback hides the overlay, then either returns
 * RESULT_OK and closes the screen, or shows the server's message in an error dialog.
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

public class AddProjectActivity extends BaseActivity {

    @BindView(R.id.project_name_et)
    EditText project_name_et;
    @BindView(R.id.title_textview)
    TextView titleTv;
    @BindView(R.id.save_btn)
    Button saveBtn;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_project_layout;
    }

    @Override
    protected void initViews() {
        titleTv.setText("添加团队/项目");
    }


    @Override
    protected void initListener() {
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String projectName = project_name_et.getText().toString();
                // An empty name stops here with a toast from checkInput, so no request is sent and
                // no loading overlay appears.
                if (checkInput()){
                    LoadingUtils.getInstance(AddProjectActivity.this).showLoading("提交中");
                    ProjectHandle.getInstances().addProject(ApkUtils.getPackageName(AddProjectActivity.this),
                            projectName, this, new ICommonListener() {
                        @Override
                        public void onResult(int resultCode, String resultMessage) {
                            // The overlay is hidden before branching, so it is dismissed on
                            // success and on failure alike.
                            LoadingUtils.getInstance(AddProjectActivity.this).hideLoading();
                            if (resultCode == HttpResponseCode.Result_OK){
                                // RESULT_OK lets a caller that started this screen for a result
                                // reload its list; EditProjectListActivity does this for request
                                // code 100.
                                setResult(RESULT_OK);
                                finish();
                            }else {
                                showErrorDialog(resultMessage);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns false and shows a toast only when the field is empty; any other text passes,
     * including text made only of spaces, since TextUtils.isEmpty checks length alone.
     */
    public boolean checkInput(){
        if (TextUtils.isEmpty(project_name_et.getText().toString())){
            showToast("请输入项目名称");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {

    }
}
