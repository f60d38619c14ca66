/*
 * Shows the signed-in user's cart as a list of sellers with their valid books, plus a flat list of
 * books that can no longer be bought, and lets the user select, delete and check out books. Each
 * resume posts the token to the cart endpoint, and the response replaces owners, which both the
 * owner adapter and the fragment's own loops read. Checking a book, a seller or the select-all box
 * writes the checked flags on the beans, then re-derives the other two levels and calls
 * updateTotal. Deletion runs through one shared dialog: a long press or delete callback stores the
 * book id in myId, and confirming posts it and reloads the cart through onResume.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.InvalidBookAdapter;
import com.talvolor.usedbooks.adapter.CartOwnerAdapter;
import com.talvolor.usedbooks.activity.cart.ConfirmAnOrderActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.listener.OnSelectionChangeListener;
import com.talvolor.usedbooks.listener.OnSizeChangedListener;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.SaleOrderCartEntity;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.ui.MyScrollview;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import com.talvolor.usedbooks.api2.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartFragment extends BaseFragment {

    public static final String TAG = CartFragment.class.getSimpleName();
    @BindView(R.id.cart_rv_merchant)
    RecyclerView cartRvMerchant;
    @BindView(R.id.cart_cb_allSelect)
    CheckBox cartCbAllSelect;
    @BindView(R.id.cart_tv_total)
    TextView cartTvTotal;
    @BindView(R.id.cart_tv_settlement)
    TextView cartTvSettlement;
    @BindView(R.id.cart_rv_invalid)
    RecyclerView cartRvInvalid;
    @BindView(R.id.cart_tv_title)
    TextView cartTvTitle;
    @BindView(R.id.cart_sv)
    MyScrollview cartSv;
    @BindView(R.id.cart_tv_line)
    TextView cartTvLine;
    @BindView(R.id.cart_ll_bottom)
    LinearLayout cartLlBottom;
    @BindView(R.id.cart_rl_null)
    RelativeLayout cartRlNull;

    private View rootView;
    private Context context;
    private CartOwnerAdapter merchantAdapter;
    private InvalidBookAdapter invalidAdapter;
    /**
     * Valid sellers from the latest cart response. Each seller's and book's checked flag lives on
     * these beans, and the selection logic, updateTotal and settle all read them from here. It
     * starts empty, so totals or checkout before the first response loop over nothing.
     */
    private List<SaleOrderCartEntity.OwnersBean> owners = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private AlertDialog deleteDialog;
    /**
     * Book id waiting for delete confirmation. The invalid-book long press and the owner adapter's
     * delete callback both write it, and the dialog's confirm button reads it, so the latest
     * trigger wins.
     */
    private String myId;
    /**
     * Once the loading dialog has been shown, this flag stays set. Later refreshes, after a delete
     * or on a later resume, then run without showing it.
     */
    private boolean loadingShown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_cart, container, false);
        // Fills the @BindView fields from the inflated layout; they are null before this call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        context = getActivity();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before the listeners below can fire, because it creates both deleteDialog and
        // the loadingDialog that requestCart shows.
        initDeleteDialog();
        //初始化无效商品rv
        cartRvInvalid.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Starts with no items; requestCart fills it with replaceItems once the cart arrives.
        invalidAdapter = new InvalidBookAdapter(context, null, R.layout.item_rv_invalid);
        cartRvInvalid.setAdapter(invalidAdapter);
        cartRvInvalid.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(14), 0, 0));
        invalidAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                // The dialog only reads myId when confirm is tapped, so setting it after show()
                // still reaches the request.
                deleteDialog.show();
                myId = invalidAdapter.getItem(position).getBookId();
            }
        });
        //初始化有效商品rv
        cartRvMerchant.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        merchantAdapter = new CartOwnerAdapter(context, null, R.layout.item_rv_merchant);
        cartRvMerchant.setAdapter(merchantAdapter);
        cartRvMerchant.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(14), 0, 0, 0));
        merchantAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, SellerPageActivity.class);
                // The seller page gets the tapped owner's id as "sellMemberId".
                intent.putExtra("sellMemberId", merchantAdapter.getItem(position).getOwnerId());
                startActivity(intent);
            }
        });
        // Keeps the three selection levels consistent: books, their seller, and the select-all
        // box. Positions are indexes into owners, so the adapter must list sellers in the same
        // order.
        merchantAdapter.setCheckListener(new OnSelectionChangeListener() {
            @Override
            public void onItemChecked(int position, boolean isShopChecked) {
                SaleOrderCartEntity.OwnersBean owner = owners.get(position);
                owner.setChecked(isShopChecked);
                List<SaleOrderCartEntity.OwnersBean.BooksBean> books = owner.getBooks();
                // A seller's flag is copied down to every one of its books, so checking a seller
                // selects all of that seller's books.
                for (int i = 0; i < books.size(); i++) {
                    books.get(i).setChecked(isShopChecked);
                }
                merchantAdapter.notifyDataSetChanged();

                if (isShopChecked) {//如果当前商会是选中状态，判断所有商会是不是都选中了，如果是，全选按钮改为选中状态
                    boolean isAll = true;
                    // The loop only reads flags. For example, with three sellers where the first
                    // two are already checked, checking the third turns select-all on; if any
                    // seller is still unchecked, the box stays as it is.
                    for (int i = 0; i < owners.size(); i++) {
                        if (!owners.get(i).isChecked()) {
                            isAll = false;
                        }
                    }
                    if (isAll) {
                        cartCbAllSelect.setChecked(true);
                    }
                } else {//当前商会取消选中，全选按钮也取消
                    cartCbAllSelect.setChecked(false);
                }
                //刷新合计金额以及结算数量
                updateTotal();
            }

            @Override
            public void onSelectionChanged(int shopPosition, int bookPosition, boolean isBookChecked) {
                List<SaleOrderCartEntity.OwnersBean.BooksBean> books = owners.get(shopPosition).getBooks();
                // Trace: a seller has books A and B, and A is checked. Checking B finds every book
                // checked, so the seller is checked. Unchecking either book unchecks the seller at
                // once.
                books.get(bookPosition).setChecked(isBookChecked);//设置书籍选中状况
                if (isBookChecked) {//如果当前书籍是选中状态，判断所有书籍是不是都选中了，如果是，商会为选中状态
                    boolean isAllSelect = true;
                    for (int i = 0; i < books.size(); i++) {
                        if (!books.get(i).isChecked()) {
                            isAllSelect = false;
                        }
                    }
                    if (isAllSelect) {//当前商会下的所有书籍都是选中状态，设置商会为选中状态
                        owners.get(shopPosition).setChecked(true);
                    }
                } else {//当前书籍是取消状态，商会也为取消
                    owners.get(shopPosition).setChecked(false);
                }
                merchantAdapter.notifyDataSetChanged();

                // This tests the book's new state, not the seller's, but it reads the seller flags
                // already updated above. Any unchecked book therefore clears select-all.
                if (isBookChecked) {//如果当前商会是选中状态，判断所有商会是不是都选中了，如果是，全选按钮改为选中状态
                    boolean isAll = true;
                    for (int i = 0; i < owners.size(); i++) {
                        if (!owners.get(i).isChecked()) {
                            isAll = false;
                        }
                    }
                    if (isAll) {
                        cartCbAllSelect.setChecked(true);
                    }
                } else {//当前商会取消，全选按钮也取消
                    cartCbAllSelect.setChecked(false);
                }
                //刷新合计金额以及结算数量
                updateTotal();
            }
        });
        //弹出删除书籍的确认框
        merchantAdapter.setItemListener(new OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int shopPosition, int bookPos) {
                deleteDialog.show();
                // The id comes from the valid list, so the same dialog and request serve both
                // valid and invalid books.
                myId = merchantAdapter.getItem(shopPosition).getBooks().get(bookPos).getBookId();
            }
        });
        //全选或者取消全部
        cartCbAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is a click listener, so the setChecked calls made by the callbacks above
                // and by onResume never run this loop. Only a user tap pushes the box's state down
                // to every seller and book.
                boolean isChecked = cartCbAllSelect.isChecked();

                for (int i = 0; i < owners.size(); i++) {
                    SaleOrderCartEntity.OwnersBean owner = owners.get(i);
                    owner.setChecked(isChecked);

                    List<SaleOrderCartEntity.OwnersBean.BooksBean> books = owner.getBooks();
                    for (int j = 0; j < books.size(); j++) {
                        books.get(j).setChecked(isChecked);
                    }
                }
                merchantAdapter.notifyDataSetChanged();
                //刷新合计金额以及结算数量
                updateTotal();
            }
        });
        //去结算
        cartTvSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settle();
            }
        });
    }

    private void initDeleteDialog() {
        // The loading dialog is created here too, so requestCart relies on this method having run.
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
        View v = LayoutInflater.from(context).inflate(R.layout.dlg_cancel_sure, null);
        deleteDialog = new AlertDialog.Builder(context).setView(v).create();
        // Touching outside does not close the dialog; the cancel and confirm buttons do.
        deleteDialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = (TextView) v.findViewById(R.id.dlg_title);
        tvTitle.setText("提示");
        TextView tvHint = (TextView) v.findViewById(R.id.dlg_hint);
        tvHint.setText("确定要把该商品从购物车删除吗？");
        TextView tvCancel = (TextView) v.findViewById(R.id.dlg_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        TextView tvSure = (TextView) v.findViewById(R.id.dlg_sure);
        tvSure.setText("确认");
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before the request is sent. The body holds the token, the
                // stored book id and a quantity of 1, serialized to JSON with Gson.
                deleteDialog.dismiss();
                HashMap<String, Object> param = new HashMap<>();
                param.put("Token", UsedBooksApplication.instance.getToken());//token
                param.put("MyBookId", myId);//我的书籍Myid
                param.put("Num", 1);//书籍数量

                String paramStr = new Gson().toJson(param);
                deleteBook(paramStr);
            }
        });
    }

    @Override
    protected void initListener() {
        //查询购物车
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.instance.getToken());
        String param = new Gson().toJson(map);
        requestCart(param);
    }

    private void requestCart(String param) {
        // Only the first request of this fragment shows the dialog. Every response still calls
        // dismissDialog.
        if (!loadingShown) {
            loadingDialog.showDialog();
            loadingShown = true;
        }
        // The map is already JSON, so it is posted as a raw body with a JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        ApiClient.getInstance().createHttpsService().fetchSaleOrderCart(body)
                .enqueue(new Callback<SaleOrderCartEntity>() {
                    @Override
                    public void onResponse(Call<SaleOrderCartEntity> call, Response<SaleOrderCartEntity> response) {
                        loadingDialog.dismissDialog();
                        SaleOrderCartEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            // The bean list is replaced wholesale, so check flags now come from
                            // the new beans. The select-all box and totals are reset separately in
                            // onResume.
                            owners = entity.getOwners();
                            // Swapping null for an empty list means the later loops here, in
                            // updateTotal and in settle, never have to check for null.
                            if (owners == null) owners = new ArrayList<>();
                            List<SaleOrderCartEntity.InvalidOwnersBean> invalidOwners = entity.getInvalidOwners();
                            // The scroll area and bottom bar appear if either list has items; only
                            // when both are empty does the empty view show instead.
                            if ((owners != null && owners.size() > 0) || (invalidOwners != null && invalidOwners.size() > 0)) {
                                cartSv.setVisibility(View.VISIBLE);
                                cartTvLine.setVisibility(View.VISIBLE);
                                cartLlBottom.setVisibility(View.VISIBLE);
                                cartRlNull.setVisibility(View.GONE);
                                if (owners != null && owners.size() > 0) {
                                    cartRvMerchant.setVisibility(View.VISIBLE);
                                    merchantAdapter.replaceItems(owners);
                                    // The title counts every valid book, checked or not. For
                                    // example, sellers with 3 and 1 books give 购物车(4).
                                    int total = 0;
                                    for (int i = 0; i < owners.size(); i++) {
                                        List<SaleOrderCartEntity.OwnersBean.BooksBean> books = owners.get(i).getBooks();
                                        total += books.size();
                                    }
                                    cartTvTitle.setText(new StringBuffer().append("购物车(").append(total).append(")"));
                                } else {
                                    cartRvMerchant.setVisibility(View.GONE);
                                    cartTvTitle.setText(new StringBuffer().append("购物车(").append(0).append(")"));
                                }
                                if (invalidOwners != null && invalidOwners.size() > 0) {
                                    cartRvInvalid.setVisibility(View.VISIBLE);
                                    // Invalid books from all sellers are flattened into one list,
                                    // because that adapter holds book beans with no seller rows.
                                    List<SaleOrderCartEntity.InvalidOwnersBean.BooksBean> invalidBooks = new ArrayList<>();
                                    for (int i = 0; i < invalidOwners.size(); i++) {
                                        invalidBooks.addAll(invalidOwners.get(i).getBooks());
                                    }
                                    invalidAdapter.replaceItems(invalidBooks);
                                } else {
                                    cartRvInvalid.setVisibility(View.GONE);
                                }
                            } else {//购物车无数据
                                cartSv.setVisibility(View.GONE);
                                cartTvLine.setVisibility(View.GONE);
                                cartLlBottom.setVisibility(View.GONE);
                                cartRlNull.setVisibility(View.VISIBLE);
                                cartTvTitle.setText(new StringBuffer().append("购物车(").append(0).append(")"));
                            }
                        } else {
                            // When the call succeeds but the server reports failure, its own
                            // message is shown.
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<SaleOrderCartEntity> call, Throwable t) {
                        loadingDialog.dismissDialog();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    //刷新合计金额以及结算数量
    private void updateTotal() {
        // types counts checked books, and each checked book's sale price is added once. Example:
        // checked books at 12.5 and 8.0 give 合计:¥ 20.5 and 去结算(2). The decimal sum is appended as
        // is, so a whole sum shows as e.g. 20.0.
        int types = 0;
        // BigDecimal sums prices exactly where adding doubles could drift. Its scale of 1 means an
        // empty selection prints 0.0, matching the text onResume sets.
        BigDecimal totalPrice = new BigDecimal("0.0");
        for (int i = 0; i < owners.size(); i++) {
            List<SaleOrderCartEntity.OwnersBean.BooksBean> books = owners.get(i).getBooks();
            for (int j = 0; j < books.size(); j++) {
                SaleOrderCartEntity.OwnersBean.BooksBean bean = books.get(j);
                if (bean.isChecked()) {
                    totalPrice = totalPrice.add(BigDecimal.valueOf(bean.getSalePrice()));
                    types++;
                }
            }
        }
        cartTvTotal.setText(new StringBuffer().append("合计:¥ ").append(totalPrice));
        cartTvSettlement.setText(new StringBuffer().append("去结算(").append(types).append(")"));
    }

    //去结算
    private void settle() {
        // Ids are collected seller by seller in list order, and only checked books are included.
        ArrayList<String> bookIds = new ArrayList<>();
        for (int i = 0; i < owners.size(); i++) {
            List<SaleOrderCartEntity.OwnersBean.BooksBean> books = owners.get(i).getBooks();
            for (int j = 0; j < books.size(); j++) {
                SaleOrderCartEntity.OwnersBean.BooksBean bean = books.get(j);
                if (bean.isChecked()) {
                    bookIds.add(bean.getBookId());
                }
            }
        }
        // With nothing checked, for example right after a resume, the user gets a toast and no
        // navigation.
        if (bookIds.size() > 0) {
            Intent intent = new Intent(context, ConfirmAnOrderActivity.class);
            intent.putStringArrayListExtra("myBookIds", bookIds);
            // The confirm screen receives 1 as "purchaseSource" next to the list of ids.
            intent.putExtra("purchaseSource", 1);
            startActivity(intent);
        } else {
            ToastUtils.showShortToastSafe("至少要选一样商品才能结算哦");
        }
    }

    /**
     * Unlike requestCart, this call shows no loading dialog.
     */
    private void deleteBook(String param) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        ApiClient.getInstance().createHttpsService().removeMemberShoppingCart(body)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            ToastUtils.showShortToastSafe("商品删除成功！");
                            // Calling onResume directly re-queries the cart and resets select-all,
                            // the total and the settle count. This runs without the fragment
                            // leaving the screen.
                            onResume();//删除后刷新书籍
                        } else {
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("initViews");
        // Because the cart is queried on every resume, returning from order confirmation or a
        // seller page reloads it. The resets below run right after the request is queued, before
        // its response arrives.
        initListener();
        //重置全选
        cartCbAllSelect.setChecked(false);
        //重置价格
        cartTvTotal.setText("合计:¥ 0.0");
        //重置结算数量
        cartTvSettlement.setText("去结算(0)");
    }
}
