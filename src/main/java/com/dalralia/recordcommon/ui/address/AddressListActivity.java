/*
 * Shows the server's saved meeting addresses. From each row the user can set it as default, edit
 * it or delete it, and a footer button adds a new one. getData is the single loading path: it runs
 * on start, after a default change, after a delete, and when the add or edit screen returns
 * RESULT_OK for request 100. Each successful load replaces the adapter's data and footer and stops
 * the shimmer placeholder. The title is refreshed from the cached project name on every resume.
 */
package com.dalralia.recordcommon.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.adapter.AddressAdapter;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.AddressEntity;
import com.dalralia.recordcommon.handle.AddressHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.utils.LoadingUtils;
import com.dalralia.recordcommon.utils.UIUtil;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity {

    TextView titleTv;
    View loading_layout;
    ShimmerTextView shimmer_tv;
    RecyclerView recyclerView;

    /**
     * Holds the rows on screen; the positions passed to click callbacks index its data list.
     */
    private AddressAdapter addressAdapter;
    Shimmer shimmer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_layout;
    }

    @Override
    protected void initViews() {
        // The shimmer runs on the placeholder text until the first successful load cancels it.
        shimmer = new Shimmer();
        shimmer.start(shimmer_tv);
        addressAdapter = new AddressAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Rows fade in as they appear, with the two settings below limiting when that animation
        // plays.
        addressAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        addressAdapter.setNotDoAnimationCount(1);
        addressAdapter.isFirstOnly(true);
        recyclerView.setAdapter(addressAdapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initListener() {
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is looked up by adapter position, so positions follow the sorted order
                // that setNewData stored.
                AddressEntity addressEntity = addressAdapter.getData().get(position);
                if (addressEntity != null){
                    int viewId = view.getId();
                    if (viewId == R.id.default_tv){
                        // Skips the request when the entry is already default, so tapping the
                        // current default does nothing.
                        if (addressEntity.isdefault != 1){
                            // Sends the entry's id and text unchanged with flag 1, and no loading
                            // indicator is shown for this request.
                            AddressHandle.getInstance().editAdrs(this, addressEntity.id, addressEntity.address, 1, new ICommonListener() {
                                @Override
                                public void onResult(int code, String msg) {
                                    // Reloads whatever the result code is, so a failed change just
                                    // redraws the unchanged list with no error shown.
                                    getData();
                                }
                            });
                        }
                    }else if (viewId == R.id.edit_tv){
                        Intent intent = new Intent(AddressListActivity.this,AddAddressActivity.class);
                        intent.putExtra("address",addressEntity);
                        // Uses the same request code 100 as the footer's add button, so
                        // onActivityResult reloads after either screen succeeds.
                        startActivityForResult(intent,100);
                    }else if (viewId == R.id.delete_tv){
                        // Only button 1 starts the delete.
                        UIUtil.getInstances().showDialog(AddressListActivity.this, "确定删除该地址吗？", new UIUtil.IClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Any other value leaves the list unchanged.
                                if (which == 1){
                                    LoadingUtils.getInstance(AddressListActivity.this).showLoading();
                                    AddressHandle.getInstance().deleteAdrs(this, addressEntity.id, new ICommonListener() {
                                        @Override
                                        public void onResult(int code, String msg) {
                                            // Hides the indicator before branching so it clears on
                                            // both outcomes.
                                            LoadingUtils.getInstance(AddressListActivity.this).hideLoading();
                                            if (code == HttpResponseCode.Result_OK){
                                                getData();
                                            }else {
                                                showErrorDialog(msg);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fetches all addresses and redraws the list; every reload in this screen goes through here.
     */
    private void getData() {
        AddressHandle.getInstance().getAddress(this, new AddressHandle.IAddressLister() {
            @Override
            public void onResult(int code, String msg, List<AddressEntity> list) {
                // Clears the indicator that the delete flow showed; on the first load nothing was
                // shown, so this has no visible effect.
                LoadingUtils.getInstance(AddressListActivity.this).hideLoading();
                if (code == HttpResponseCode.Result_OK){
                    shimmer.cancel();
                    // On failure this line is skipped, so the loading layout stays visible behind
                    // the error dialog.
                    loading_layout.setVisibility(View.GONE);
                    // Default address goes to the top of the list
                    List<AddressEntity> sortList = new ArrayList<>();
                    for (int z=0,size=list.size(); z<size; z++){
                        if (list.get(z).isdefault == 1){
                            // Each default is inserted at index 0. For A(0), B(1), C(0), D(1) the
                            // list grows as [A], [B,A], [B,A,C], [D,B,A,C], so when several
                            // entries are default the last one comes first.
                            sortList.add(0,list.get(z));
                        }else {
                            sortList.add(list.get(z));
                        }
                    }
                    addressAdapter.setNewData(sortList);
                    // Removing the old footer before adding a new one keeps exactly one add button
                    // after repeated loads.
                    addressAdapter.removeAllFooterView();
                    addressAdapter.addFooterView(getFooterView());
                }else {
                    showErrorDialog(msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add or edit screen reported success; a back press gives another
        // result code and the list is kept.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

    private View getFooterView() {
        // Inflated without a parent on every call, so each load builds a new footer with its own
        // click listener.
        View view = LayoutInflater.from(this).inflate(R.layout.add_address_layout, null);
        ImageView add_iv = (ImageView) view.findViewById(R.id.add_iv);
        add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressListActivity.this,AddAddressActivity.class);
                startActivityForResult(intent,100);
            }
        });
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the project name on every resume, so a name changed elsewhere shows when the user
        // comes back.
        String selectName = MyApplication.cacheConfig.getString(StorageKey.selectedProjectName);
        titleTv.setText(selectName);
    }

    @Override
    protected void onDestroy() {
        // A failed first load leaves the shimmer running.
        shimmer.cancel();
        super.onDestroy();
    }
}
