/*
 * Shows a project's matters read-only in a paged, pull-to-refresh list. The list can be sorted by
 * start or end date and filtered to open or closed items, and tapping a row opens its details. The
 * fields page, sortTime and status hold the current query. A filter tap, a refresh, a load-more, a
 * refresh event or a flagged resume changes them and calls getData, whose callback drops stale
 * answers before replacing or appending rows. A share footer is attached only while rows come
 * back, and popup action 2 turns every loaded matter into a view for one long share image.
 */
package com.dalralia.recordcommon.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.adapter.MatterListAdapter;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.MatterEntity;
import com.dalralia.recordcommon.eventbus.EventMsgId;
import com.dalralia.recordcommon.eventbus.MessageEvent;
import com.dalralia.recordcommon.handle.MatterHandle;
import com.dalralia.recordcommon.ui.matter.MatterDetailActivity;
import com.dalralia.recordcommon.utils.ShareSysUtils;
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

public class MatterFragment extends BaseFragment {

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
    @BindView(R.id.nodata_layout)
    View nodata_layout;


    /**
     * Built once in initView and reused; getData attaches or removes it depending on what comes
     * back.
     */
    private View footerView=null;
    Shimmer shimmer;
    private MatterListAdapter adapter;
    /**
     * 1-based page of the current query; filter taps and refresh reset it to 1, and each load-more
     * adds one.
     */
    private int page = 1;
    private int sortTime = 1;  //1 按开始日期 2 按结束日期
    private int status = 1;    //1 未关闭 2 已关闭
    @Override
    protected void initView() {

        mContentView.findViewById(R.id.back_layout).setVisibility(View.GONE);
        String projectName = MyApplication.cacheConfig.getString(StorageKey.selectedProjectName);
        titleTv.setText(projectName);
        initPopuWindow();
        // The footer is only created here and is attached later by getData when an answer has
        // rows.
        footerView=getFooter();

    }

    @Override
    protected void initListener() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);  //是否启用越界拖动
        refreshLayout.setEnableOverScrollBounce(false); //关闭越界回弹功能
        // Shimmer and adapter are created in this method. getData's callback and onPopuClick use
        // both, so they must exist before any answer or popup click.
        shimmer=new Shimmer();
        shimmer.start(shimmer_tv);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(manager);
        adapter=new MatterListAdapter(new ArrayList<MatterEntity>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setNotDoAnimationCount(1);
        adapter.isFirstOnly(true);
        recycle_view.setAdapter(adapter);
        start_date_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting at page 1 makes the answer replace the list. The tapped label then
                // takes the main colour and its partner the plain colour.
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
                // page is raised before the request, and a null answer for it leaves both the rows
                // and page unchanged.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                getData();
            }
        });

        // A whole-row tap opens the details with isShowDelete false; this list has no per-child
        // actions.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MatterEntity matterEntity= MatterFragment.this.adapter.getData().get(position);
                if(matterEntity!=null){
                    Intent intent=new Intent(getActivity(),MatterDetailActivity.class);
                    intent.putExtra("matterId",matterEntity.matterId);
                    intent.putExtra("isShowDelete",false);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_matter_layout;
    }

    @Override
    protected void initData() {
        getData();
    }
    @Override
    protected void onPopuClick(int viewId) {
        // Action 2 puts the header view first, then one view for each matter in the adapter,
        // covering every page loaded so far. Example: two pages of 10 rows give 21 views before
        // createLongView runs.
        if(viewId==2){
            shareViewList.clear();
            shareViewList.add(ShareSysUtils.getMatterTopView(getActivity()));
            for(int i=0,size=adapter.getData().size();i<size;i++){
                shareViewList.add(ShareSysUtils.getMatterView(getActivity(), adapter.getData().get(i)));
            }
            createLongView("事项");
        }
    }
    private void getData(){
        // The sort and status of each request are copied into MyApplication before it is sent.
        MyApplication.sortTime=sortTime;
        MyApplication.status=status;
        // Captured values let the callback reject answers for an older query. Example: status 1 is
        // requested, then close is tapped, so status becomes 2. The status-1 answer then
        // mismatches and is dropped.
        final int requestPage=page, requestSortTime=sortTime, requestStatus=status;
        MatterHandle.getInstance().getMatters(this, page, sortTime, status, new MatterHandle.IMattersListener() {
            @Override
            public void onResult(int code, String msg, List<MatterEntity> mattersList) {
                // A late answer for another page or filter than the current one is dropped.
                if(requestPage!=page||requestSortTime!=sortTime||requestStatus!=status){
                    return;
                }
                // Clearing the flag stops onResume from reloading until the flag is 1 again.
                MyApplication.refreshMatterList=0;
                shimmer.cancel();
                loading_layout.setVisibility(View.GONE);
                // Both indicators close regardless of which gesture started the request.
                refreshLayout.finishLoadMore(0);
                refreshLayout.finishRefresh();
                nodata_layout.setVisibility(View.GONE);
                // page equals requestPage here. An empty or null page 1 shows the no-data view and
                // removes the share footer before clearing the rows.
                if(page==1) {
                    if(mattersList==null||mattersList.size()==0){
                        nodata_layout.setVisibility(View.VISIBLE);
                        adapter.removeFooterView(footerView);
                    }
                    adapter.setNewData(mattersList);
                }else if(mattersList!=null){
                    adapter.addData(mattersList);
                }
                // Any non-empty answer clears all footers and sets the share one, so only one
                // remains. Example: page 1 with 10 rows shows it, an empty page 2 keeps it, and a
                // refresh returning 0 rows removes it.
                if(mattersList!=null&&mattersList.size()>0){
                    adapter.removeAllFooterView();
                    adapter.setFooterView(footerView);
                }
            }
        });

    }
    private View getFooter() {
        // Inflated with no parent. The button label is set here, and a tap calls
        // getShareMatterImgUrl.
        View footerView = getLayoutInflater().inflate(R.layout.share_btn_layout, null);
        Button share_btn=footerView.findViewById(R.id.share_btn);
        share_btn.setText("待办事项一览");
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareMatterImgUrl();
            }
        });
        return footerView;
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // With sticky delivery, a refreshMatter event posted before registration still reloads
        // page 1.
        if(event.getMessage().equalsIgnoreCase(EventMsgId.refreshMatter)){
            page=1;
            getData();
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        String projectName = MyApplication.cacheConfig.getString(StorageKey.selectedProjectName);
        titleTv.setText(projectName);
        // Page 1 is reloaded only while the shared refreshMatterList flag is 1, and an accepted
        // answer resets that flag to 0.
        if(MyApplication.refreshMatterList==1){
            page=1;
            getData();
        }
    }
}
