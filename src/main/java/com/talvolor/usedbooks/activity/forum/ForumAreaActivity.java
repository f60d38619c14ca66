/*
 * Shows one forum thread: its title, subject, read and reply counts, and a paged list of replies
 * loaded 20 at a time from the server. loadThreadInfo is the single loader. The first load,
 * pull-to-refresh and a return from a reply screen all reset to page 1, while scrolling to the
 * bottom advances pageIndex. Each request remembers the page it asked for, so a late answer for a
 * page that is no longer current is ignored and a failed page is undone. Adapter row actions like,
 * report, preview or reply to a post, and the login check guards all of them except the preview.
 */
package com.talvolor.usedbooks.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.ForumPostAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.listener.OnTabActionListener;
import com.talvolor.usedbooks.util.ChatHelper;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.entity.ForumThreadInfoEntity;
import com.talvolor.usedbooks.entity.ForumUpvoteEntity;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.ui.PostDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * 话题讨论区（回帖子）
 */
public class ForumAreaActivity extends BaseActivity {
    /**
     * Shown on the first load only (see loadingShown) and on every like toggle; it is dismissed
     * when an answer for the current page or a like answer arrives.
     */
    private LoadingDialog               loadingDialog;
    @BindView( R.id.area_iv_back )
    ImageView                           areaIvBack;
    @BindView( R.id.area_tv_title )
    TextView                            areaTvTitle;
    @BindView( R.id.area_iv_share )
    ImageView                           areaIvShare;
    @BindView( R.id.area_refresh )
    SwipeRefreshLayout                  areaRefresh;
    @BindView( R.id.area_tv_subject )
    TextView                            areaTvSubject;
    @BindView( R.id.area_tv_hits )
    TextView                            areaTvHits;
    @BindView( R.id.area_tv_postNum )
    TextView                            areaTvPostNum;
    @BindView( R.id.area_tv_report )
    TextView                            areaTvReport;
    @BindView( R.id.area_btn_reply )
    Button                              areaBtnReply;
    @BindView( R.id.discuss_rv )
    RecyclerView                        discussRv;
    private ForumPostAdapter            adapter;
    private String                      threadId;// 接口需要参数：帖子Id
    /**
     * The scroll listener increments this value, refresh and a successful reply reset it to 1, and
     * revertPage steps it back when a later page fails.
     */
    private int                         pageIndex = 1; // 接口需要参数：页码
    /**
     * True while the request for the current pageIndex has not answered yet.
     */
    private boolean                     loadingPage;
    /**
     * Holds the last body received for the current page, including an unsuccessful one;
     * showThreadInfo reads the thread header from it.
     */
    private ForumThreadInfoEntity       threadInfo;
    private Context                     context;
    /**
     * Once set, refreshes and later pages load without reopening the loading dialog.
     */
    private boolean                     loadingShown;

    @Override protected void initData() {
        context = this;
        // threadId is sent with every page request and passed to the reply screen.
        threadId = getIntent().getStringExtra("threadId");
    }

