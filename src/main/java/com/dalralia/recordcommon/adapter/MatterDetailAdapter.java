/*
 * Read-only ListView adapter for a matter's members. Each row shows a nickname on the member
 * background, sized to a third of a width derived from the screen. setData replaces the backing
 * list and redraws, and getData returns that same list.
 */
package com.dalralia.recordcommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.entiy.MemberEntity;
import com.dalralia.recordcommon.utils.UIUtil;

import java.util.List;

public class MatterDetailAdapter extends BaseAdapter {
    private List<MemberEntity> arrayList;
    private Context mContext;

    public MatterDetailAdapter(Context context, List<MemberEntity> arrayList) {
        this.arrayList = arrayList;
        this.mContext = context;
    }

    public void setData(List<MemberEntity> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public List<MemberEntity> getData() {
        return arrayList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView never indexes into it.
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
        MatterDetailViewHodler viewHodler;
        // Holder pattern: only the name view is cached in the row's tag for reuse.
        if (convertView == null) {
            viewHodler = new MatterDetailViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_memeber_layout, null);
            viewHodler.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (MatterDetailViewHodler) convertView.getTag();
        }
        viewHodler.nameTv.setText(arrayList.get(position).nickName);
        viewHodler.nameTv.setBackgroundResource(R.drawable.member_bg);
        // Four fifths of the screen width minus 30 dp, split into three chips. For a 1080 px
        // screen with dp2px returning 90: 1080 / 5 * 4 = 864, minus 90 gives 774, so each name is
        // 258 px wide. The division by 5 happens first, so any remainder is dropped before
        // multiplying.
        int s = UIUtil.getInstances().getScreenWidth(mContext) / 5 * 4 - UIUtil.getInstances().dp2px(mContext, 30);
        viewHodler.nameTv.getLayoutParams().width = s / 3;
        return convertView;
    }


    private class MatterDetailViewHodler {
        TextView nameTv;
    }
}
