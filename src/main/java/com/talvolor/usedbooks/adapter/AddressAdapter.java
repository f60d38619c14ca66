/*
 * Binds each address row: contact name, mobile, one address line and a default-address checkbox.
 * The address line joins province, city, county and street with no separator, so parts A, B, C and
 * D show as ABCD. Taps on the checkbox, the delete area and the edit area each pass the row
 * position to a callback set through the three setters. The adapter changes no data itself, so the
 * caller must update the list and refresh it. Each click handler calls its listener directly, so
 * all three setters must run before any row can be tapped.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.AddressEntity;
import com.talvolor.usedbooks.listener.OnItemRemovedListener;
import com.talvolor.usedbooks.listener.OnPageSelectedListener;
import com.talvolor.usedbooks.listener.OnPositionClickListener;

import java.util.List;

/**
 * @描述 地址Adapter
 */
public class AddressAdapter extends BaseRecyclerAdapter<AddressEntity> {
    private OnPageSelectedListener deleteListener;
    private OnItemRemovedListener editListener;
    /**
     * Receives the position when the default checkbox is tapped. The checked state shown comes
     * only from isDefaultAddress when the row is bound.
     */
    private OnPositionClickListener checkedListener;

    public void setCheckedListener(OnPositionClickListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setDeleteListener(OnPageSelectedListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setEditListener(OnItemRemovedListener editListener) {
        this.editListener = editListener;
    }

    public AddressAdapter(Context ctx, List<AddressEntity> dataList, int itemLayoutId) {
        super(ctx, dataList, itemLayoutId);
    }


    @Override
    public void bindItem(CachedViewHolder holder, AddressEntity item, final int position) {
        TextView linkMan = (TextView) holder.getView(R.id.tv_linkMan);
        TextView mobile = (TextView) holder.getView(R.id.tv_mobile);
        TextView address = (TextView) holder.getView(R.id.tv_address);
        CheckBox cb_default = (CheckBox) holder.getView(R.id.cb_isDefault);
        LinearLayout ll_delete = (LinearLayout) holder.getView(R.id.ll_delete);
        LinearLayout ll_edit = (LinearLayout) holder.getView(R.id.ll_edit);
        linkMan.setText(item.getLinkMan());
        mobile.setText(item.getMobile());
        address.setText(new StringBuffer().append(item.getProvince()).append(item.getCity()).append(item.getCounty()).append(item.getAddress()));
        // Tapping a CheckBox toggles it on screen, so binding sets the state from the entity
        // again. It does this each time, including on recycled rows.
        cb_default.setChecked(item.isDefaultAddress());
        cb_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound. It is an index into the
                // adapter's list as it stood at that moment.
                checkedListener.onPositionClick(position);
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onPageSelected(position);
            }
        });
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.onItemRemoved(position);
            }
        });

    }
}
