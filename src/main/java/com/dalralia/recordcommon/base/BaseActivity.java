/*
 * Subclasses supply the layout id and the three init steps, and onCreate runs them only after the
 * views are bound and the screen is registered, so initViews can already use its @BindView fields.
 * Every screen built on this class is added to ActivityManager when created and dropped when
 * destroyed, which keeps that list matching the open screens.
 */
package com.dalralia.recordcommon.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.utils.ActivityManager;
import com.dalralia.recordcommon.utils.UIUtil;

/**
 * 所有界面的基类：设置并绑定 getLayoutId() 的布局，登记到 ActivityManager，标题栏的 back_layout
 * 关闭界面，然后依次调用 initViews、initListener、initData。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because the views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        ActivityManager.getInstances().addActivity(this);
        // 没有标题栏的布局里没有 back_layout
        View backLayout = findViewById(R.id.back_layout);
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removing the screen before the platform tears it down keeps ClearAllActivity from
        // finishing it again.
        ActivityManager.getInstances().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListener();

    protected abstract void initData();

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 只有“确定”按钮的错误提示框
     */
    public void showErrorDialog(String message) {
        UIUtil.getInstances().showDialog(this, message);
    }
}
