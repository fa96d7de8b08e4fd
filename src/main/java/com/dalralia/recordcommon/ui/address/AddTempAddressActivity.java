/*
 * Collects an address and hands it back to the caller in the result intent instead of sending it
 * to the server. The save listener builds an AddressEntity from the typed text, returns it under
 * the "address" key with RESULT_OK, and closes the screen. An empty field only shows a toast.
 */
package com.dalralia.recordcommon.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.entiy.AddressEntity;

public class AddTempAddressActivity extends BaseActivity {

    TextView titleTv;
    EditText address_et;
    Button saveBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_temp_address_layout;
    }

    @Override
    protected void initViews() {
        titleTv.setText("添加临时地址");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = address_et.getText().toString();
                if (!TextUtils.isEmpty(address)){
                    // Temporary addresses are not saved on the server and get a local id
                    AddressEntity addressEntity = new AddressEntity();
                    // The id is "a" followed by the current time in milliseconds, so 12345 ms
                    // gives "a12345"; two saves in the same millisecond would share an id.
                    addressEntity.id = "a"+System.currentTimeMillis();
                    addressEntity.address = address;
                    // Temporary entries are never marked as default.
                    addressEntity.isdefault = 0;
                    Intent intent = new Intent();
                    intent.putExtra("address",addressEntity);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }else {
                    showToast("请输入地址");
                }
            }
        });
    }
}
