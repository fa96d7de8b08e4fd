/*
 * Address list adapter that shows each address with its 1-based index. It colours the default
 * label according to whether isdefault is 1, and forwards taps on delete, edit and the default
 * label to the adapter's child click listener.
 */
package com.dalralia.recordcommon.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.entiy.AddressEntity;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {

    public AddressAdapter(List<AddressEntity> data) {
        super(R.layout.item_address_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        helper.setText(R.id.address_tv, item.address);
        // isdefault == 1 marks the default address; only that row's label gets the left_tv colour.
        if (item.isdefault == 1) {
            TextView defaultTv = helper.getView(R.id.default_tv);
            defaultTv.setTextColor(ContextCompat.getColor(mContext, R.color.left_tv));
        } else {
            TextView defaultTv = helper.getView(R.id.default_tv);
            defaultTv.setTextColor(ContextCompat.getColor(mContext, R.color.the_main_color_normal));
        }
        // Positions start at 0, so the first row reads "1". Concatenating with "" passes text,
        // whereas an int passed to setText would be taken as a resource id.
        helper.setText(R.id.index_tv, "" + (helper.getAdapterPosition() + 1));

        helper.addOnClickListener(R.id.delete_tv).addOnClickListener(R.id.edit_tv);
        helper.addOnClickListener(R.id.default_tv);

    }
}
