/*
 * ListView adapter for the member cells of a matter form, where MemberEntity rows with special
 * userId values act as controls rather than people. A real member shows its nickname and a delete
 * icon; an empty userId shows an add icon, "-1" a sort label and "-2" a temporary label. Taps on
 * the name go to the matching IAddListener callback. The adapter reads the list it was given
 * directly, so callers change it through getData or replace it with setData.
 */
package com.dalralia.recordcommon.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.entiy.MemberEntity;

import java.util.List;

public class AddMatterAdapter extends BaseAdapter {
    private List<MemberEntity> arrayList;
    private IAddListener mIAddListener;
    private Context mContext;

    /**
     * Callbacks: onClick for the empty-id add cell, onSort for "-1", onTemp for "-2", and onDelete
     * with the member whose delete icon was tapped.
     */
    public interface IAddListener {
        void onClick();

        void onSort();

        void onTemp();

        void onDelete(MemberEntity memberEntity);
    }

    public AddMatterAdapter(Context context, List<MemberEntity> arrayList, IAddListener addListener) {
        this.arrayList = arrayList;
        this.mIAddListener = addListener;
        this.mContext = context;
    }

    /**
     * Returns the backing list itself; changes made through it show after notifyDataSetChanged.
     */
    public List<MemberEntity> getData() {
        return arrayList;
    }

    public void setData(List<MemberEntity> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not called while the list is null.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList == null ? null : arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder pattern: the first inflation caches the child views in the row's tag, so recycled
        // rows skip findViewById.
        AddMatterViewHodler addViewHodler;
        if (convertView == null) {
            addViewHodler = new AddMatterViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_delete_memeber_layout, null);
            addViewHodler.delete_iv = (ImageView) convertView.findViewById(R.id.delete_iv);
            addViewHodler.add_iv = (ImageView) convertView.findViewById(R.id.add_iv);
            addViewHodler.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            addViewHodler.user_layout = (RelativeLayout) convertView.findViewById(R.id.user_layout);
            addViewHodler.line_view = convertView.findViewById(R.id.line_view);
            convertView.setTag(addViewHodler);
        } else {
            addViewHodler = (AddMatterViewHodler) convertView.getTag();
        }
        // A row is a real member only when userId is non-empty and is neither "-1" nor "-2". Such
        // rows get the member background, black text and a visible delete icon.
        if (!TextUtils.isEmpty(arrayList.get(position).userId) && !arrayList.get(position).userId.equalsIgnoreCase("-1") && !arrayList.get(position).userId.equalsIgnoreCase("-2")) {
            addViewHodler.add_iv.setVisibility(View.GONE);
            addViewHodler.nameTv.setText(arrayList.get(position).nickName);
            addViewHodler.delete_iv.setVisibility(View.VISIBLE);
            addViewHodler.nameTv.setBackgroundResource(R.drawable.member_bg);
            addViewHodler.nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        } else {
            // Control cells use grey text and an INVISIBLE delete icon, which still takes its
            // space so cells keep the same layout.
            addViewHodler.nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.clr_a6a6a6));
            addViewHodler.delete_iv.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(arrayList.get(position).userId)) {
                addViewHodler.add_iv.setVisibility(View.VISIBLE);
                addViewHodler.nameTv.setText("");
            } else if (arrayList.get(position).userId.equals("-2")) {
                addViewHodler.nameTv.setText("临时");
                addViewHodler.add_iv.setVisibility(View.GONE);
            } else {
                addViewHodler.nameTv.setText("排序");
                addViewHodler.add_iv.setVisibility(View.GONE);
            }
        }
        // Listeners are set on every bind because a recycled row would otherwise keep the
        // callbacks of the position it showed before.
        addViewHodler.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entity at the bound position, not its index.
                mIAddListener.onDelete(arrayList.get(position));
            }
        });
        addViewHodler.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a real member's name match none of these branches and do nothing.
                if (TextUtils.isEmpty(arrayList.get(position).userId)) {
                    mIAddListener.onClick();
                } else {
                    if (arrayList.get(position).userId.equalsIgnoreCase("-1")) {
                        mIAddListener.onSort();
                    } else if (arrayList.get(position).userId.equals("-2")) {
                        mIAddListener.onTemp();
                    }
                }
            }
        });


        // The last three rows hide their divider: with five rows, positions 2, 3 and 4 have none,
        // while 0 and 1 keep it.
        if (position == arrayList.size() - 1 || position == arrayList.size() - 2 || position == arrayList.size() - 3) {
            addViewHodler.line_view.setVisibility(View.GONE);
        } else {
            addViewHodler.line_view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    private class AddMatterViewHodler {
        TextView nameTv;
        ImageView delete_iv;
        ImageView add_iv;
        RelativeLayout user_layout;
        View line_view;
    }
}
