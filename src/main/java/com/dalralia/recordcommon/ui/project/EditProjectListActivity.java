/*
 * Lists the projects the user can manage, with edit and delete actions on each row, a header, and
 * an add button in the footer. initListener builds the RecyclerView and its EditProjectAdapter.
 * initData loads projects through ProjectHandle and keeps only role 1 entries. Edit and add open
 * other screens with request code 100, and a RESULT_OK from either reloads the list; a confirmed
 * delete reloads it too. After each change a sticky "refresh_project" MessageEvent is posted on
 * EventBus so other screens can refresh.
 */
package com.dalralia.recordcommon.ui.project;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.adapter.EditProjectAdapter;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.ProjectEntity;
import com.dalralia.recordcommon.eventbus.MessageEvent;
import com.dalralia.recordcommon.handle.ProjectHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.utils.ApkUtils;
import com.dalralia.recordcommon.utils.UIUtil;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditProjectListActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.shimmer_tv)
    ShimmerTextView shimmer_tv;
    @BindView(R.id.title_textview)
    TextView textView;
    /**
     * Started in initViews and cancelled when the project list arrives.
     */
    Shimmer shimmer;

    /**
     * Created in initListener; getData's callback calls setNewData on it, so it must be set before
     * that callback runs.
     */
    private EditProjectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_layout;
    }

    @Override
    protected void initViews() {
        shimmer = new Shimmer();
        shimmer.start(shimmer_tv);
        textView.setText("编辑团队/项目");
    }

    @Override
    protected void initListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new EditProjectAdapter(new ArrayList<ProjectEntity>());
        // Items fade in, and isFirstOnly(true) limits the animation to each item's first
        // appearance, so scrolling back does not replay it.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setNotDoAnimationCount(1);
        adapter.isFirstOnly(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's entity comes from the adapter's data list, so position must
                // index into that list.
                final ProjectEntity entity = (ProjectEntity) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.edit_tv: //编辑
                        Intent intent = new Intent(EditProjectListActivity.this, EditProjectActivity.class);
                        intent.putExtra("projectId", entity.projectId);
                        intent.putExtra("projectName", entity.projectNmae);
                        // Request code 100 routes the result to onActivityResult, which reloads on
                        // RESULT_OK.
                        startActivityForResult(intent, 100);
                        break;
                    case R.id.delete_tv: //删除
                        // Deleting the project stored as selectedProjectId in the shared cache is
                        // refused, with a dialog asking the user to switch projects first.
                        // ChooseProjectActivity writes that key when a project is picked.
                        if (entity.projectId == MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId)){
                            showErrorDialog("当前已选择的项目无法删除，请选切换项目后操作！");
                            return;
                        }
                        showDeleteDialog(entity);
                        break;
                }
            }
        });
        adapter.addFooterView(addFooter());
        adapter.addHeaderView(getHeaderView());
    }

    private void showDeleteDialog(final ProjectEntity entity){
        UIUtil.getInstances().showDialog(this, "确定删除该项目吗？", new UIUtil.IClickListener() {
            @Override
            public void onClick(int index) {
                // Only index 1 from the dialog deletes; any other index leaves the project in
                // place.
                if (index == 1){
                    deleteProject(entity.projectId);
                }
            }
        });
    }

    private void deleteProject(int projectId){
        ProjectHandle.getInstances().deleteProject(projectId, this, new ICommonListener() {
            @Override
            public void onResult(int resultCode, String resultMessage) {
                // Only Result_OK reloads the list and posts the refresh event.
                if (resultCode == HttpResponseCode.Result_OK){
                    getData();
                    // postSticky keeps the latest event in EventBus, so a subscriber that
                    // registers later still receives it.
                    EventBus.getDefault().postSticky(new MessageEvent("refresh_project", null));
                }
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData(){
        ProjectHandle.getInstances().getProjects(this, ApkUtils.getPackageName(this),
                new ProjectHandle.IProjectList() {
            @Override
            public void onResult(int resultCode, String resultMessage, List<ProjectEntity> projectList) {
                shimmer.cancel();
                loading_layout.setVisibility(View.GONE);
                // Only role 1 projects are kept; for roles [1, 2, 3] the adapter gets one row. A
                // null list gives an empty list, so setNewData still clears the old rows.
                List<ProjectEntity> list = new ArrayList<>();
                if (projectList != null) {
                    final int size = projectList.size();
                    for (int i = 0; i < size; i++) {
                        if (projectList.get(i).role == 1) {
                            list.add(projectList.get(i));
                        }
                    }
                }
                adapter.setNewData(list);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from either the edit or the add screen, both started with 100, reloads the
        // list and posts the same sticky refresh event as a delete.
        if (requestCode == 100 && resultCode == RESULT_OK){
            getData();
            EventBus.getDefault().postSticky(new MessageEvent("refresh_project", null));
        }
    }

    private View addFooter(){
        // Inflated without a parent, then attached to the adapter as its footer.
        View view = LayoutInflater.from(this).inflate(R.layout.add_project_layout, null);
        ImageView add_iv = view.findViewById(R.id.add_iv);
        add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen with the same request code as edit, so both results take
                // the one reload path.
                startActivityForResult(new Intent(EditProjectListActivity.this, AddProjectActivity.class), 100);
            }
        });
        return view;
    }

    private View getHeaderView(){
        return LayoutInflater.from(this).inflate(R.layout.edit_project_header_layout, null);
    }
}
