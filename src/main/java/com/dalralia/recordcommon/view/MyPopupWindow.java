/*
 * Builds a drop-down menu from a list of PopupEntity, inflating one row per entry with its icon
 * and text into popup_item_layout in list order. The popup wraps its content, takes focus and
 * closes on an outside touch. show places it below an anchor view. A click reports the entry's
 * type to the listener given to the constructor, which must be non-null.
 */
package com.dalralia.recordcommon.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.entiy.PopupEntity;

import java.util.ArrayList;

/**
 * 标题栏右侧图标下弹出的菜单，每行一个图标和文字。点一行先关闭菜单，再回调该行 PopupEntity 的 type。
 */
public class MyPopupWindow extends PopupWindow {

    public interface IPopupWindowListener {
        void itemClick(int type);
    }

    public MyPopupWindow(Activity activity, ArrayList<PopupEntity> list, final IPopupWindowListener listener) {
        super(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.popup_menu_layout, null);
        LinearLayout itemLayout = contentView.findViewById(R.id.popup_item_layout);
        // entity is final so each row's click handler keeps its own entry's type.
        for (final PopupEntity entity : list) {
            // Inflating against itemLayout without attaching gives the row the parent's layout
            // params; the row is added explicitly after its click handler is set.
            View itemView = inflater.inflate(R.layout.popup_menu_item_layout, itemLayout, false);
            ((ImageView) itemView.findViewById(R.id.popup_item_iv)).setImageResource(entity.resourcesIvId);
            ((TextView) itemView.findViewById(R.id.popup_item_tv)).setText(entity.resourcesTv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed before the callback, so whatever the callback opens
                    // appears without the menu over it.
                    dismiss();
                    listener.itemClick(entity.type);
                }
            });
            itemLayout.addView(itemView);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the back key close the menu, and outside-touchable lets a touch outside
        // it do the same.
        setFocusable(true);
        setOutsideTouchable(true);
        // 有背景时点菜单外面才会关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 在 anchor 下方弹出
     */
    public void show(View anchor) {
        // Opens below the anchor, aligned to its left edge, with no offset.
        showAsDropDown(anchor);
    }
}
