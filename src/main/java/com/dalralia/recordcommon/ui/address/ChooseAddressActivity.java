/*
 * Lets the user pick one meeting address from the server list and returns it to the caller. The
 * caller passes the current choice as "selectId". Each load rewrites every entry's default flag so
 * that only the matching entry carries 1. Tapping a row returns that entry under "address" with
 * RESULT_OK and closes the screen.
 */
package com.dalralia.recordcommon.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.adapter.ChooseAddressAdapter;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.entiy.AddressEntity;
import com.dalralia.recordcommon.handle.AddressHandle;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressActivity extends BaseActivity {

    TextView titleTv;
    View loading_layout;
    ShimmerTextView shimmer_tv;
    RecyclerView recyclerView;

    private ChooseAddressAdapter addressAdapter;
    Shimmer shimmer;

    /**
     * The id of the address chosen earlier, read from the intent; it is null when the caller sent
     * none.
     */
    private String selectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_layout;
    }

    @Override
    protected void initViews() {
        shimmer = new Shimmer();
        shimmer.start(shimmer_tv);
        titleTv.setText("选择会议地址");
        addressAdapter = new ChooseAddressAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        addressAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        addressAdapter.setNotDoAnimationCount(1);
        addressAdapter.isFirstOnly(true);
        recyclerView.setAdapter(addressAdapter);

        selectId = getIntent().getStringExtra("selectId");
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initListener() {
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The returned entry carries the flag set during loading, which marks the
                // selection and not necessarily the server's default.
                AddressEntity addressEntity = addressAdapter.getData().get(position);
                if (addressEntity != null){
                    Intent intent = new Intent();
                    intent.putExtra("address",addressEntity);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    private void getData() {
        AddressHandle.getInstance().getAddress(this, new AddressHandle.IAddressLister() {
            @Override
            public void onResult(int code, String msg, List<AddressEntity> list) {
                if (code == HttpResponseCode.Result_OK){
                    shimmer.cancel();
                    loading_layout.setVisibility(View.GONE);
                    // Mark the currently selected address
                    for (int z=0,size=list.size();z<size; z++){
                        if (list.get(z).id.equalsIgnoreCase(selectId)){
                            // This overwrites the server's default flag in the fetched objects, so
                            // here 1 means "currently selected".
                            list.get(z).isdefault = 1;
                        }else {
                            list.get(z).isdefault = 0;
                        }
                    }
                    // The list is shown in server order, unlike AddressListActivity, which moves
                    // defaults to the top.
                    addressAdapter.setNewData(list);
                }else {
                    // On failure the shimmer and the loading layout stay in place behind the error
                    // dialog.
                    showErrorDialog(msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list whenever a request coded 100 comes back with RESULT_OK.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
          getData();
        }
    }

    @Override
    protected void onDestroy() {
        // A failed first load leaves the shimmer running.
        shimmer.cancel();
        super.onDestroy();
    }
}
