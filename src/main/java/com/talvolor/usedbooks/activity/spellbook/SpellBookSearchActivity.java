/*
 * Starts a book search in one of two ways: the user types a keyword and presses the keyboard's
 * search action, or taps one of the past keywords fetched from the server. loadData requests the
 * history with the user's token, builds a HistoryTagAdapter for the tag layout, and shows the
 * delete row only when at least one keyword came back. Both paths open
 * SpellBookSearchResultActivity with the keyword in the extra "keyword" and then finish this
 * screen, so it does not stay in the back stack.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.HistoryTagAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.UnionSearchHistoryEntity;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpellBookSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, TagFlowLayout.OnTagClickListener {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tv_cancel)
    TextView searchTvCancel;
    @BindView(R.id.search_ll_delete)
    LinearLayout searchLlDelete;
    @BindView(R.id.search_tag)
    TagFlowLayout searchTag;

    /**
     * Set to this in initData. The anonymous callback below uses it, where "this" would refer to
     * the callback instead.
     */
    private Context context;
    /**
     * Null until a history reply succeeds. onTagClick reads it, and tags can only appear after it
     * has been set.
     */
    private HistoryTagAdapter tagAdapter;   //标签适配器

    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_spell_book_search);
        ButterKnife.bind(this);

        searchTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The activity handles both tag clicks and editor actions itself, through the two
        // interfaces it implements.
        searchTag.setOnTagClickListener(this);
        searchEt.setOnEditorActionListener(this);
    }

    @Override
    protected void loadData() {
        loadSearchHistory();
    }

    /**
     * get search history
     */
    private void loadSearchHistory() {
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        // The JSON body built from this map carries the token and Num 20.
        map.put("Num", 20);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().fetchUnionSearchHistory(body).enqueue(new Callback<UnionSearchHistoryEntity>() {
            @Override
            public void onResponse(Call<UnionSearchHistoryEntity> call, Response<UnionSearchHistoryEntity> response) {
                UnionSearchHistoryEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        List<String> keywords = entity.getKeywords();
                        // Each successful reply replaces any earlier adapter with a fresh one.
                        tagAdapter = new HistoryTagAdapter(context, keywords);
                        searchTag.setAdapter(tagAdapter);

                        // The delete row appears only with at least one keyword; a null or empty
                        // list hides it.
                        if (keywords != null && keywords.size() > 0) {
                            searchLlDelete.setVisibility(View.VISIBLE);
                        } else {
                            searchLlDelete.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<UnionSearchHistoryEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    //标签监听事件
    @Override
    public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
        // position indexes the adapter that displayed the tag, so this is the keyword that was
        // tapped. Returning true marks the click as handled.
        String keyword = tagAdapter.getItem(position);

        Intent intent = new Intent(context, SpellBookSearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
        finish();
        return true;
    }

    //监听软键盘回车事件
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only IME_ACTION_SEARCH is acted on, so the edit text must request the search action from
        // the keyboard. Any other action falls through and still returns true, which consumes the
        // event.
        switch (i) {
            case EditorInfo.IME_ACTION_SEARCH:
                String keyword = textView.getText().toString();

                // An empty field only shows a toast and keeps the screen open. Otherwise the typed
                // text is passed on exactly as entered.
                if (StringUtils.isEmpty(keyword)) {
                    ToastUtils.showShortToastSafe("请输入关键字搜索");
                } else {
                    Intent intent = new Intent(context, SpellBookSearchResultActivity.class);
                    intent.putExtra("keyword", keyword);
                    startActivity(intent);
                    finish();
                }
                break;
        }
        return true;
    }
}
