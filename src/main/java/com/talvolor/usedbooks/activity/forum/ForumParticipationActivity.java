/*
 * Shows a paged, pull-to-refresh list of forums fetched with the user's token, and opens a forum's
 * topic area when an item is tapped. loadData() requests the first page. A swipe-to-refresh resets
 * pageIndex to 1 and reloads, and stopping a scroll with the last item visible advances the page
 * and loads the next one. Every request goes through loadForums(), whose callback replaces or
 * appends adapter items, toggles the empty-state layout, and undoes a page advance through
 * rollBackPage() when the request fails. The listeners and the callback share pageIndex, isLoading
 * and isPageLoading.
 */
package com.talvolor.usedbooks.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.ForumListAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.ForumBookInfoEntity;
import com.talvolor.usedbooks.entity.ForumMyThreadsEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumParticipationActivity extends BaseActivity {
    private Context context;
    /**
     * 1-based number of the newest page asked for. The scroll listener raises it, refresh resets
     * it to 1, and rollBackPage() lowers it again.
     */
    private int pageIndex = 1;
    private LoadingDialog loadingDialog;
    /**
     * Set by the first loadForums() call and never cleared, so the loading dialog is shown only
     * for that first request.
     */
    private boolean isLoading;
    private boolean isPageLoading; // a page request has not answered yet
    private ForumListAdapter adapter;

    @BindView(R.id.forum_iv_back)
    ImageView forumIvBack;
    @BindView(R.id.forum_rv)
    RecyclerView forumRv;
    @BindView(R.id.forum_refresh)
    SwipeRefreshLayout forumRefresh;
    @BindView(R.id.forum_rl_null)
    RelativeLayout forumRlNull;

    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_forum_participation);

        ButterKnife.bind(this);
        initLoadingDialog();
        forumIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        forumRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; the first page is put in by replaceItems() in loadForums().
        adapter = new ForumListAdapter(context, null, R.layout.item_rv_forum_book_detail);
        forumRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cast relies on the adapter holding ForumsBean items, which is what
                // loadForums() puts in from the response's forum list.
                ForumBookInfoEntity.ForumsBean entity = (ForumBookInfoEntity.ForumsBean) adapter.getItem(position);
                String forumId = entity.getForumId();

                Intent intent = new Intent(context, ForumTopicAreaActivity.class);
                intent.putExtra("forumId", forumId);
                startActivity(intent);
            }
        });
        forumRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always starts over from the first page, and the response for page 1
                // replaces the whole list.
                pageIndex = 1;
                loadForums();
            }
        });
        forumRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 获取adapter的总数
                int itemCount = recyclerView.getAdapter().getItemCount();
                // 获取最后可见项的position
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // 当前显示的子项数量
                int childCount = recyclerView.getChildCount();
                // More is loaded only when the scroll has stopped, the last adapter item is on
                // screen, at least one child is laid out, and no page request is pending. The
                // pending check keeps repeated idle events from sending the same next page twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition == itemCount - 1 && childCount > 0 && !isPageLoading) {
                    // The page number is raised before the request, and the response handler uses
                    // the page it was sent with to choose between replacing and appending.
                    pageIndex++;
                    loadForums();
                }
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        loadForums();
    }

    private void loadForums() {
        if (!isLoading) {
            loadingDialog.showLoading();
            isLoading = true;
        }
        isPageLoading = true;
        // The body is sent as JSON with the keys Token, PageSize (fixed at 20) and PageIndex.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("Token", UsedBooksApplication.user.getToken());
        bodyMap.put("PageSize", 20);
        bodyMap.put("PageIndex", pageIndex);
        // Captured so the callback knows which page this response belongs to even if pageIndex
        // changes before the response arrives, for example when a refresh resets it to 1.
        final int requestPage = pageIndex;

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(bodyMap));

        ApiClient.getInstance().getService().fetchMyForumThreads(requestBody).enqueue(new Callback<ForumMyThreadsEntity>() {
            @Override
            public void onResponse(Call<ForumMyThreadsEntity> call, Response<ForumMyThreadsEntity> response) {
                // This cleanup runs before the body is checked, so every response clears the
                // pending flag and the refresh spinner.
                loadingDialog.dismissLoading();
                isPageLoading = false;
                if (forumRefresh.isRefreshing()) {
                    forumRefresh.setRefreshing(false);
                }
                ForumMyThreadsEntity entity = response.body();
                // Retrofit gives a null body for a non-2xx HTTP response. That case is treated
                // like a failure: the page advance is undone and an error toast is shown.
                if (entity == null) {
                    rollBackPage(requestPage);
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        List<ForumBookInfoEntity.ForumsBean> forums = entity.getForums();
                        // Page 1 replaces the list, and an empty first page swaps the list for the
                        // empty-state layout. A later page is appended while it is still the last
                        // one asked for.
                        if (requestPage == 1) {
                            if (forums != null && forums.size() > 0) {
                                forumRefresh.setVisibility(View.VISIBLE);
                                forumRlNull.setVisibility(View.GONE);
                                adapter.replaceItems(forums);
                            } else {
                                forumRefresh.setVisibility(View.GONE);
                                forumRlNull.setVisibility(View.VISIBLE);
                            }
                        } else if (requestPage == pageIndex) {
                            adapter.addItems(forums);
                        }
                    } else {
                        rollBackPage(requestPage);
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ForumMyThreadsEntity> call, Throwable t) {
                // A transport failure takes the same rollback path as an error response, so the
                // next scroll retries the same page.
                rollBackPage(requestPage);
                ToastUtils.showShortToastSafe("请求出错！");
                loadingDialog.dismissLoading();
                isPageLoading = false;
                if (forumRefresh.isRefreshing()) {
                    forumRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void rollBackPage(int requestPage) {
        // Undoes the scroll listener's increment only when the failed request is still the latest
        // later page. For example, if page 4 fails while pageIndex is 4, pageIndex returns to 3
        // and the next scroll asks for page 4 again. Page 1 is never rolled back, and a stale page
        // leaves pageIndex alone.
        if (requestPage > 1 && requestPage == pageIndex) {
            pageIndex--;
        }
    }
}
