/*
 * Shows a book's details and its forums, loaded by one request for the bookId passed in the
 * Intent. loadBookInfo posts the token and bookId. On success showBookInfo fills the cover images,
 * title, author, publishing year, page count and rating, fills the forum list and shows the text
 * of the selected tab. Five tabs choose which text field of the loaded book goes into one shared
 * TextView, and tab changes do nothing until a body has arrived. Tapping a forum row opens
 * ForumTopicAreaActivity for that forum.
 */
package com.talvolor.usedbooks.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.ForumListAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.ForumBookInfoEntity;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Date;
import java.util.HashMap;

/**
 * 书籍的论坛
 */
public class ForumBookDetailActivity extends BaseActivity {
    private LoadingDialog            loadingDialog;
    @BindView( R.id.detail_iv_back )
    ImageView                        detailIvBack;
    @BindView( R.id.detail_iv_share )
    ImageView                        detailIvShare;
    @BindView( R.id.detail_rv )
    RecyclerView                     detailRv;
    @BindView( R.id.detail_sdv_iconBg )
    SimpleDraweeView                 detailSdvIconBg;
    @BindView( R.id.detail_sdv_icon )
    SimpleDraweeView                 detailSdvIcon;
    @BindView( R.id.detail_tv_title )
    TextView                         detailTvTitle;
    @BindView( R.id.detail_tv_author )
    TextView                         detailTvAuthor;
    @BindView( R.id.detail_tv_publisher )
    TextView                         detailTvPublisher;
    @BindView( R.id.detail_tv_pages )
    TextView                         detailTvPages;
    @BindView( R.id.detail_tv_doubanRate )
    TextView                         detailTvDoubanRate;
    @BindView( R.id.detail_tl )
    TabLayout                        detailTl;
    @BindView( R.id.detail_tv_content )
    TextView                         detailTvContent;
    private ForumListAdapter         adapter;
    private Context                  context;
    private String                   bookId;
    /**
     * Null until the first response arrives. It is set from the body even when the server reports
     * failure, and showBookInfo and showTabContent read it.
     */
    private ForumBookInfoEntity bookInfo;

    @Override protected void initData() {
        context = this;
        // bookId is the only key sent to the server for this screen.
        bookId = getIntent().getStringExtra("bookId");
    }

    @Override protected void initView( Bundle savedInstanceState ) {
        setContentView(R.layout.act_forum_book_detail);
        ButterKnife.bind(this);
        initLoadingDialog();
        detailIvBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick( View v ) {
                finish();
            }
        });
        detailIvShare.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick( View v ) {
            }
        });
        // RecycleView
        detailRv.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Starts empty and is filled with the book's forums on success.
        adapter = new ForumListAdapter(context, null, R.layout.item_rv_forum_book_detail);
        detailRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override public void onItemClick( int position ) {
                // 进入某个论坛
                String forumId = adapter.getItem(position).getForumId();
                Intent intent = new Intent(context, ForumTopicAreaActivity.class);
                intent.putExtra("forumId", forumId);
                startActivity(intent);
            }
        });
        // 添加Tab
        detailTl.addTab(detailTl.newTab().setText("概要"));
        detailTl.addTab(detailTl.newTab().setText("评论"));
        detailTl.addTab(detailTl.newTab().setText("讨论点"));
        detailTl.addTab(detailTl.newTab().setText("背景资料"));
        detailTl.addTab(detailTl.newTab().setText("补充阅读"));
        // setOnTabSelectedListener replaces any earlier listener. Only a change of selection acts;
        // reselecting the current tab does nothing.
        detailTl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected( TabLayout.Tab tab ) {
                // 书籍详情尚未加载成功
                if (bookInfo == null) {
                    return;
                }
                showTabContent(tab);
            }

            @Override public void onTabUnselected( TabLayout.Tab tab ) {
            }

            @Override public void onTabReselected( TabLayout.Tab tab ) {
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    @Override protected void loadData() {
        loadBookInfo();
    }

    /**
     * 加载书籍详情
     */
    private void loadBookInfo() {
        // Shown for the single request and dismissed by either callback.
        loadingDialog.showDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.instance.getToken());
        params.put("BookId", bookId);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().fetchForumBookInfo(body).enqueue(new Callback<ForumBookInfoEntity>() {
            @Override public void onResponse( Call<ForumBookInfoEntity> call, Response<ForumBookInfoEntity> response ) {
                // Dismissing before any checks makes every outcome close the dialog.
                loadingDialog.dismissDialog();
                bookInfo = response.body();
                // On a null body bookInfo stays null, so tab changes keep doing nothing.
                if (bookInfo == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                if (bookInfo.isSuccess()) {
                    showBookInfo();
                } else {
                    ToastUtils.showShortToastSafe(bookInfo.getErrorMessage());
                }
            }

            @Override public void onFailure( Call<ForumBookInfoEntity> call, Throwable throwable ) {
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * 展示书籍详情
     */
    private void showBookInfo() {
        // 图标
        String iconUrl = bookInfo.getIconUrl();
        // The same cover URL feeds both image views, each with its own size arguments.
        ImageLoader.setImageUrlDp(iconUrl, detailSdvIcon, 108, 153);
        ImageLoader.setResizedImage(iconUrl, detailSdvIconBg, 10, 6);
        // 文本
        detailTvTitle.setText(bookInfo.getTitle());
        detailTvAuthor.setText(bookInfo.getAuthor());
        // 将出版时间转成成"XXXX年出版"的形式
        Date date = TimeUtils.string2Date(bookInfo.getPublishDate(), "yyyy-MM-d");
        String year = TimeUtils.date2String(date, "yyyy年出版");
        detailTvPublisher.setText(bookInfo.getPublisher() + "," + year);
        // For 320 pages this shows 共320页; the rating is followed by a fixed suffix.
        detailTvPages.setText("共" + bookInfo.getPages() + "页");
        detailTvDoubanRate.setText(bookInfo.getDoubanRate() + "豆瓣评分");
        // Replacing instead of appending keeps a reload from duplicating the forums.
        adapter.replaceItems(bookInfo.getForums());
        // Shows the content of the currently selected tab.
        showTabContent(detailTl.getTabAt(detailTl.getSelectedTabPosition()));
    }

    private void showTabContent( TabLayout.Tab tab ) {
        // Stays null for a tab whose text matches no case, and the text view is then cleared.
        String content = null;
        // The tab text is the one set when the tab was added in initView.
        String tabText = tab.getText().toString();
        switch (tabText) {
            case "概要":
                content = bookInfo.getOutline();
                break;
            case "评论":
                content = bookInfo.getComment();
                break;
            case "讨论点":
                content = bookInfo.getDiscuss();
                break;
            case "背景资料":
                content = bookInfo.getBackgroundInformation();
                break;
            case "补充阅读":
                content = bookInfo.getReading();
                break;
        }
        // Empty content clears the previous tab's text.
        if (!StringUtils.isEmpty(content)) {
            // 内容简介段落前面缩进4格
            String c = content.replace("\n", "\n    ");
            detailTvContent.setText(c);
        } else {
            detailTvContent.setText("");
        }
    }
}
