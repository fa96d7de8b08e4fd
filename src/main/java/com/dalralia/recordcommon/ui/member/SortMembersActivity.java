/*
 * Lets the user reorder a member list passed in by the caller, without any server call.
 * initListener reads the "list" extra, drops members whose userId is empty, "-1" or "-2", and
 * shows the rest in a list that can be dragged. The Save button returns the adapter's list, in
 * dragged order, as the "memebers" extra with RESULT_OK and closes the screen. Saving the new
 * order is left to the caller.
 */
package com.dalralia.recordcommon.ui.member;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.adapter.SortMemberAdapter;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.entiy.MemberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员排序
 */
public class SortMembersActivity extends BaseActivity {
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.title_textview)
    TextView textView;
    @BindView(R.id.loading_layout)
    View loading_layout;
    private SortMemberAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_layout;
    }

    @Override
    protected void initViews() {
        // The data comes from the intent, so the loading layout is hidden at once.
        loading_layout.setVisibility(View.GONE);
        textView.setText("成员排序");
        TextView tv=findViewById(R.id.title_right_tv);
        tv.setText("保存");
        findViewById(R.id.title_right_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the adapter's own list, which drag moves keep in display order.
                List<MemberEntity> list=adapter.getData();
                Intent i=new Intent();
                i.putParcelableArrayListExtra("memebers",(ArrayList)list);
                setResult(RESULT_OK,i);
                finish();
            }
        });
    }

    /**
     * Nothing is loaded here, because initListener builds the list from the intent.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The caller must supply the "list" extra, since size() is called on it without a null
        // check.
        List<MemberEntity> list=getIntent().getParcelableArrayListExtra("list");
        List<MemberEntity> memInfos=new ArrayList<>();
        int size=list.size();
        for (int  i= 0;i<size ; i++){
            // For example, ids "5", "", "-1" and "8" leave only members 5 and 8 to sort.
            if(TextUtils.isEmpty(list.get(i).userId)){
                continue;
            }
            if(list.get(i).userId.equalsIgnoreCase("-1")||list.get(i).userId.equalsIgnoreCase("-2")){
                continue;
            }
            memInfos.add(list.get(i));
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new SortMemberAdapter(memInfos);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setNotDoAnimationCount(1);
        adapter.isFirstOnly(true);
        recyclerView.setAdapter(adapter);

        // 设置条目可以拖动
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        // Dragging reorders the adapter's data in place, so Save sends back what the user sees.
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // 开启拖动
        adapter.enableDragItem(itemTouchHelper, R.id.content_layout, true);
        adapter.setOnItemDragListener(onItemDragListener);


    }
    /**
     * Only drag end acts, making the Save area visible; the other callbacks are empty.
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
