/*
 * Lets the user type a meeting address and save it on the server, either as a new entry or as an
 * edit of one passed in. initViews picks the mode from the "address" extra. The save listener then
 * calls AddressHandle's add or edit method and shows a loading indicator until the callback
 * arrives. On success the screen returns RESULT_OK and closes so the caller can reload its list;
 * on failure it stays open and shows an error dialog.
 */
package com.dalralia.recordcommon.ui.address;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.entiy.AddressEntity;
import com.dalralia.recordcommon.handle.AddressHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.utils.LoadingUtils;

public class AddAddressActivity extends BaseActivity {

    TextView titleTv;
    EditText address_et;
    Button saveBtn;

    /**
     * Null means add mode. When set from the intent extra it means edit mode, and it supplies the
     * id and default flag that are kept on save.
     */
    AddressEntity addressEntity = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address_layout;
    }

    @Override
    protected void initViews() {
        // An extra under the key "address" switches the screen to edit mode; that entry's address
        // must be non-null because its length is read below.
        if (getIntent().hasExtra("address")){
            addressEntity = getIntent().getParcelableExtra("address");
            titleTv.setText("编辑会议地址");
            address_et.setText(addressEntity.address);
            // Places the cursor after the last character (index 5 for a five-character address) so
            // typing appends to the text.
            address_et.setSelection(addressEntity.address.length());
            address_et.requestFocus();
        }else {
            titleTv.setText("添加会议地址");
        }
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
                // Only an empty field is rejected; a field holding only spaces is not empty and is
                // sent.
                if (!TextUtils.isEmpty(address)){
                    LoadingUtils.getInstance(AddAddressActivity.this).showLoading();
                    if (addressEntity == null){
                        // New entries are always created with default flag 0.
                        AddressHandle.getInstance().addAdrs(this, address, 0, new ICommonListener() {
                            @Override
                            public void onResult(int code, String msg) {
                                // The loading indicator is hidden before branching, so it is
                                // cleared on success and on failure alike.
                                LoadingUtils.getInstance(AddAddressActivity.this).hideLoading();
                                if (code == HttpResponseCode.Result_OK){
                                    // RESULT_OK is what makes the calling list reload for request
                                    // 100.
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }else {
                                    showErrorDialog(msg);
                                }
                            }
                        });
                    }else {
                        // Passes the entry's current default flag back unchanged, so editing the
                        // text never changes which address is the default.
                        AddressHandle.getInstance().editAdrs(this, addressEntity.id, address, addressEntity.isdefault, new ICommonListener() {
                            @Override
                            public void onResult(int code, String msg) {
                                LoadingUtils.getInstance(AddAddressActivity.this).hideLoading();
                                if (code == HttpResponseCode.Result_OK){
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }else {
                                    showErrorDialog(msg);
                                }
                            }
                        });
                    }
                }else {
                    showToast("请输入地址");
                }
            }
        });
    }
}
