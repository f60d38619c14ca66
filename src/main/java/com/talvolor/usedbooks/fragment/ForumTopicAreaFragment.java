/*
 * Lists the threads of one forum in a RecyclerView, 20 per request, taking the forum id and a
 * good-threads flag from the fragment arguments. Every resume and every pull reloads page 1 and
 * replaces the list. Scrolling to the last item raises pageIndex and appends the next page.
 * loadTopics posts a JSON body through Retrofit and handles the result asynchronously. If a later
 * page fails, rollBackPage restores the counter, but only when no newer request has changed it in
 * the meantime. A tap on a row opens the thread's screen by its threadId.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.ForumThreadAdapter;
import com.talvolor.usedbooks.activity.forum.ForumAreaActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.ForumForumInfoEntity;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ForumTopicAreaFragment extends BaseFragment {

    private Context context;
    private String forumId;
    private boolean isGood;

    @BindView(R.id.area_refresh)
    SwipeRefreshLayout areaRefresh;
    @BindView(R.id.area_rv)
    RecyclerView areaRv;
    /**
     * The 1-based page that the next loadTopics asks for.
     */
    private int pageIndex = 1;
    private ForumThreadAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_forum_topic_area, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        context = getActivity();
        Bundle arguments = getArguments();
        // getArguments() must be non-null here. A missing forumId stays null, and a missing isGood
        // reads as false.
        forumId = arguments.getString("forumId");
        isGood = arguments.getBoolean("isGood");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        areaRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Created with a null list; loadTopics fills it later.
        adapter = new ForumThreadAdapter(context, null, R.layout.item_rv_forum_topic_area);
        areaRv.setAdapter(adapter);
        // 14 dp is converted to pixels for the screen's density.
        areaRv.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(14), 0, 0));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent = new Intent(context, ForumAreaActivity.class);
                intent.putExtra("threadId", adapter.getItem(i).getThreadId());
                startActivity(intent);
            }
        });
        areaRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadTopics();
            }
        });
        areaRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                // Loads more only when scrolling stops on the final item. With 20 items, a last
                // visible position of 19 triggers page 2. With an empty list, position -1 equals 0
                // - 1, but childCount 0 blocks the load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == itemCount - 1 && childCount > 0) {
                    pageIndex++;
                    loadTopics();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen drops any pages appended by scrolling and shows page 1 again.
        pageIndex = 1;
        loadTopics();
    }

    private void loadTopics() {
        // Captured so the callbacks act on the page that was actually requested, even if pageIndex
        // moves before the reply arrives.
        final int requestedPage = pageIndex;
        Map<String, Object> map = new HashMap<>();
        // loginInfo must already be set, since its token is read on every request.
        map.put("Token", UsedBooksApplication.loginInfo.getToken());
        map.put("PageIndex", requestedPage);
        map.put("PageSize", 20);
        map.put("IsGood", isGood);
        map.put("ForumId", forumId);
        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        // Gson turns the map into the JSON request body, with the same keys as above.
        RequestBody body = RequestBody.create(jsonType, new Gson().toJson(map));
        Call<ForumForumInfoEntity> forumInfoCall = ApiClient.getInstance().createHttpsService().fetchForumInfo(body);
        forumInfoCall.enqueue(new Callback<ForumForumInfoEntity>() {
            @Override
            public void onResponse(Call<ForumForumInfoEntity> call, Response<ForumForumInfoEntity> response) {
                // Cleared before any branch, so the spinner stops on a null body, on an error, and
                // on success alike.
                if (areaRefresh.isRefreshing()) {
                    areaRefresh.setRefreshing(false);
                }
                ForumForumInfoEntity forumForumInfoEntity = response.body();
                // A null result leaves the list as it was and shows a toast.
                if (forumForumInfoEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    rollBackPage(requestedPage);
                    return;
                }
                if (forumForumInfoEntity.isSuccess()) {
                    // Page 1 replaces the whole list; later pages append to it.
                    if (requestedPage == 1) {
                        adapter.replaceItems(forumForumInfoEntity.getThreads());
                    } else {
                        adapter.addItems(forumForumInfoEntity.getThreads());
                    }
                } else {
                    ToastUtils.showShortToastSafe(forumForumInfoEntity.getErrorMessage());
                    rollBackPage(requestedPage);
                }
            }

            @Override
            public void onFailure(Call<ForumForumInfoEntity> call, Throwable throwable) {
                ToastUtils.showShortToastSafe("请求出错！");
                rollBackPage(requestedPage);
                if (areaRefresh.isRefreshing()) {
                    areaRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void rollBackPage(int requestedPage) {
        // If page 3 fails while pageIndex is still 3, it drops back to 2, so the next scroll asks
        // for 3 again. If a refresh has already reset pageIndex to 1, it is left alone, and a
        // failed page 1 never rolls back.
        if (requestedPage > 1 && pageIndex == requestedPage) {
            pageIndex = requestedPage - 1;
        }
    }

    @Override
    protected void initListener() {

    }
}
