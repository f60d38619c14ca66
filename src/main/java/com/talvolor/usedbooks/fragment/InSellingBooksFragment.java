/*
 * Shows one catalog's books on sale. initView reads the catalog from the arguments, initData hands
 * that catalog's book list to a SaleBookAdapter in a three-column grid, and initListener opens
 * BookDetailsActivity with the tapped book's id. initData and initListener both depend on initView
 * having run first.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.adapter.SaleBookAdapter;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberAllCatalogBookListEntity;

/**
 * 在售书籍: three-column grid of one catalog's books on sale. InSellingBooksActivity creates one per
 * catalog tab and passes the catalog under "inSaleBooksBean". A tap opens the book's detail page.
 */
public class InSellingBooksFragment extends BaseFragment {
    /**
     * Set by findViewById in onCreateView, not by a binding annotation.
     */
    RecyclerView inSellingRv;

    private View rootView;
    private Context context;
    private SaleBookAdapter bookAdapter;
    private MemberAllCatalogBookListEntity.InSaleBooksBean inSaleBooksBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_in_selling_books, container, false);
        inSellingRv = (RecyclerView) rootView.findViewById(R.id.in_selling_rv);
        return rootView;
    }

    @Override
    protected void initView() {
        context = getActivity();
        // Arguments must exist and hold the catalog under this key; with no arguments,
        // getArguments() returns null and this line throws.
        inSaleBooksBean = (MemberAllCatalogBookListEntity.InSaleBooksBean) getArguments().getSerializable("inSaleBooksBean");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        inSellingRv.setLayoutManager(new GridLayoutManager(context, 3));
        // The catalog's list is given to the adapter as it is, so positions in the grid match that
        // list.
        bookAdapter = new SaleBookAdapter(context, inSaleBooksBean.getAllCatalogBookList(), R.layout.item_rv_book);
        inSellingRv.setAdapter(bookAdapter);
    }

    @Override
    protected void initListener() {
        bookAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BookDetailsActivity.class);
                // The id comes from the item at the tapped position in the adapter's list.
                intent.putExtra("bookId", bookAdapter.getItem(position).getBookId());
                context.startActivity(intent);
            }
        });
    }
}