    @Override protected void initView( Bundle savedInstanceState ) {
        setContentView(R.layout.act_forum_area);
        ButterKnife.bind(this);
        initLoadingDialog();
        areaIvBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick( View v ) {
                finish();
            }
        });
        areaIvShare.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick( View v ) {
            }
        });
        areaTvReport.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick( View v ) {
            }
        });
        // A reply to the thread passes threadId, while a reply to one post passes postId. Both use
        // request code 0x10, so onActivityResult reloads page 1 after either succeeds.
        areaBtnReply.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick( View v ) {
                // 回复本帖子
                if (!ChatHelper.checkLogin(context)) {
                    return;
                }
                Intent intent = new Intent(context, ForumTopicReplyActivity.class);
                intent.putExtra("threadId", threadId);
                startActivityForResult(intent, 0x10);
            }
        });
        discussRv.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no items. replaceItems fills it for page 1 and addItems appends
        // later pages.
        adapter = new ForumPostAdapter(context, null, R.layout.item_rv_forum_area);
        discussRv.setAdapter(adapter);
        // The four OnTabActionListener callbacks serve as row actions keyed by adapter position:
        // selected toggles the like, reselected opens the report screen, unselected previews the
        // post in a dialog, and scrolled opens a reply to the post.
        adapter.setListener(new OnTabActionListener() {
            @Override public void onTabSelected( int position ) {
                // 点赞
                if (!ChatHelper.checkLogin(context)) {
                    return;
                }
                toggleLike(position);
            }

            @Override public void onTabReselected( int position ) {
                // 举报
                if (!ChatHelper.checkLogin(context)) {
                    return;
                }
                Intent intent = new Intent(context, ForumReportActivity.class);
                intent.putExtra("postId", adapter.getItem(position).getPostId());
                startActivity(intent);
            }

            @Override public void onTabUnselected( int position ) {
                new PostDialog(context, adapter.getItem(position)).showDialog();
            }

            @Override public void onTabScrolled( int position ) {
                // 回复
                if (!ChatHelper.checkLogin(context)) {
                    return;
                }
                Intent intent = new Intent(context, ForumTopicReplyActivity.class);
                intent.putExtra("postId", adapter.getItem(position).getPostId());
                startActivityForResult(intent, 0x10);
            }
        });
        areaRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Resetting to page 1 makes the answer replace the list instead of appending to
                // it.
                pageIndex = 1;
                loadThreadInfo();
            }
        });
        discussRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged( RecyclerView recyclerView, int newState ) {
                super.onScrollStateChanged(recyclerView, newState);
                FullyLinearLayoutManager layoutManager = (FullyLinearLayoutManager) recyclerView.getLayoutManager();
                int adapterCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                // The next page loads only when scrolling has stopped, the last adapter item is
                // visible, the list has children and no page request is pending. With 20 rows,
                // stopping with position 19 visible sends page 2. In an empty list lastVisibleItem
                // is -1, which equals adapterCount - 1, so childCount > 0 is the check that keeps
                // the listener from firing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapterCount - 1 && childCount > 0 && !loadingPage) {
                    // 到达底部，加载更多
                    pageIndex++;
                    loadThreadInfo();
                }
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    @Override protected void loadData() {
        loadThreadInfo();
    }

    /**
     * 加载帖子详情
     */
    private void loadThreadInfo() {
        if (!loadingShown) {
            loadingDialog.showDialog();
            loadingShown = true;
        }
        // Captured so the callbacks can tell whether pageIndex moved on while this request was in
        // flight, and which page to undo on failure.
        final int requestedPage = pageIndex;
        // Set before sending so the scroll listener cannot ask for another page until this one
        // answers.
        loadingPage = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.instance.getToken());
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 20);
        params.put("ThreadId", threadId);
        params.put("DeviceId", CommonUtils.getDeviceId(context));
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().fetchForumThreadInfo(body).enqueue(new Callback<ForumThreadInfoEntity>() {
            @Override public void onResponse( Call<ForumThreadInfoEntity> call, Response<ForumThreadInfoEntity> response ) {
                // A response for a page that is no longer the current one is dropped.
                if (requestedPage != pageIndex) {
                    return;
                }
                // Only the answer for the current page clears the flag; a dropped stale answer
                // leaves that to the newer request.
                loadingPage = false;
                loadingDialog.dismissDialog();
                if (areaRefresh.isRefreshing()) {
                    areaRefresh.setRefreshing(false);
                }
                threadInfo = response.body();
                if (threadInfo == null) {
                    // A null body rolls the page back: if page 3 fails, pageIndex returns to 2, so
                    // the next scroll asks for page 3 again.
                    revertPage(requestedPage);
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                if (threadInfo.isSuccess()) {
                    // Uses the page that was sent with the request.
                    if (requestedPage == 1) {
                        adapter.replaceItems(threadInfo.getPosts());
                    } else {
                        adapter.addItems(threadInfo.getPosts());
                    }
                    // The header is redrawn from every successful page, not just the first.
                    showThreadInfo();
                } else {
                    revertPage(requestedPage);
                    ToastUtils.showShortToastSafe(threadInfo.getErrorMessage());
                }
            }

            @Override public void onFailure( Call<ForumThreadInfoEntity> call, Throwable throwable ) {
                if (requestedPage != pageIndex) {
                    return;
                }
                loadingPage = false;
                // A transport failure undoes the page in the same way as an error body.
                revertPage(requestedPage);
                ToastUtils.showShortToastSafe("请求出错！");
                loadingDialog.dismissDialog();
                if (areaRefresh.isRefreshing()) {
                    areaRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Undoes the increment made for a failed page; page 1 is never decremented, so pageIndex stays
     * at least 1. For requestedPage 2 it becomes 1, and for 1 it stays 1.
     */
    private void revertPage( int requestedPage ) {
        if (requestedPage > 1) {
            pageIndex = requestedPage - 1;
        }
    }

    /**
     * 展示帖子信息
     */
    private void showThreadInfo() {
        // Reads the header from the latest successful body; hits and post count get fixed Chinese
        // prefixes.
        ForumThreadInfoEntity.ThreadBean thread = threadInfo.getThread();
        areaTvTitle.setText(thread.getTitle());
        areaTvSubject.setText(thread.getSubject());
        areaTvHits.setText("阅读 " + thread.getHits());
        areaTvPostNum.setText("回复 " + thread.getPostNum());
    }

    /**
     * 点赞|取消点赞
     */
    private void toggleLike( final int position ) {
        // Unlike page loads, every toggle shows the loading dialog.
        loadingDialog.showDialog();
        final ForumThreadInfoEntity.PostsBean post = adapter.getItem(position);
        String postId = post.getPostId();
        // The request sends the opposite of the post's current state: a liked post sends Type
        // false to remove the like, and an unliked one sends true.
        final boolean like = post.isIsLike();
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.instance.getToken());
        params.put("Type", !like);
        params.put("PostId", postId);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().upvoteForumThread(body).enqueue(new Callback<ForumUpvoteEntity>() {
            @Override public void onResponse( Call<ForumUpvoteEntity> call, Response<ForumUpvoteEntity> response ) {
                loadingDialog.dismissDialog();
                ForumUpvoteEntity info = response.body();
                if (info == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                if (info.isSuccess()) {
                    // Only after success is the local post flipped and its count replaced by the
                    // server's likeNum; the whole list is then redrawn.
                    post.setIsLike(!like);
                    post.setLikeNum(info.getLikeNum());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShortToastSafe(info.getErrorMessage());
                }
            }

            @Override public void onFailure( Call<ForumUpvoteEntity> call, Throwable throwable ) {
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    @Override protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from a reply screen started with 0x10 reloads the list; a cancelled reply
        // leaves it as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x10:// 回复帖子
                    pageIndex = 1;
                    loadThreadInfo();
                    break;
            }
        }
    }
}
