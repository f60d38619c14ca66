/*
 * Lists nearby bookstores in a RecyclerView under a search box, and opens a store's detail screen
 * on tap. The host must be BookStoreActivity: the fragment casts getActivity() to it to read
 * nearStoreResult, set keywords and call loadNearbyStores. showStores swaps in a new list whenever
 * the activity has one.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SizeUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.bookstore.BookStoreActivity;
import com.talvolor.usedbooks.activity.bookstore.BookStoreDetailActivity;
import com.talvolor.usedbooks.adapter.NearStoreAdapter;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookStoreListNearBookStoreEntity;
import com.talvolor.usedbooks.util.SpaceItemDecoration;

import java.util.List;

/**
 * 附近的好书店
 */
public class BookStoreListFragment extends BaseFragment implements TextView.OnEditorActionListener {

    public static final String TAG = BookStoreListFragment.class.getSimpleName();
    @BindView(R.id.store_et)
    EditText storeEt;
    @BindView(R.id.store_tv_cancel)
    TextView storeTvCancel;
    @BindView(R.id.store_rv)
    RecyclerView storeRv;
    private Context context;
    private NearStoreAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_book_store_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        context = getActivity();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        storeRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; rows arrive through initListener or showStores via replaceItems.
        adapter = new NearStoreAdapter(context, null, R.layout.item_rv_book_store);
        storeRv.setAdapter(adapter);
        storeRv.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(10), 0, 0));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BookStoreDetailActivity.class);
                // The detail screen receives the tapped store's id under the key "bookStoreId".
                intent.putExtra("bookStoreId",
                        adapter.getItem(position).getBookStoreId());
                startActivity(intent);
            }
        });
        storeEt.setOnEditorActionListener(this);

        // The cancel button is visible only while the search box has focus.
        storeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    storeTvCancel.setVisibility(View.VISIBLE);
                } else {
                    storeTvCancel.setVisibility(View.GONE);
                }
            }
        });
        storeTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first makes the focus listener hide the cancel button. Then the
                // text is emptied, the keyboard is hidden, the activity's keywords are reset to
                // "", and the unfiltered store list is reloaded.
                storeEt.clearFocus();
                storeEt.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(storeEt.getWindowToken(), 0);
                ((BookStoreActivity) getActivity()).keywords = "";
                ((BookStoreActivity) getActivity()).loadNearbyStores();
            }
        });
    }

    @Override
    protected void initListener() {
        // Picks up a result the activity may have loaded before this fragment was ready. If it is
        // null, the list stays empty until showStores is called.
        BookStoreListNearBookStoreEntity result = ((BookStoreActivity) getActivity()).nearStoreResult;
        if (result != null) {
            adapter.replaceItems(result.getBookStores());
        }
    }


    public void showStores(List<BookStoreListNearBookStoreEntity.BookStoresBean> stores) {
        adapter.replaceItems(stores);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key triggers a query, using the box text as typed, which may be empty.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                ((BookStoreActivity) getActivity()).keywords = v.getText().toString();
                ((BookStoreActivity) getActivity()).loadNearbyStores();
                break;
            default:
                break;
        }
        // Returns true for every action, so non-search keyboard actions are consumed too.
        return true;
    }
}
