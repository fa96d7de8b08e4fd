package com.dalralia.recordcommon.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.eventbus.EventMsgId;
import com.dalralia.recordcommon.eventbus.MessageEvent;
import com.dalralia.recordcommon.fragment.HomeFragment;
import com.dalralia.recordcommon.fragment.MatterEditFragment;
import com.dalralia.recordcommon.fragment.MatterFragment;
import com.dalralia.recordcommon.fragment.MeetingEditFragment;
import com.dalralia.recordcommon.fragment.MeetingListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The five main pages as bottom tabs: 0 会议一览, 1 会议编辑, 2 项目 (home), 3 待办一览, 4 待办编辑.
 * The "index" extra picks the first tab. The pages are kept for the life of this screen; a tab
 * switch detaches the old page and attaches the new one, so only the shown page is started (its
 * EventBus registration and sticky events) and every switch runs its onResume, where the pages
 * re-read the project name and reload when their MyApplication.refresh* flag is 1.
 */
public class TabMenuActivity extends BaseActivity {

    @BindView(R.id.tab_meeting_tv)
    TextView tab_meeting_tv;
    @BindView(R.id.tab_meeting_edit_tv)
    TextView tab_meeting_edit_tv;
    @BindView(R.id.tab_home_tv)
    TextView tab_home_tv;
    @BindView(R.id.tab_matter_tv)
    TextView tab_matter_tv;
    @BindView(R.id.tab_matter_edit_tv)
    TextView tab_matter_edit_tv;

    private TextView[] tabViews;
    private Fragment[] fragments;
    private int currentIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_menu_layout;
    }

    @Override
    protected void initViews() {
        tabViews = new TextView[]{tab_meeting_tv, tab_meeting_edit_tv, tab_home_tv, tab_matter_tv, tab_matter_edit_tv};
        fragments = new Fragment[]{new MeetingListFragment(), new MeetingEditFragment(), new HomeFragment(),
                new MatterFragment(), new MatterEditFragment()};
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        // MainActivity passes 2 (home) when a project is stored, ChooseProjectActivity passes 0.
        selectTab(getIntent().getIntExtra("index", 0));
    }

    /**
     * Shows the page at index and colours its tab; tapping the tab already shown does nothing.
     */
    private void selectTab(int index) {
        if (index == currentIndex) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex != -1) {
            transaction.detach(fragments[currentIndex]);
        }
        Fragment fragment = fragments[index];
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            transaction.add(R.id.tab_content_layout, fragment);
        }
        // Runs at once, so the page is shown (and resumed) when this call returns.
        transaction.commitNowAllowingStateLoss();
        currentIndex = index;

        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.the_main_color_selected : R.color.the_main_color_normal));
        }
    }

    /**
     * HomeFragment posts checkTab (not sticky) after a project is picked; the meeting list (tab 0)
     * is then shown and reloads through its refresh flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (EventMsgId.checkTab.equalsIgnoreCase(event.getMessage())) {
            selectTab(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
