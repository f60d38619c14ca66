/*
 * Shows the results of a keyword search as two three-column grids: one for books the server lists
 * as spell books and one for books it lists as unknown. The keyword arrives as an intent extra in
 * initData. initView builds the screen and both empty adapters, and loadData posts the keyword
 * with the user's token and fills the grids from the reply. context and keyword must be set before
 * initView runs, since it reads both. Tapping a book in either grid opens the detail screen with
 * that book's unionSaleBookId, and tapping the search bar closes this screen and reopens the
 * search screen.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.UnionCatalogAdapter;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.UnionCatalogBooksEntity;
import com.talvolor.usedbooks.entity.UnionSearchResultEntity;
import com.talvolor.usedbooks.ui.FullyGridLayoutManager;
import com.talvolor.usedbooks.ui.MyScrollview;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

/*
 * 描述： 搜索结果
 */
public class SpellBookSearchResultActivity extends BaseActivity {


    /**
     * Set to this activity in initData and used as the Context for intents, adapters, layout
     * managers and the loading dialog.
     */
    private Context context;
    /**
     * Created by initDialog from initView, so it exists before loadSearchResult shows it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Bound views are not private because the view binding class assigns these fields directly
     * when ButterKnife.bind runs.
     */
    @BindView(R.id.result_iv_back)
    ImageView resultIvBack;
    @BindView(R.id.result_ll_search)
    LinearLayout resultLlSearch;
    @BindView(R.id.result_tv_keyword)
    TextView resultTvKeyword;
    @BindView(R.id.result_tv_spell)
    TextView resultTvSpell;
    @BindView(R.id.result_rv_spell)
    RecyclerView resultRvSpell;
    @BindView(R.id.result_tv_noSpell)
    TextView resultTvNoSpell;
    @BindView(R.id.result_rv_noSpell)
    RecyclerView resultRvNoSpell;
    /**
     * Scroll area holding both grids; after a successful reply either it or resultRlNull, the
     * empty-result view, is visible, never both.
     */
    @BindView(R.id.result_sv)
    MyScrollview resultSv;
    @BindView(R.id.result_rl_null)
    RelativeLayout resultRlNull;

    /**
     * Search text from the "keyword" intent extra, shown in the header and sent as Keywords; null
     * when the extra is absent.
     */
    private String keyword;
    /**
     * Both adapters use the same item layout and are filled only through replaceItems when a reply
     * arrives.
     */
    private UnionCatalogAdapter spellAdapter;
    private UnionCatalogAdapter noSpellAdapter;
    @Override
    protected void initData() {
        context = this;
        keyword = getIntent().getStringExtra("keyword");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_spell_book_search_result);
        ButterKnife.bind(this);

        initDialog();

        resultIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resultTvKeyword.setText(keyword);

        /**
         * LL搜索框
         */
        resultLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first takes this result screen out of the back stack, so going back
                // from the new search screen does not land here again.
                finish();
                startActivity(new Intent(context, SpellBookSearchActivity.class));
            }
        });


        //可拼书架
        resultRvSpell.setLayoutManager(new FullyGridLayoutManager(context, 3));
        // No list is passed at creation; rows arrive only through replaceItems in
        // loadSearchResult.
        spellAdapter = new UnionCatalogAdapter(context, null, R.layout.item_rv_spell_catalog_book);
        resultRvSpell.setAdapter(spellAdapter);
        spellAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, SpellBookDetailActivity.class);
                // getItem reads the adapter's current list, so the id sent is that of the book
                // shown at the tapped position.
                intent.putExtra("unionSaleBookId", spellAdapter.getItem(position).getUnionSaleBookId());
                startActivity(intent);
            }
        });

        //未知书架
        resultRvNoSpell.setLayoutManager(new FullyGridLayoutManager(context, 3));
        noSpellAdapter = new UnionCatalogAdapter(context, null, R.layout.item_rv_spell_catalog_book);
        resultRvNoSpell.setAdapter(noSpellAdapter);
        noSpellAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, SpellBookDetailActivity.class);
                intent.putExtra("unionSaleBookId", noSpellAdapter.getItem(position).getUnionSaleBookId());
                startActivity(intent);
            }
        });

    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        loadSearchResult();
    }


    /**
     * 获取搜索结果
     */
    private void loadSearchResult() {
        // Gson writes the map as a JSON object with Token and Keywords; Gson's default settings
        // drop null values, so a null keyword leaves the Keywords key out.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Token", UsedBooksApplication.user.getToken());
        paramsMap.put("Keywords", keyword);
        // The dialog is shown before the call and dismissed first in both callbacks, so every
        // completed or failed request closes it.
        loadingDialog.showDialog();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(paramsMap));
        Call<UnionSearchResultEntity> call = ApiClient.getInstance().getApiService().fetchUnionSearchResult(body);
        call.enqueue(new Callback<UnionSearchResultEntity>() {
            @Override
            public void onResponse(Call<UnionSearchResultEntity> call, Response<UnionSearchResultEntity> r) {
                loadingDialog.dismissDialog();
                // Retrofit gives a null body for non-2xx responses, and that case shows the same
                // toast as a network failure.
                UnionSearchResultEntity resultEntity = r.body();
                if (resultEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (resultEntity.isSuccess()) {
                        //可拼集，未知集
                        List<UnionCatalogBooksEntity.BooksBean> spellBooks = resultEntity.getSpellBooks();
                        List<UnionCatalogBooksEntity.BooksBean> unknownBooks = resultEntity.getUnknownBooks();
                        // A list counts as present only when it is non-null and non-empty.
                        // Example: 4 spell books and an empty unknown list show the scroll view,
                        // show the spell header and a grid of 4, and hide the unknown header and
                        // grid; two empty lists hide the scroll view and show the empty view
                        // instead.
                        if ((spellBooks != null && spellBooks.size() > 0)
                                || (unknownBooks != null && unknownBooks.size() > 0)) {//有数据
                            resultSv.setVisibility(View.VISIBLE);
                            resultRlNull.setVisibility(View.GONE);
                            if (spellBooks != null && spellBooks.size() > 0) {//可拼集
                                LogUtils.e(spellBooks.size());
                                resultTvSpell.setVisibility(View.VISIBLE);
                                resultRvSpell.setVisibility(View.VISIBLE);
                                spellAdapter.replaceItems(spellBooks);
                            } else {//没有可拼集数据
                                resultTvSpell.setVisibility(View.GONE);
                                resultRvSpell.setVisibility(View.GONE);
                            }
                            if (unknownBooks != null && unknownBooks.size() > 0) {//未知集
                                LogUtils.e(unknownBooks.size());
                                resultTvNoSpell.setVisibility(View.VISIBLE);
                                resultRvNoSpell.setVisibility(View.VISIBLE);
                                noSpellAdapter.replaceItems(unknownBooks);
                            } else {//没有未知集数据
                                resultTvNoSpell.setVisibility(View.GONE);
                                resultRvNoSpell.setVisibility(View.GONE);
                            }
                        } else {//没有数据
                            resultSv.setVisibility(View.GONE);
                            resultRlNull.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // isSuccess false means the server answered but declined the request, so
                        // its own error message is shown.
                        ToastUtils.showShortToastSafe(resultEntity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<UnionSearchResultEntity> call, Throwable t) {
                // On a network or parsing failure the views keep their current state and only a
                // toast is shown.
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

}
