package com.dalralia.recordcommon.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.adapter.ChooseDateAdapter;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.utils.DateEntity;
import com.dalralia.recordcommon.utils.DateUtil;

/**
 * Lists the weeks of the "year" extra (the shown year of the calling page, else the current year)
 * with the "week" extra marked. A tap returns the tapped week's DateEntity under "dateEntity" with
 * RESULT_OK; the caller keeps its year, so the weeks listed must be of that year.
 */
public class ChooseDateActivity extends BaseActivity {

    @BindView(R.id.title_textview)
    TextView titleTv;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    private ChooseDateAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_date_layout;
    }

    @Override
    protected void initViews() {
        titleTv.setText("选择周");
        adapter = new ChooseDateAdapter(DateUtil.getDateListByYear(getIntent().getIntExtra("year", DateUtil.getNowYear())));
        // Without the extra the adapter keeps its own default, week 1.
        adapter.setSelectWeek(getIntent().getIntExtra("week", 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                DateEntity dateEntity = adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("dateEntity", dateEntity);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
