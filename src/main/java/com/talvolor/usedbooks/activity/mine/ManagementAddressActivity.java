/*
 * Shows the signed-in member's address list and lets the user add, edit, delete, mark as default,
 * or pick an address. The list is fetched again on every onResume. Adapter callbacks lead either
 * to a network request or to EditAddressActivity. The `addresses` list feeds the adapter; after a
 * successful set-default or delete it is changed in place and handed back through replaceItems.
 * One reusable confirm dialog serves both delete confirmation and an "add an address" prompt for
 * an empty list, and its confirm button picks the action by the text it currently shows.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.AddressAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.listener.OnItemRemovedListener;
import com.talvolor.usedbooks.listener.OnPageSelectedListener;
import com.talvolor.usedbooks.listener.OnPositionClickListener;
import com.talvolor.usedbooks.entity.AddressEntity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.MemberAddressesEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址管理界面
 */
public class ManagementAddressActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind in initView; they are null until that call.
     */
    @BindView(R.id.manager_iv_back)
    ImageView managerIvBack;
    @BindView(R.id.manager_tv_add)
    TextView managerTvAdd;
    @BindView(R.id.manager_rv)
    RecyclerView managerRv;

    /**
     * Assigned in initData and read by initView and initDialog for intents, the layout manager,
     * the adapter and the dialog builder, so it must be set before initView runs.
     */
    private Context mContext;
    /**
     * Shared by two flows; dialogTitle, dialogHint and dialogSure live inside its view, and their
     * text is rewritten before each show to switch between delete mode and add mode.
     */
    private AlertDialog dialog;
    private TextView dialogTitle;
    private TextView dialogHint;
    private TextView dialogSure;
    /**
     * One spinner serves the load, set-default and delete requests, and each callback path
     * dismisses it.
     */
    private LoadingDialog loadingDialog;

    private AddressAdapter addressAdapter;
    /**
     * Holds the last list returned by loadAddresses; it is null until a load succeeds. The same
     * instance is passed to the adapter, so in-place edits followed by replaceItems redraw the
     * rows.
     */
    private List<AddressEntity> addresses;
    /**
     * Written when a row's delete control is tapped and read twice later: for the AddressBookId in
     * the request, then as the index removed when the server reports success.
     */
    private int pendingPosition;        // 记录被删除Item的位置

    @Override
    protected void initData() {
        mContext = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_management_address);
        // Must follow setContentView so the ids resolve in the inflated layout; the view fields
        // stay null before this call.
        ButterKnife.bind(this);

        // Runs before the listeners are attached, because the delete listener and the load
        // callback write into the dialog's views.
        initDialog();

        managerIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        managerTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor with no address extra; the new entry appears because onResume
                // reloads the list on return.
                startActivity(new Intent(mContext, EditAddressActivity.class));
            }
        });

        managerRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts without data; rows arrive only through replaceItems in the network
        // callbacks.
        addressAdapter = new AddressAdapter(mContext, null, R.layout.item_rv_manager_address);
        managerRv.setAdapter(addressAdapter);
        managerRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10), 0, 0, 0));

        addressAdapter.setCheckedListener(new OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Builds a JSON object with the Token and the tapped row's AddressBookId. The
                // position is passed on so the success callback flags that same row.
                Map<String, Object> map = new HashMap<>();
                map.put("Token", UsedBooksApplication.loginInfo.getToken());
                map.put("AddressBookId", addressAdapter.getItem(position).getAddressBookId());

                setDefaultAddress(new Gson().toJson(map), position);
            }
        });
        addressAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Returns the row to the caller only when the launching intent's "type" extra is 0
                // or absent; see returnSelectedAddress.
                returnSelectedAddress(position);
            }
        });
        addressAdapter.setDeleteListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Puts the dialog in delete mode; the confirm text set here is exactly what the
                // dialogSure click handler compares against.
                dialogTitle.setText("确认删除");
                dialogHint.setText("确定删除这个地址吗？");
                dialogSure.setText("确认");
                dialog.show();

                // Saved because the dialog's click handler receives no position of its own.
                pendingPosition = position;
            }
        });
        addressAdapter.setEditListener(new OnItemRemovedListener() {
            @Override
            public void onItemRemoved(int position) {
                Intent intent = new Intent(mContext, EditAddressActivity.class);
                // Hands the tapped entity to the editor under the key "address"; changes show up
                // after the reload in onResume.
                intent.putExtra("address", addressAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    private void initDialog() {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_cancel_sure, null);
        dialog = new AlertDialog.Builder(mContext).setView(view).create();
        // A touch outside does not close the dialog, so the user must press cancel or confirm.
        dialog.setCanceledOnTouchOutside(false);

        dialogTitle = (TextView) view.findViewById(R.id.dlg_title);
        dialogHint = (TextView) view.findViewById(R.id.dlg_hint);
        TextView dialogCancel = (TextView) view.findViewById(R.id.dlg_cancel);
        dialogSure = (TextView) view.findViewById(R.id.dlg_sure);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses the action from the button's current text. The first value is set by the
                // delete listener; the second is set when a load returns an empty list. Any other
                // text leaves the dialog open.
                String sure = dialogSure.getText().toString();
                if (sure.equals("确认")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("Token", UsedBooksApplication.loginInfo.getToken());
                    // Looks up the row recorded in pendingPosition, so the id sent is the one the
                    // user chose before the dialog opened.
                    map.put("AddressBookId", addressAdapter.getItem(pendingPosition).getAddressBookId());

                    deleteAddress(new Gson().toJson(map));
                    dialog.dismiss();
                } else if (sure.equals("添加")) {
                    startActivity(new Intent(mContext, EditAddressActivity.class));
                    dialog.dismiss();
                }
            }
        });

        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, including the return from EditAddressActivity; the body is just
        // {"Token": ...}.
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.loginInfo.getToken());

        loadAddresses(new Gson().toJson(map));
    }

    private void loadAddresses(String body) {
        loadingDialog.showLoading();

        // The JSON string is posted as the request body with a UTF-8 JSON content type; the other
        // two requests build theirs the same way.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        ApiClient.getInstance().createHttpsService()
                .fetchMemberAddresses(requestBody).enqueue(new Callback<MemberAddressesEntity>() {

            @Override
            public void onResponse(Call<MemberAddressesEntity> call, Response<MemberAddressesEntity> response) {
                // Dismissed before any check, so the spinner clears on every outcome, including a
                // null body.
                loadingDialog.dismissLoading();

                MemberAddressesEntity entity = response.body();
                // Retrofit's body() is null for a non-2xx response or when nothing could be
                // parsed, and that case is reported with a generic toast.
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }

                if (entity.isSuccess()) {
                    addresses = entity.getAddressBooks();
                    // A missing list is treated as empty, so the adapter and the size check below
                    // never see null.
                    if (addresses == null) {
                        addresses = new ArrayList<>();
                    }
                    addressAdapter.replaceItems(addresses);
                    // An empty list switches the dialog to add mode; because loading runs on every
                    // resume, the prompt reappears each time this screen resumes with no
                    // addresses.
                    if (addresses.size() == 0) {
                        dialogTitle.setText("是否添加收货地址？");
                        dialogHint.setText("你还没有添加收货地址哦");
                        dialogSure.setText("添加");
                        dialog.show();
                    }
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MemberAddressesEntity> call, Throwable throwable) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * 设置默认地址
     *
     * @param body 请求体
     */
    private void setDefaultAddress(String body, final int position) {
        loadingDialog.showLoading();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                body);
        ApiClient.getInstance().createHttpsService()
                .setDefaultMemberAddress(requestBody).enqueue(new Callback<DeviceReportEntity>() {

            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismissLoading();

                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }

                if (entity.isSuccess()) {
                    // 清除原来的默认地址
                    for (int i = 0; i < addresses.size(); i++) {
                        AddressEntity addressEntity = addresses.get(i);
                        if (addressEntity.isDefaultAddress()) {
                            addressEntity.setDefaultAddress(false);
                        }
                    }

                    // 设置新的默认地址
                    addresses.get(position).setDefaultAddress(true);
                    // Re-submits the same list instance so the adapter redraws the changed flags
                    // without another fetch.
                    addressAdapter.replaceItems(addresses);
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable throwable) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * type为0时将选中的地址返回给之前的界面
     *
     * @param position 选中的地址的位置
     */
    private void returnSelectedAddress(int position) {
        // getIntExtra falls back to 0 when "type" is absent, so an ordinary launch returns the
        // selection; any other value makes a row tap do nothing here.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            AddressEntity entity = addressAdapter.getItem(position);

            Intent intent = new Intent();
            // The caller reads the chosen entity from its result intent under the key
            // "defaultAddress".
            intent.putExtra("defaultAddress", entity);

            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * 删除地址
     *
     * @param body 请求体
     */
    private void deleteAddress(String body) {
        loadingDialog.showLoading();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        ApiClient.getInstance().createHttpsService()
                .removeMemberAddress(requestBody).enqueue(new Callback<DeviceReportEntity>() {

            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismissLoading();

                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }

                if (entity.isSuccess()) {
                    // Removes the row locally at the recorded index instead of re-fetching, so the
                    // rows below it shift up by one.
                    addresses.remove(pendingPosition);
                    addressAdapter.replaceItems(addresses);
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable throwable) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

}
