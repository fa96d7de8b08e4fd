/*
 * Shows one matter's details, fetched by id, and lets users with permission delete it. initViews
 * reads the id and the delete flag from the intent and starts a shimmer placeholder. initListener
 * creates the two empty grid adapters and wires the delete button. initData's callback relies on
 * the shimmer and adapters made earlier: it fills the text fields, parses the JSON member and
 * publisher lists into grids and name strings, and decides whether delete is shown. A successful
 * delete posts a sticky refresh event and closes the screen after 300 ms.
 */
package com.dalralia.recordcommon.ui.matter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.adapter.MatterDetailAdapter;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.entiy.MatterEntity;
import com.dalralia.recordcommon.entiy.MemberEntity;
import com.dalralia.recordcommon.eventbus.EventMsgId;
import com.dalralia.recordcommon.eventbus.MessageEvent;
import com.dalralia.recordcommon.handle.MatterHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.utils.DateUtil;
import com.dalralia.recordcommon.utils.LoadingUtils;
import com.dalralia.recordcommon.utils.UIUtil;
import com.dalralia.recordcommon.view.MyGridView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 事项详情
 */
public class MatterDetailActivity extends BaseActivity {
    /**
     * Set once in initViews and then used both for the detail request and for the delete request.
     */
    private int matterId;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.title_textview)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView content_tv;
    @BindView(R.id.start_date_tv)
    TextView start_date_tv;
    @BindView(R.id.end_date_tv)
    TextView end_date_tv;
    @BindView(R.id.remark_tv)
    TextView remark_tv;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.shimmer_tv)
    ShimmerTextView shimmer_tv;
    //删除事项
    @BindView(R.id.delete_btn)
    TextView delete_btn;
    //执行人员列表
    @BindView(R.id.member_grid)
    MyGridView member_grid;
    //发布人员列表
    @BindView(R.id.publish_grid)
    MyGridView publish_grid;
    @BindView(R.id.end_week_tv)
    TextView end_week_tv;
    @BindView(R.id.start_week_tv)
    TextView start_week_tv;
    /**
     * Created and started in initViews, then cancelled when the detail result arrives, whether or
     * not the request succeeded.
     */
    Shimmer shimmer;
    /**
     * Adapter for the executing-member grid; it starts empty and is given the parsed member list
     * in initData.
     */
    private MatterDetailAdapter adapter;
    //发布人员列表适配器
    private MatterDetailAdapter publishAdapter;
    //发布人员名称
    @BindView(R.id.publishUserName_tv)
    TextView publishUserName_tv;
    @BindView(R.id.memberUserName_tv)
    TextView memberUserName_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matter_detail_layout;
    }

    @Override
    protected void initViews() {
        titleTv.setText("事项详情");
        // Defaults to 0 when the extra is absent, and that 0 is still sent to getMatterDetail and
        // deleteMatter.
        matterId = getIntent().getIntExtra("matterId", 0);
        shimmer = new Shimmer();
        shimmer.start(shimmer_tv);

        // When false, the delete button stays hidden whatever the user's role; when the extra is
        // absent it stays true.
        isShowDelete = getIntent().getBooleanExtra("isShowDelete", true);
    }

    @Override
    protected void initListener() {
        // Both adapters start with empty lists, so the grids show nothing until the detail result
        // replaces their data.
        adapter = new MatterDetailAdapter(this, new ArrayList<MemberEntity>());
        member_grid.setAdapter(adapter);

        publishAdapter = new MatterDetailAdapter(this, new ArrayList<MemberEntity>());
        publish_grid.setAdapter(publishAdapter);

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.getInstances().showDialog(MatterDetailActivity.this, "确定删除该事项吗？", new UIUtil.IClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Only a which value of 1 sends the delete request; any other value does
                        // nothing.
                        if (which == 1) {
                            LoadingUtils.getInstance(MatterDetailActivity.this).showLoading();
                            // Here `this` is the dialog listener, not the activity, because the
                            // call sits inside the anonymous IClickListener.
                            MatterHandle.getInstance().deleteMatter(this, matterId, new ICommonListener() {
                                @Override
                                public void onResult(int code, String msg) {
                                    // Loading is hidden before the branch, so both the error path
                                    // and the success path clear it.
                                    LoadingUtils.getInstance(MatterDetailActivity.this).hideLoading();
                                    if (code != HttpResponseCode.Result_OK) {
                                        showErrorDialog(msg);
                                    } else {
                                        showToast("删除成功");
                                        // Posted as sticky so that a subscriber which registers
                                        // after this screen closes still receives the refresh.
                                        EventBus.getDefault().postSticky(new MessageEvent(EventMsgId.refreshMatter, null));
                                        // finish runs 300 ms later through a Handler on the
                                        // calling thread's looper, not at once.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 300);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * The initial true is overwritten in initViews by the intent extra, which also defaults to
     * true.
     */
    private boolean isShowDelete = true;

    @Override
    protected void initData() {
        MatterHandle.getInstance().getMatterDetail(this, matterId, new MatterHandle.IMatterListener() {
            @Override
            public void onResult(int code, String msg, MatterEntity entity) {
                // Runs for every result: on failure the placeholder is removed but scrollView's
                // visibility is left unchanged and no error is shown.
                shimmer.cancel();
                loading_layout.setVisibility(View.GONE);
                if (code == HttpResponseCode.Result_OK && entity != null) {
                    scrollView.setVisibility(View.VISIBLE);
                    content_tv.setText(entity.matterContent);
                    end_date_tv.setText(entity.endDate);
                    start_date_tv.setText(entity.startDate);
                    // The weekday labels come from DateUtil applied to the same date strings shown
                    // above.
                    end_week_tv.setText(DateUtil.dateToWeek(entity.endDate));
                    start_week_tv.setText(DateUtil.dateToWeek(entity.startDate));

                    // A null or empty remark is shown as "无".
                    if (TextUtils.isEmpty(entity.remark))
                        remark_tv.setText("无");
                    else
                        remark_tv.setText(entity.remark);

                    //成员信息
                    if (!TextUtils.isEmpty(entity.members)) {
                        // The regex removes every backslash, so escaped JSON such as
                        // [{\"nickName\":\"A\"}] becomes [{"nickName":"A"}], which parseArray can
                        // read.
                        String members = entity.members.replaceAll("\\\\", "");
                        if (!TextUtils.isEmpty(members)) {
                            List<MemberEntity> list = JSON.parseArray(members, MemberEntity.class);

                            int size = list.size();
                            // Names are joined with three tabs, e.g. nicknames A and B give
                            // "A\t\t\tB". A name is appended with a separator only once toNames is
                            // non-empty, so an empty first nickname makes the next name start the
                            // string with no separator.
                            String toNames = "";
                            for (int i = 0; i < size; i++) {
                                if (TextUtils.isEmpty(toNames))
                                    toNames = list.get(i).nickName;
                                else
                                    toNames += "\t\t\t" + list.get(i).nickName;
                            }
                            memberUserName_tv.setText(toNames);
                            adapter.setData(list);
                        }
                    }

                    // The publisher list goes through the same backslash stripping, parsing and
                    // name joining as the member list, feeding publishUserName_tv and
                    // publishAdapter.
                    if (!TextUtils.isEmpty(entity.inputer)) {
                        String inputer = entity.inputer.replaceAll("\\\\", "");

                        if (!TextUtils.isEmpty(inputer)) {

                            List<MemberEntity> list = JSON.parseArray(inputer, MemberEntity.class);
                            int size = list.size();
                            String toNames = "";
                            for (int i = 0; i < size; i++) {
                                if (TextUtils.isEmpty(toNames))
                                    toNames = list.get(i).nickName;
                                else
                                    toNames += "\t\t\t" + list.get(i).nickName;
                            }
                            publishUserName_tv.setText(toNames);
                            publishAdapter.setData(list);
                        }
                    }

                    // Role 1 always sees delete. Role 2 sees it only when tempUserId, parsed as an
                    // integer, equals entity.founder, e.g. "15" with founder 15 shows it and
                    // founder 16 hides it. Because of short-circuiting, the parse runs only when
                    // the role is not 1, and a non-numeric id throws NumberFormatException there.
                    if (!isShowDelete) {
                        delete_btn.setVisibility(View.GONE);
                    } else {
                        //判断是否显示删除按钮，如果是超级管理员或者增加该事项的人员，则显示
                        if (MyApplication.getInstance().getRole() == 1 || (Integer.valueOf(MyApplication.getInstance().getTempUserId()) == entity.founder && MyApplication.getInstance().getRole() == 2))
                            delete_btn.setVisibility(View.VISIBLE);
                        else
                            delete_btn.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
