/*
 * Lets the user tick members from the server's member list and returns the ticked ones. initViews
 * reads the title, the members chosen earlier ("memebers") and the isliable flag from the intent.
 * initData loads members through MemberHandle, keeps only liable ones when isliable is set, ticks
 * those whose userId matches an earlier choice, and pads the list for the two-column grid. Each
 * entity's status field holds its selection state (1 ticked, 0 not). The item, select-all and
 * confirm handlers share that field, and confirm returns the ticked real members under the same
 * "memebers" extra.
 */
package com.dalralia.recordcommon.ui.member;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.adapter.ChooseMemberAdapter;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.entiy.MemberEntity;
import com.dalralia.recordcommon.handle.MemberHandle;
import com.dalralia.recordcommon.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseMemberActivity extends BaseActivity {
    RecyclerView recycle_view;
    ImageView all_iv;
    LinearLayout all_layout;
    LinearLayout bottom_layout;
    TextView titleTv;

    private ChooseMemberAdapter adapter;
    /**
     * When true, only members whose liable is 1 are offered.
     */
    private boolean isliable = false;
    /**
     * Members chosen earlier, used only to pre-tick matching rows; null when the extra is absent,
     * which initData checks for.
     */
    private List<MemberEntity> arrList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_member_layout;
    }


    @Override
    protected void initViews() {
        if (getIntent().hasExtra("title")) {
            titleTv.setText(getIntent().getStringExtra("title"));
        } else {
            titleTv.setText("添加负责人");
        }
        arrList = getIntent().getParcelableArrayListExtra("memebers");
        isliable = getIntent().getBooleanExtra("isliable", false);
    }

    @Override
    protected void initData() {
        MemberHandle.getInstance().getMemebers(this, new MemberHandle.IMembersLisntener() {
            @Override
            public void onResult(int code, String message, List<MemberEntity> list) {
                // With no filter, mems is the server list itself, so status marks and the filler
                // row are written into that list.
                List<MemberEntity> mems = new ArrayList<>();
                if (isliable) {
                    for (int i = 0, size = list.size(); i < size; i++) {
                        if (list.get(i).liable == 1) {
                            mems.add(list.get(i));
                        }
                    }
                } else {
                    mems = list;
                }
                // A null or empty result leaves the adapter's initial empty list on screen.
                if (mems != null && mems.size() > 0) {
                    if (arrList != null && arrList.size() > 0) {
                        for (int i = 0, size = arrList.size(); i < size; i++) {
                            for (int j = 0, length = mems.size(); j < length; j++) {
                                // Rows chosen earlier that have an empty userId never match; e.g.
                                // earlier ids [u1] against loaded [u1, u2] set status 1 on u1
                                // only, and u2 keeps the status it arrived with.
                                if (!TextUtils.isEmpty(arrList.get(i).userId) && arrList.get(i).userId.equals(mems.get(j).userId)) {
                                    mems.get(j).status = 1;
                                    Log.e("地相同" , "--------》");
                                }
                            }
                        }
                    }
                    // pad to an even count with a placeholder for the two-column grid
                    if (mems.size() % 2 != 0) {
                        MemberEntity entity = new MemberEntity();
                        // The id "temp" is how the click and confirm handlers spot and skip this
                        // filler; e.g. 3 members become 4 rows.
                        entity.userId = "temp";
                        mems.add(entity);
                    }
                    adapter.setNewData(mems);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MemberEntity> lists = adapter.getData();
                // Select all if any row is unticked, otherwise untick all; e.g. statuses [1, 0]
                // become [1, 1], and [1, 1] become [0, 0].
                boolean selectAll = false;
                for (int i = 0, size = lists.size(); i < size; i++) {
                    if (lists.get(i).status == 0) {
                        selectAll = true;
                        break;
                    }
                }
                for (int i = 0, size = lists.size(); i < size; i++) {
                    if (selectAll) {
                        lists.get(i).status = 1;
                    } else {
                        lists.get(i).status = 0;
                    }
                }
                if (selectAll) {
                    all_iv.setImageResource(R.mipmap.icon_check);
                } else {
                    all_iv.setImageResource(R.mipmap.icon_uncheck);
                }
                // The same list is set again so every row redraws with its new status.
                adapter.setNewData(lists);
            }
        });
        // The adapter is created here, and initData's callback calls setNewData on it, so that
        // callback relies on initListener having already run.
        adapter = new ChooseMemberAdapter(new ArrayList<>());
        recycle_view.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recycle_view.setLayoutManager(manager);
        recycle_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 5 dp above and below each cell, converted to pixels for the current screen.
                outRect.bottom = UIUtil.getInstances().dp2px(ChooseMemberActivity.this, 5);
                outRect.top = UIUtil.getInstances().dp2px(ChooseMemberActivity.this, 5);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MemberEntity entity = ChooseMemberActivity.this.adapter.getData().get(position);
                if (entity != null) {
                    if (entity.status == 0) {
                        entity.status = 1;
                        boolean isSelectedAll = true;
                        // After a tick, the select-all icon turns checked only if no real member
                        // is left unticked.
                        for (int i = 0, lgnth = ChooseMemberActivity.this.adapter.getData().size(); i < lgnth; i++) {
                            // The filler that pads an odd count is not a member to select.
                            if (ChooseMemberActivity.this.adapter.getData().get(i).status == 0 && !ChooseMemberActivity.this.adapter.getData().get(i).userId.equals("temp")) {
                                isSelectedAll = false;
                                break;
                            }
                        }
                        if (isSelectedAll) {
                            all_iv.setImageResource(R.mipmap.icon_check);
                        } else {
                            all_iv.setImageResource(R.mipmap.icon_uncheck);
                        }
                    } else if (entity.status == 1) {
                        // Unticking any row means not all are ticked, so the icon is cleared
                        // without a scan.
                        entity.status = 0;
                        all_iv.setImageResource(R.mipmap.icon_uncheck);
                    }
                }
                // status was changed on the entity in place; resetting the data makes the grid
                // redraw it.
                ChooseMemberActivity.this.adapter.setNewData(ChooseMemberActivity.this.adapter.getData());
            }
        });
        bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MemberEntity> srcLists = adapter.getData();
                List<MemberEntity> desLists = new ArrayList<>();
                for (int i = 0, size = srcLists.size(); i < size; i++) {
                    // Skips unticked rows and the "temp" filler; e.g. [u1:1, u2:0, temp] returns
                    // [u1].
                    if (srcLists.get(i).status == 0 || srcLists.get(i).userId.equals("temp")) {
                        continue;
                    } else {
                        desLists.add(srcLists.get(i));
                    }
                }
                Intent intent = new Intent();
                // The cast holds because desLists is an ArrayList of MemberEntity, which the
                // activity elsewhere reads back as a Parcelable extra.
                intent.putParcelableArrayListExtra("memebers", (ArrayList<? extends Parcelable>) desLists);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


}
