/*
 * Binds each saved address to a row showing the contact name, the phone, the joined full address
 * and a default-address checkbox. Taps on the checkbox, the delete area and the edit area become
 * callbacks that carry the row position. The three listeners are stored in fields and read only
 * when a click happens, so each setter must be called before the user can tap a row. The adapter
 * never changes the list or the default flag itself; the host handles every action.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberAddressesEntity;
import com.talvolor.usedbooks.listener.OnAddressCheckClickListener;
import com.talvolor.usedbooks.listener.OnAddressDeleteClickListener;
import com.talvolor.usedbooks.listener.OnAddressEditClickListener;

import java.util.List;

// 地址管理 Adapter
public class ManagementAddressAdapter extends BaseRecyclerViewAdapter<MemberAddressesEntity.AddressBooksBean> {

    /**
     * Receives taps on the default checkbox, keyed by the row position captured when that row was
     * last bound.
     */
    private OnAddressCheckClickListener listener;
    private OnAddressDeleteClickListener listenerDelete;
    private OnAddressEditClickListener listenerEdit;

    public ManagementAddressAdapter(Context context, List<MemberAddressesEntity.AddressBooksBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, MemberAddressesEntity.AddressBooksBean item, int position) {
        TextView tv_linkMan = (TextView) holder.getView(R.id.tv_linkMan);
        TextView tv_mobile = (TextView) holder.getView(R.id.tv_mobile);
        TextView tv_address = (TextView) holder.getView(R.id.tv_address);
        CheckBox cb_isDefault = (CheckBox) holder.getView(R.id.cb_isDefault);
        LinearLayout ll_delete = (LinearLayout) holder.getView(R.id.ll_delete);
        LinearLayout ll_edit = (LinearLayout) holder.getView(R.id.ll_edit);

        tv_linkMan.setText(item.getLinkMan());
        tv_mobile.setText(item.getMobile());
        // Province, city, county and street are joined with no separator. For example, "A", "B",
        // "C" and "12 Road" show as "ABC12 Road". A null part appends the text "null", because
        // StringBuffer.append does that for a null String.
        tv_address.setText(new StringBuffer().append(item.getProvince()).append(item.getCity()).append(item.getCounty()).append(item.getAddress()));
        cb_isDefault.setChecked(item.isIsDefaultAddress());

        // 注册每个 item 中 CheckBox 的监听
        cb_isDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddressCheckClick(position);
            }
        });
        // 删除
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter only reports the position here and does not remove the item; the
                // host decides what deletion does.
                listenerDelete.onAddressDeleteClick(position);
            }
        });
        // 编辑
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerEdit.onAddressEditClick(position);
            }
        });
    }

    public void setOnAddressCheckClickListener(OnAddressCheckClickListener listener) {
        this.listener = listener;
    }

    public void setOnAddressDeleteClickListener(OnAddressDeleteClickListener listener) {
        this.listenerDelete = listener;
    }

    public void setOnAddressEditClickListener(OnAddressEditClickListener listener) {
        this.listenerEdit = listener;
    }
}
