/*
 * Shows the signed-in member's past searches as tappable tags, and turns either a tag or a
 * keyboard search into a jump to the results screen. Both server calls post a JSON body holding
 * only the token of the shared UsedBooksApplication user, and they report any failure as a toast.
 * The histories field ties the pieces together: the history request fills it, the clear request
 * empties it, and a tag tap reads the keyword at the tapped position from it. The network
 * callbacks use context and the bound views, so they rely on initData and initView having run
 * before loadData.
 */
package com.talvolor.usedbooks.activity.bookcity;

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
import com.talvolor.usedbooks.adapter.SearchHistoryAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.MemberSearchHistoryEntity;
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

/**
 * 搜索: the member's search history as tags, clearing it, and a keyboard search. A tag tap or a
 * search opens SearchResultActivity and closes this screen.
 */
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, TagFlowLayout.OnTagClickListener {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tv_cancel)
    TextView searchTvCancel;
    @BindView(R.id.search_ll_delete)
    LinearLayout searchLlDelete;
    @BindView(R.id.search_tag)
    TagFlowLayout searchTag;

    private Context context;
    /**
     * The same list the tag adapter was built from, so tag positions index into it directly; it is
     * null until the first successful history response.
     */
    private List<MemberSearchHistoryEntity.SearchHistoriesBean> histories;

    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_search);
        ButterKnife.bind(this);

        searchTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchLlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearchHistory();
            }
        });

        searchTag.setOnTagClickListener(this);
        searchEt.setOnEditorActionListener(this);
    }

    @Override
    protected void loadData() {
        loadSearchHistory();
    }

    /**
     * 搜索记录
     */
    private void loadSearchHistory() {
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());

        // Gson turns the one-entry map into a JSON object with a single Token member, which is
        // sent with a JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().fetchMemberSearchHistory(body).enqueue(new Callback<MemberSearchHistoryEntity>() {
            @Override
            public void onResponse(Call<MemberSearchHistoryEntity> call, Response<MemberSearchHistoryEntity> response) {
                // Retrofit leaves the body null for an HTTP error status, so that case gets the
                // same toast as a network failure.
                MemberSearchHistoryEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    histories = entity.getSearchHistories();
                    // The clear link is shown only when there is something to clear. An empty or
                    // missing list leaves the tag area as it was and hides the link.
                    if (histories != null && histories.size() > 0) {
                        searchTag.setAdapter(new SearchHistoryAdapter(context, histories));
                        searchLlDelete.setVisibility(View.VISIBLE);
                    } else {
                        searchLlDelete.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MemberSearchHistoryEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * 搜索清空
     */
    private void clearSearchHistory() {
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().clearMemberSearchHistory(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    // Empties the list in place and binds a fresh adapter over it, so the tags
                    // disappear without another history request.
                    histories.clear();
                    searchTag.setAdapter(new SearchHistoryAdapter(context, histories));
                    searchLlDelete.setVisibility(View.GONE);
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

    //标签监听事件
    @Override
    public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
        // position comes from the adapter built on histories, so it is a valid index into that
        // list.
        search(histories.get(position).getKeyword());
        return true;
    }

    //监听软键盘回车事件
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the search key is handled; any other editor action falls through untouched.
        switch (i) {
            case EditorInfo.IME_ACTION_SEARCH:
                String keyword = textView.getText().toString();
                // An empty field keeps the user here with a prompt instead of opening a search for
                // nothing.
                if (StringUtils.isEmpty(keyword)) {
                    ToastUtils.showShortToastSafe("请输入关键字搜索");
                } else {
                    search(keyword);
                }
                break;
        }
        // True is returned for every action, so the editor's own handling of other actions is
        // skipped as well.
        return true;
    }

    private void search(String keyword) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
        // Because this screen is finished here, leaving the results screen does not come back to
        // it.
        finish();
    }
}
