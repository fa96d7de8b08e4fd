/*
 * Shows the selected project's members in a drag-to-reorder list and lets the user add, edit,
 * delete and reorder them. initViews starts the shimmer loading text and wires the title-bar Save
 * button, which joins the adapter's userIds in their current order and sends them through
 * sortData. initListener builds the adapter with drag support, an add footer and the edit and
 * delete handlers. getData, called from initData, after a delete and after AddMemberActivity
 * returns RESULT_OK, stops the shimmer, hides the loading layout and replaces the adapter's data.
 * The Save click reads adapter, which only initListener creates.
 */
package com.dalralia.recordcommon.ui.member;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.adapter.ProjectMemberAdapter;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.MemberEntity;
import com.dalralia.recordcommon.handle.MemberHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.utils.UIUtil;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员列表
 */
public class MemberListActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading_layout)
    View loading_layout;
    /**
     * Created and started in initViews, then cancelled in the getData callback once members
     * arrive.
     */
    Shimmer shimmer;
    @BindView(R.id.shimmer_tv)
    ShimmerTextView shimmer_tv;
    @BindView(R.id.title_textview)
    TextView textView;
    /**
     * Its data list holds the members in on-screen order, which is the order the Save button
     * sends.
     */
    ProjectMemberAdapter adapter;
    private View addFooterView;
    private View editFooterView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_layout;
    }

    @Override
    protected void initViews() {
        // The shimmer keeps animating until the getData callback cancels it.
        shimmer = new Shimmer();
        shimmer.start(shimmer_tv);
        TextView tv=findViewById(R.id.title_right_tv);
        tv.setText("保存");
        findViewById(R.id.title_right_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a comma-separated id list in display order, e.g. members with ids 7, 3
                // and 9 give "7,3,9"; an empty list sends "".
                String userIds="";
                List<MemberEntity> entities=adapter.getData();
                int size=entities.size();
                for (int i = 0; i <size ; i++) {
                    // The first id is stored without a leading comma, and later ids each add
                    // ",id".
                    if (TextUtils.isEmpty(userIds)) {
                        userIds=entities.get(i).userId;
                    }else{
                        userIds=userIds+","+entities.get(i).userId;
                    }
                }

                sortData(userIds);
            }
        });

    }

    /**
     * Sends the ordered ids to the server; Result_OK shows a toast, and any other code shows msg
     * in an error dialog.
     */
    private void sortData(String userIds){
        MemberHandle.getInstance().sortMembers(this, userIds, new ICommonListener() {
            @Override
            public void onResult(int code, String msg) {
                if(code== HttpResponseCode.Result_OK){
                    showToast("保存成功");
                }else{
                    showErrorDialog(msg);
                }
            }
        });
    }




    @Override
    protected void initListener() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts empty and is filled by getData.
        adapter = new ProjectMemberAdapter(new ArrayList<MemberEntity>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setNotDoAnimationCount(1);
        // With isFirstOnly, the fade-in runs only the first time an item appears, not on every
        // scroll back.
        adapter.isFirstOnly(true);
        recyclerView.setAdapter(adapter);
        // The footer holds the add button that opens AddMemberActivity.
        adapter.addFooterView(getFooterView(true));
        // 设置条目可以拖动
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        // The drag callback moves items inside the adapter's data list, so adapter.getData() in
        // the Save handler returns the new order.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // 开启拖动
        adapter.enableDragItem(itemTouchHelper, R.id.content_layout, true);
        adapter.setOnItemDragListener(onItemDragListener);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Declared final so the delete confirmation callback can read the member's userId.
                final MemberEntity memberEntity=(MemberEntity) adapter.getData().get(position);
                if(memberEntity!=null){
                    switch (view.getId()){
                        case R.id.edit_tv:{
                            // Edit and add both use request code 100, so onActivityResult reloads
                            // the list after either one.
                            Intent intent=new Intent(MemberListActivity.this,AddMemberActivity.class);
                            intent.putExtra("memberEntity",memberEntity);
                            startActivityForResult(intent,100);
                            break;
                        }
                        case R.id.delete_tv:{
                            UIUtil.getInstances().showDialog(MemberListActivity.this, "确定删除该成员吗？", new UIUtil.IClickListener() {
                                @Override
                                public void onClick(int select) {
                                    // Only select value 1 goes on to the server delete; any other
                                    // value does nothing.
                                    if(select==1){
                                        MemberHandle.getInstance().deleteMember(MemberListActivity.this,
                                                memberEntity.userId, new ICommonListener() {
                                            @Override
                                            public void onResult(int code, String msg) {
                                                if(code==HttpResponseCode.Result_OK){
                                                    // A successful delete reloads the whole list from
                                                    // the server instead of removing the row locally.
                                                    getData();
                                                }else{
                                                    showErrorDialog(msg);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
            }
        });

    }
    private View  getFooterView(boolean isVisible){
        // Inflated with a null parent, because the adapter attaches the view itself as a footer.
        View v=LayoutInflater.from(this).inflate(R.layout.add_memeber_layout,null);
        ImageView iv_add=v.findViewById(R.id.add_iv);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No "memberEntity" extra is passed, which distinguishes adding from editing.
                Intent intent=new Intent(MemberListActivity.this,AddMemberActivity.class);
                startActivityForResult(intent,100);
            }
        });
        return v;
    }
    @Override
    protected void initData() {
        getData();
    }

    private void getData(){
        // The callback updates the UI whatever the code is, and passes list straight to
        // setNewData.
        MemberHandle.getInstance().getMemebers(this, new MemberHandle.IMembersLisntener() {
            @Override
            public void onResult(int code, String msg, List<MemberEntity> list) {
                shimmer.cancel();
                loading_layout.setVisibility(View.GONE);
                adapter.setNewData(list);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 100 with RESULT_OK, so a cancelled add or edit leaves the list
        // as it is.
        if(requestCode==100&&resultCode==Activity.RESULT_OK){
           getData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the title shows a project selected elsewhere while this screen
        // was paused.
        String projectName=MyApplication.cacheConfig.getString(StorageKey.selectedProjectName);
        textView.setText(projectName);
    }

    /**
     * Only the drag-end callback acts: it makes the Save area visible once a drag finishes.
     */
    OnItemDragListener onItemDragListener=new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
            findViewById(R.id.title_right_layout).setVisibility(View.VISIBLE);
        }
    };


}
