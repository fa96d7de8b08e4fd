/*
 * Home screen that lists the user's projects in two groups: rows with role 1 or 2 go into
 * manger_layout, and every other role goes into normal_layout. The list is fetched through
 * ProjectHandle on first creation, on pull-to-refresh and on a refreshProject event, and the first
 * result ends the shimmer loading view. Tapping a row writes that project's founder, role, id and
 * name into MyApplication.cacheConfig and sets four refresh flags. It then rebuilds the rows and
 * posts checkTab.
 */
package com.dalralia.recordcommon.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.ProjectEntity;
import com.dalralia.recordcommon.eventbus.EventMsgId;
import com.dalralia.recordcommon.eventbus.MessageEvent;
import com.dalralia.recordcommon.handle.ProjectHandle;
import com.dalralia.recordcommon.ui.project.EditProjectListActivity;
import com.dalralia.recordcommon.utils.ApkUtils;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseFragment binds the fields below through ButterKnife, then calls initView, initData and
 * initListener once each, in that order.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.title_textview)
    TextView titleTv;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.shimmer_tv)
    ShimmerTextView shimmer_tv;
    @BindView(R.id.add_project_layout)
    LinearLayout add_project_layout;
    @BindView(R.id.manger_layout)
    LinearLayout manger_layout;
    @BindView(R.id.normal_layout)
    LinearLayout normal_layout;
    @BindView(R.id.normal_nodata_tv)
    TextView normal_nodata_tv;
    @BindView(R.id.manger_nodata_tv)
    TextView manger_nodata_tv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout; //刷新控件
    /**
     * Started in initView and cancelled by the first getData result.
     */
    Shimmer shimmer;
    /**
     * Last non-empty project list; null until a non-empty result arrives.
     */
    private List<ProjectEntity> arrList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    protected void initView() {

        shimmer = new Shimmer();
        shimmer.start(shimmer_tv);

        titleTv.setText("我的团队/项目");
        mContentView.findViewById(R.id.back_layout).setVisibility(View.GONE);

        // initListener runs after this and swaps the icon and click listener of the same title
        // button to project editing, so that button opens EditProjectListActivity and not the
        // popup.
        initPopuWindow();

        // Only pull-down refresh is used; onLoadMore is left empty.
        refreshLayout.setEnableLoadMore(false); //是否启用上拉加载功能
        refreshLayout.setEnableOverScrollDrag(false); //是否启用越界拖动（仿苹果效果）
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
    }

    @Override
    protected void initListener() {
        /*编辑项目名称*/
        ((ImageView) mContentView.findViewById(R.id.title_right_iv)).setImageResource(R.mipmap.icon_edit_title);
        // These lines replace what initPopuWindow set on title_right_iv and title_right_iv_layout
        // earlier.
        mContentView.findViewById(R.id.title_right_iv_layout).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.title_right_iv_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EditProjectListActivity.class));
            }
        });

        /*下拉刷新*/
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator keeps spinning until getData's callback calls
                // finishRefresh.
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        // First load, run once from BaseFragment.onCreateView.
        getData();
    }

    private void getData() {
        // The request passes this app's package name along with this fragment.
        ProjectHandle.getInstances().getProjects(this, ApkUtils.getPackageName(getActivity()), new ProjectHandle.IProjectList() {

            @Override
            public void onResult(int code, String msg, final List<ProjectEntity> arr) {
                // These four steps run for every result, empty or failed included, so the loader
                // and the refresh indicator always end.
                shimmer.cancel();
                loading_layout.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                scrollView.setVisibility(View.VISIBLE);
                // A null or empty result leaves the existing rows and add_project_layout
                // untouched.
                if (arr != null && arr.size() != 0) {
                    // Kept so addData can rebuild the shown rows after an item click without a new
                    // request.
                    arrList = arr;
                    add_project_layout.setVisibility(View.GONE);
                    addData(arr);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void addData(final List<ProjectEntity> arr) {
        // Both groups are cleared first so that repeated calls do not duplicate rows.
        manger_layout.removeAllViews();
        normal_layout.removeAllViews();
        int size = arr.size();
        for (int i = 0; i < size; i++) {
            // For example, role 2 goes to the manager group, while role 0 or 3 goes to the normal
            // group.
            if (arr.get(i).role == 1 || arr.get(i).role == 2) {
                manger_layout.addView(getItemView(arr.get(i)));
            } else {
                normal_layout.addView(getItemView(arr.get(i)));
            }
        }
        // Each group shows its own no-data label when it ends up with no rows.
        if (normal_layout.getChildCount() == 0) {
            normal_nodata_tv.setVisibility(View.VISIBLE);
        } else {
            normal_nodata_tv.setVisibility(View.GONE);
        }

        if (manger_layout.getChildCount() == 0) {
            manger_nodata_tv.setVisibility(View.VISIBLE);
        } else {
            manger_nodata_tv.setVisibility(View.GONE);
        }
    }

    private View getItemView(final ProjectEntity entity) {
        // Inflated with a null parent; the row is attached later by addView in addData.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_project_layout, null);
        LinearLayout project_layout = view.findViewById(R.id.project_layout);
        TextView unopenedMeetingTv = view.findViewById(R.id.unopenedMeeting_tv);
        TextView untreatedTv = view.findViewById(R.id.untreated_tv);
        TextView projectTitleTv = view.findViewById(R.id.title_tv);
        // Only role 1 gets the selected colours and background; role 2 rows in the manager group
        // look like normal ones.
        if (entity.role == 1) {
            projectTitleTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.the_main_color_selected));
            unopenedMeetingTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.the_main_color_selected));
            untreatedTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.the_main_color_selected));
            project_layout.setBackgroundResource(R.drawable.normal_main_color_select_layout_bg);
        } else {
            projectTitleTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.the_main_color_normal));
            project_layout.setBackgroundResource(R.drawable.normal_main_color_layout_bg);
            unopenedMeetingTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.the_main_color_normal));
            untreatedTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.the_main_color_normal));
        }
        unopenedMeetingTv.setText(entity.unopenedMeeting + "");
        untreatedTv.setText(entity.untreated + "");
        projectTitleTv.setText(entity.projectNmae);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is cleared first, and then the chosen project's values are written to
                // cacheConfig.
                MyApplication.getInstance().clearRole();
                MyApplication.cacheConfig.putInt(StorageKey.founder, entity.founder);
                MyApplication.cacheConfig.putInt(StorageKey.role, entity.role);
                MyApplication.cacheConfig.putInt(StorageKey.selectedProjectId, entity.projectId);
                MyApplication.cacheConfig.putString(StorageKey.selectedProjectName, entity.projectNmae);
                // All four flags are set to 1 on every tap, even when the same project is tapped
                // again.
                MyApplication.refreshMatterEdit = 1;
                MyApplication.refreshMatterList = 1;
                MyApplication.refreshMeetingEdit = 1;
                MyApplication.refreshMeetingList = 1;
                // arrList is non-null here, because rows exist only after a non-empty result has
                // set it.
                addData(arrList);
                // Posted after the cache writes, so any subscriber that reads cacheConfig sees the
                // new selection; the payload is null.
                EventBus.getDefault().post(new MessageEvent(EventMsgId.checkTab, null));
            }
        });
        return view;
    }

    @Override
    protected void onPopuClick(int position) {

    }

    /**
     * With sticky = true, EventBus delivers the latest sticky-posted MessageEvent each time
     * onStart registers this fragment, so a sticky refreshProject sent while the fragment was
     * stopped still reloads the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Only refreshProject, matched ignoring case, triggers a reload; other ids such as
        // checkTab are ignored here.
        if (event.getMessage().equalsIgnoreCase(EventMsgId.refreshProject)) {
            getData();
        }
    }
}
