/*
 * Shows one forum's header and two tabbed lists of its topics, and lets a logged-in user start a
 * new topic. initData() reads the forum id from the intent and builds two ForumTopicAreaFragment
 * pages. initView() wires the buttons and attaches the pages to the ViewPager and TabLayout.
 * loadData() fetches the forum's details and fills the header through showForumInfo(). The forum
 * id reaches both fragments through their arguments and reaches the new-topic screen through an
 * intent extra.
 */
package com.talvolor.usedbooks.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.FragmentTabAdapter;
import com.talvolor.usedbooks.entity.ForumForumInfoEntity;
import com.talvolor.usedbooks.fragment.ForumTopicAreaFragment;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.ChatHelper;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForumTopicAreaActivity extends BaseActivity {
    private Context context;
    /**
     * Read from the intent in initData() and passed on unchanged to the fragments, the info
     * request and the new-topic screen.
     */
    private String forumId;
    private LoadingDialog loadingDialog;
    /**
     * Tab labels, kept in the same order as fragments, so index 0 and index 1 each pair a title
     * with the fragment at the same position.
     */
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    private FragmentTabAdapter pagerAdapter;

    @BindView(R.id.area_iv_back)
    ImageView areaIvBack;
    @BindView(R.id.area_iv_share)
    ImageView areaIvShare;
    @BindView(R.id.area_tv_title)
    TextView areaTvTitle;
    @BindView(R.id.area_tv_forumNo)
    TextView areaTvForumNo;
    @BindView(R.id.area_sdv_icon)
    SimpleDraweeView areaSdvIcon;
    @BindView(R.id.area_tv_subject)
    TextView areaTvSubject;
    @BindView(R.id.area_tv_content)
    TextView areaTvContent;
    @BindView(R.id.area_tv_hoursAgo)
    TextView areaTvHoursAgo;
    @BindView(R.id.area_btn)
    Button areaBtn;
    @BindView(R.id.area_tl)
    TabLayout areaTl;
    @BindView(R.id.area_vp)
    ViewPager areaVp;

    @Override
    protected void initData() {
        context = this;
        forumId = getIntent().getStringExtra("forumId");

        titles = new ArrayList<>();
        titles.add("讨论区");
        titles.add("精华区");
        fragments = new ArrayList<>();

        // The fragment at index 0 receives isGood false and the fragment at index 1 receives true,
        // matching the order of the two titles added above.
        for (int i = 0; i < 2; i++) {
            ForumTopicAreaFragment areaFragment = new ForumTopicAreaFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isGood", i % 2 == 0 ? false : true);
            bundle.putString("forumId", forumId);
            areaFragment.setArguments(bundle);
            fragments.add(areaFragment);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_forum_topic_area);

        ButterKnife.bind(this);

        initLoadingDialog();

        areaIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        areaIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        areaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new-topic screen opens only when ChatHelper.checkLogin returns true for this
                // context.
                if (ChatHelper.checkLogin(context)) {
                    Intent intent = new Intent(context, ForumTopicSponsorActivity.class);
                    intent.putExtra("forumId", forumId);
                    startActivity(intent);
                }
            }
        });

        // Pairs each fragment with its title. setupWithViewPager() then builds the tabs from this
        // adapter, so tab order follows the order of the two lists. MODE_FIXED shows both tabs at
        // once instead of letting them scroll.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        areaVp.setAdapter(pagerAdapter);
        areaTl.setTabMode(TabLayout.MODE_FIXED);
        areaTl.setupWithViewPager(areaVp);
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        loadForumInfo();
    }

    private void loadForumInfo() {
        loadingDialog.showLoading();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("Token", UsedBooksApplication.user.getToken());
        // A single-item first page is requested. showForumInfo() uses only the forum record from
        // the response, not any topics.
        bodyMap.put("PageIndex", 1);
        bodyMap.put("PageSize", 1);
        bodyMap.put("IsGood", false);
        bodyMap.put("ForumId", forumId);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(bodyMap));

        ApiClient.getInstance().getService().fetchForumInfo(requestBody).enqueue(new Callback<ForumForumInfoEntity>() {
            @Override
            public void onResponse(Call<ForumForumInfoEntity> call, Response<ForumForumInfoEntity> response) {
                loadingDialog.dismissLoading();
                ForumForumInfoEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    // The header is filled only when the server reports success. A null body or an
                    // error leaves it empty and shows a toast.
                    if (entity.isSuccess()) {
                        showForumInfo(entity);
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ForumForumInfoEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    private void showForumInfo(ForumForumInfoEntity entity) {
        // getForum() is used directly, so a successful response is expected to carry the forum
        // record.
        ForumForumInfoEntity.ForumBean bean = entity.getForum();
        areaTvTitle.setText(bean.getTitle());
        // Header texts are built from the bean. For example, forum number 12 becomes "No.12", and
        // 30 members with 5 threads produce a line that starts with 30 and includes 5, each
        // followed by its label.
        areaTvForumNo.setText("No." + bean.getForumNo());
        areaTvSubject.setText(bean.getSubject());
        areaTvContent.setText(bean.getMemberNum() + "人参与 " + bean.getThreadNum() + "个话题");
        areaTvHoursAgo.setText(bean.getHoursAgo());
        // Loads the icon URL into the drawee view, passing 92 and 92 as the size arguments.
        ImageLoader.setImageUrlDp(bean.getIconUrl(), areaSdvIcon, 92, 92);
    }
}
