/*
 * Shows a project's matters in a paged, pull-to-refresh list. The list can be sorted by start or
 * end date and filtered to open or closed items, and each row has edit and detail actions, with an
 * add button in the footer. The fields page, sortTime and status hold the current query. A filter
 * tap, a refresh, a load-more, a refresh event or a flagged resume changes them and calls getData,
 * which asks MatterHandle for that page. The callback drops answers that no longer match the
 * query, then replaces the rows for page 1 or appends them for later pages.
 */
package com.dalralia.recordcommon.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.adapter.EditMatterListAdapter;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.MatterEntity;
import com.dalralia.recordcommon.eventbus.EventMsgId;
import com.dalralia.recordcommon.eventbus.MessageEvent;
import com.dalralia.recordcommon.handle.MatterHandle;
import com.dalralia.recordcommon.ui.matter.AddMatterActivity;
import com.dalralia.recordcommon.ui.matter.MatterDetailActivity;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待办事项
 */

public class MatterEditFragment extends BaseFragment {

    /**
     * Placeholder that getData's callback hides on the first accepted answer; no code here shows
     * it again.
     */
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.shimmer_tv)
    ShimmerTextView shimmer_tv;
    @BindView(R.id.title_textview)
    TextView titleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.start_date_tv)
    TextView start_date_tv;
    @BindView(R.id.end_date_tv)
    TextView end_date_tv;
    @BindView(R.id.open_tv)
    TextView open_tv;
    @BindView(R.id.close_tv)
    TextView close_tv;
    /**
     * Every accepted answer hides this first, and it is shown only when page 1 comes back null or
     * empty.
     */
    @BindView(R.id.nodata_layout)
    View nodata_layout;

    Shimmer shimmer;
    private EditMatterListAdapter adapter;
    /**
     * 1-based page of the current query; every filter tap and refresh resets it to 1, and each
     * load-more adds one.
     */
    private int page = 1;
    private int sortTime = 1;  //1 按开始日期 2 按结束日期
    private int status = 1;    //1 未关闭 2 已关闭




    @Override
    protected void initView() {
        // The callback calls shimmer.cancel() on every accepted answer, so shimmer must be set
        // before any request can return.
        shimmer = new Shimmer();
        shimmer.start(shimmer_tv);
        // The title is the project name cached in MyApplication.cacheConfig, and onResume reads it
        // again.
        String projectName = MyApplication.cacheConfig.getString(StorageKey.selectedProjectName);
        titleTv.setText(projectName);
        mContentView.findViewById(R.id.back_layout).setVisibility(View.GONE);
        initPopuWindow();
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(manager);
        adapter=new EditMatterListAdapter(new ArrayList<MatterEntity>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setNotDoAnimationCount(1);
        // isFirstOnly(true) keeps the fade-in from replaying when rows scroll back into view.
        adapter.isFirstOnly(true);
        recycle_view.setAdapter(adapter);
        // setNewData and addData change only the rows, so the add button stays below them.
        adapter.addFooterView(getFooter());
    }

    @Override
    protected void initListener() {
        // With auto load-more off, page only grows when the user pulls up past the end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);  //是否启用越界拖动
        refreshLayout.setEnableOverScrollBounce(false); //关闭越界回弹功能
        start_date_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filter tap restarts at page 1 before getData, so the answer replaces the
                // list instead of appending. The tapped label then takes the main colour and its
                // partner the plain colour.
                page=1;
                sortTime=1;
                getData();
                start_date_tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.the_main_color_normal));
                end_date_tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.left_tv));
            }
        });
        end_date_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                sortTime=2;
                getData();
                start_date_tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.left_tv));
                end_date_tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.the_main_color_normal));
            }
        });
        open_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                status=1;
                getData();
                open_tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.the_main_color_normal));
                close_tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.left_tv));
            }
        });
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                status=2;
                getData();
                open_tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.left_tv));
                close_tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.the_main_color_normal));
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request. If that page comes back null, the rows stay
                // as they are and page is not lowered.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                getData();
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MatterEntity matterEntity = MatterEditFragment.this.adapter.getData().get(position);
                if (matterEntity != null) {
                    switch (view.getId()) {
                        case R.id.edit_iv:      //编辑事项
                            // Role 1 may edit any matter. Role 2 may edit only when founder equals
                            // the parsed current user id, and every other case gets the toast.
                            // Example: role 2, founder 7, user id "7" opens the editor, while user
                            // id "8" is refused.
                            if (MyApplication.getInstance().getRole()==1||matterEntity.founder == Integer.parseInt(MyApplication.getInstance().getTempUserId()) && MyApplication.getInstance().getRole() == 2) {
                                Intent intent = new Intent(getActivity(), AddMatterActivity.class);
                                // The matterId extra selects the matter to edit; the footer's add
                                // button starts the same activity without it.
                                intent.putExtra("matterId", matterEntity.matterId);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), "您不是事项创建者，无法修改", Toast.LENGTH_LONG).show();
                            }
                            break;
                        case R.id.content_tv:    //跳转到事项详情
                            Intent intent = new Intent(getActivity(), MatterDetailActivity.class);
                            intent.putExtra("matterId", matterEntity.matterId);
                            // isShowDelete is true on this list, while MatterFragment sends false
                            // to the same detail screen.
                            intent.putExtra("isShowDelete", true);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_matter_edit_layout;
    }

    @Override
    protected void initData() {
        // The first load asks for page 1 with the initial sortTime 1 and status 1.
        getData();
    }

    private void getData(){
        // The query is captured so the callback can compare it with the fields when it runs.
        // Example: page 1 with sortTime 1 is requested, then the user taps end date, so sortTime
        // becomes 2. The first answer still carries requestSortTime 1, so it is dropped and the
        // second request fills the list.
        final int requestPage=page, requestSortTime=sortTime, requestStatus=status;
        MatterHandle.getInstance().getMatters(this, page, sortTime, status, new MatterHandle.IMattersListener() {
            @Override
            public void onResult(int code, String msg, List<MatterEntity> mattersList) {
                // A late answer for another page or filter than the current one is dropped.
                if(requestPage!=page||requestSortTime!=sortTime||requestStatus!=status){
                    return;
                }
                // Clearing the flag keeps onResume from reloading until the flag is set to 1
                // again.
                MyApplication.refreshMatterEdit=0;
                shimmer.cancel();
                loading_layout.setVisibility(View.GONE);
                // Both indicators are closed, whichever gesture started the request; 0 closes
                // load-more without delay.
                refreshLayout.finishLoadMore(0);
                refreshLayout.finishRefresh();
                nodata_layout.setVisibility(View.GONE);
                // After the check above, page equals requestPage. Page 1 replaces the rows and
                // shows the no-data view when none came back. Later pages append, and a null later
                // page is ignored.
                if(page==1) {
                    if(mattersList==null||mattersList.size()==0){
                        nodata_layout.setVisibility(View.VISIBLE);
                    }
                    adapter.setNewData(mattersList);
                }else if(mattersList!=null){
                    adapter.addData(mattersList);
                }
            }
        });
    }
    /**
     * Because the subscription is sticky, a refreshMatter event posted before registration still
     * reloads page 1. Other messages are left to super.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if(event.getMessage().equalsIgnoreCase(EventMsgId.refreshMatter)){
            page=1;
            getData();
        }
    }

    /**
     * Popup actions do nothing on this screen.
     */
    @Override
    protected void onPopuClick(int viewId) {

    }

    @Override
    public void onResume(){
        super.onResume();
        String projectName = MyApplication.cacheConfig.getString(StorageKey.selectedProjectName);
        titleTv.setText(projectName);
        // Page 1 is reloaded only while the shared refreshMatterEdit flag is 1.
        if(MyApplication.refreshMatterEdit==1){
            page=1;
            getData();
        }
    }

    private View getFooter() {
        // Inflated with no parent. Its button starts AddMatterActivity without a matterId extra,
        // unlike the edit icon.
        View footerView = getLayoutInflater().inflate(R.layout.edit_matter_footer_layout, null);
        ImageView add_iv=footerView.findViewById(R.id.add_iv);
        add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),AddMatterActivity.class));
            }
        });

        return footerView;
    }
}
