/*
 * Shows the user's teams/projects split into two lists and lets them pick one. initViews starts a
 * shimmer loading animation. initData asks ProjectHandle for the projects of this app's package.
 * The callback stops the shimmer, swaps the loading layout for the scroll view and, when the list
 * is non-empty, fills the two containers through addData and getItemView. Tapping a row saves the
 * chosen project's role, founder, id and name to MyApplication.cacheConfig, opens TabMenuActivity
 * on index 0 and finishes this screen.
 */
package com.dalralia.recordcommon.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.ProjectEntity;
import com.dalralia.recordcommon.handle.ProjectHandle;
import com.dalralia.recordcommon.ui.LoginActivity;
import com.dalralia.recordcommon.ui.TabMenuActivity;
import com.dalralia.recordcommon.utils.ApkUtils;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.List;

public class ChooseProjectActivity extends BaseActivity {

    @BindView(R.id.normal_nodata_tv)
    TextView normal_nodata_tv;
    @BindView(R.id.manger_nodata_tv)
    TextView manger_nodata_tv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.title_textview)
    TextView textView;
    @BindView(R.id.manger_layout)
    LinearLayout manger_layout;
    @BindView(R.id.normal_layout)
    LinearLayout normal_layout;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.shimmer_tv)
    ShimmerTextView shimmer_tv;
    /**
     * Created and started in initViews and cancelled in the project callback, so it must exist
     * before that callback runs.
     */
    Shimmer shimmer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_project_layout;
    }

    @Override
    protected void initViews() {
        shimmer = new Shimmer();
        shimmer.start(shimmer_tv);
        textView.setText("我的团队/项目");
        // The back area is hidden; the listener set below would send the user to LoginActivity and
        // close this screen.
        findViewById(R.id.back_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChooseProjectActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getProjects();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 100 and RESULT_OK reloads the list from the server.
        if (requestCode == 100 && resultCode == RESULT_OK){
            getProjects();
        }
    }

    private void getProjects(){
        ProjectHandle.getInstances().getProjects(this, ApkUtils.getPackageName(this), new ProjectHandle.IProjectList() {
            @Override
            public void onResult(int resultCode, String resultMessage, List<ProjectEntity> projectList) {
                // The loading state ends on every result, success or failure, before the list
                // itself is checked.
                shimmer.cancel();
                loading_layout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);

                // A null or empty list returns here, so addData is not called and both row
                // containers keep whatever they held before.
                if (projectList == null || projectList.size() == 0)
                    return;

                addData(projectList);
            }
        });
    }

    /**
     * Clears both containers first, so a reload does not append duplicate rows. Roles 1 and 2 go
     * to the manager container and every other role goes to the normal one; for roles [1, 3, 2]
     * that gives two manager rows and one normal row. Each empty-list text is shown only when its
     * container ends up with no children.
     */
    private void addData(List<ProjectEntity> data){
        manger_layout.removeAllViews();
        normal_layout.removeAllViews();
        final int size = data.size();
        for (int i = 0; i < size; i++) {
            if (data.get(i).role == 1 || data.get(i).role == 2) {
                manger_layout.addView(getItemView(data.get(i)));
            } else {
                normal_layout.addView(getItemView(data.get(i)));
            }
        }

        if (normal_layout.getChildCount() == 0){
            normal_nodata_tv.setVisibility(View.VISIBLE);
        }else {
            normal_nodata_tv.setVisibility(View.GONE);
        }

        if (manger_layout.getChildCount() == 0){
            manger_nodata_tv.setVisibility(View.VISIBLE);
        }else {
            manger_nodata_tv.setVisibility(View.GONE);
        }
    }

    private View getItemView(final ProjectEntity entity) {
        // With a null parent, the root's layout_ attributes in item_project_layout are not applied
        // to the row.
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_project_layout, null);
        TextView unopenedMeeting_tv = itemView.findViewById(R.id.unopenedMeeting_tv);  //未开启会议数量
        TextView untreated_tv = itemView.findViewById(R.id.untreated_tv);  //待处理数量
        TextView title_tv = itemView.findViewById(R.id.title_tv); //标题
        LinearLayout project_layout = itemView.findViewById(R.id.project_layout);

        // Joining the value with a string literal turns the count into text, so setText shows the
        // number and does not treat it as a resource id.
        unopenedMeeting_tv.setText(entity.unopenedMeeting + "");
        untreated_tv.setText(entity.untreated + "");
        title_tv.setText(entity.projectNmae);
        // Both branches give the two counts the same selected colour. They differ only in the row
        // background and in the title colour, which only the else branch sets.
        if (entity.role == 1 || entity.role == 2) {
            title_tv.setText(entity.projectNmae);
            unopenedMeeting_tv.setTextColor(ContextCompat.getColor(this, R.color.the_main_color_selected));
            untreated_tv.setTextColor(ContextCompat.getColor(this, R.color.the_main_color_selected));
            project_layout.setBackgroundResource(R.drawable.normal_main_color_select_layout_bg);
        } else { //普通成员
            title_tv.setTextColor(ContextCompat.getColor(this, R.color.left_tv));
            project_layout.setBackgroundResource(R.drawable.normal_main_color_layout_bg);
            unopenedMeeting_tv.setTextColor(ContextCompat.getColor(this, R.color.the_main_color_selected));
            untreated_tv.setTextColor(ContextCompat.getColor(this, R.color.the_main_color_selected));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These cached values record the current project; EditProjectListActivity reads
                // selectedProjectId from the same cache to refuse deleting it.
                MyApplication.cacheConfig.putInt(StorageKey.role, entity.role);
                MyApplication.cacheConfig.putInt(StorageKey.founder, entity.founder);
                MyApplication.cacheConfig.putInt(StorageKey.selectedProjectId, entity.projectId);
                MyApplication.cacheConfig.putString(StorageKey.selectedProjectName, entity.projectNmae);

                Intent intent = new Intent(ChooseProjectActivity.this, TabMenuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes this chooser from the back stack, so pressing back from
                // TabMenuActivity does not return to it.
                finish();
            }
        });

        return itemView;
    }
}
