/*
 * Address picker adapter that shows each address with a checked icon when isdefault is 1 and an
 * unchecked icon otherwise, so the default address appears selected.
 */
package com.dalralia.recordcommon.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.entiy.AddressEntity;

import java.util.List;

public class ChooseAddressAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {

    public ChooseAddressAdapter(List<AddressEntity> data) {
        super(R.layout.item_choose_address_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        helper.setText(R.id.address_tv, item.address);
        ImageView leftIv = helper.getView(R.id.left_iv);
        // One of the two images is set on every bind, so a recycled view never keeps the previous
        // row's check state.
        if (item.isdefault == 1) {
            leftIv.setImageResource(R.mipmap.icon_check);
        } else {
            leftIv.setImageResource(R.mipmap.icon_uncheck);
        }
    }
}
