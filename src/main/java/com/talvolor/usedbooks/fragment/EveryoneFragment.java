/*
 * Shows a remote web page in a WebView under a pull-to-refresh layout and lets the page's
 * JavaScript open native screens. initData turns on JavaScript, registers JavascriptBridge under
 * the name Usedbooks, and loads one fixed URL on first display and on every pull. Page scripts
 * call postMessage with a JSON message whose type picks the target and whose value carries an id
 * or tab argument. The bridge then either builds an Intent for the matching screen or asks
 * HomePagerActivity to switch its book tab. onDestroy takes the WebView apart before the
 * fragment's own destroy runs.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.forum.ForumTopicAreaActivity;
import com.talvolor.usedbooks.activity.home.AuthorBooksActivity;
import com.talvolor.usedbooks.activity.home.AuthorListActivity;
import com.talvolor.usedbooks.activity.home.BookColumnActivity;
import com.talvolor.usedbooks.activity.home.BookColumnDetailActivity;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.home.RequestBookActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.entity.EveryoneEntity;
import com.talvolor.usedbooks.util.ChatHelper;
import com.google.gson.Gson;

public class EveryoneFragment extends BaseFragment {
    public static final String TAG = EveryoneFragment.class.getSimpleName();
    @BindView(R.id.every_wv)
    WebView everyWv;
    @BindView(R.id.every_refresh)
    SwipeRefreshLayout everyRefresh;
    /**
     * Set to the hosting activity in initView; the bridge uses it to build every Intent and to
     * check login.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_everyone, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        context = getActivity();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        WebSettings settings = everyWv.getSettings();
        settings.setJavaScriptEnabled(true);
        // Usedbooks becomes the global object page scripts call, as Usedbooks.postMessage(json);
        // only methods marked @JavascriptInterface are reachable from the page.
        everyWv.addJavascriptInterface(new JavascriptBridge(), "Usedbooks");
        everyWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires for the first load, when no pull is in progress, so
                // the spinner is only cleared if it is showing.
                if (everyRefresh.isRefreshing()) {
                    everyRefresh.setRefreshing(false);
                }
            }
        });
        // The first load and the refresh use the same URL, so a pull always returns to this start
        // page even if the user has navigated elsewhere inside the WebView.
        everyWv.loadUrl("https://www.bookshelf.example/ershum/read");
        everyRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                everyWv.loadUrl("https://www.bookshelf.example/ershum/read");
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroy() {
        if (everyWv != null) {
            // Replacing the page with empty HTML unloads the current page first, and clearHistory
            // then drops its back and forward entries.
            everyWv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            everyWv.clearHistory();
            ((ViewGroup) everyWv.getParent()).removeView(everyWv);
            // destroy() is meant to run only after the WebView has left its parent, hence the
            // removeView just above. Nulling the field makes any later onDestroy skip this block.
            everyWv.destroy();
            everyWv = null;
        }
        super.onDestroy();
    }

    /**
     * Non-static inner class, so its methods can reach the fragment's context, getActivity() and
     * startActivity().
     */
    public class JavascriptBridge {
        @JavascriptInterface
        public void postMessage(String message) {
            // The JSON is mapped onto EveryoneEntity, and only its type and value drive the
            // dispatch. For example, type "Book" with value "42" starts BookDetailsActivity with
            // the extra bookId "42".
            EveryoneEntity everyoneEntity = new Gson().fromJson(message, EveryoneEntity.class);
            String type = everyoneEntity.getType();
            String value = everyoneEntity.getValue();
            // Stays null for Activity, Catalog, an unmatched type, and BookRequest when the login
            // check fails, so the check at the end skips startActivity for these.
            Intent intent = null;
            switch (type) {
                case "Activity":
                    break;
                case "Author":
                    if (StringUtils.isEmpty(value)) {//跳转到作者列表
                        intent = new Intent(context, AuthorListActivity.class);
                    } else {
                        // A non-empty value is taken as an author id and opens that author's
                        // books.
                        intent = new Intent(context, AuthorBooksActivity.class);
                        intent.putExtra("authorId", value);
                    }
                    break;
                case "Book":
                    intent = new Intent(context, BookDetailsActivity.class);
                    intent.putExtra("bookId", value);
                    break;
                case "BookRequest":
                    // When ChatHelper.checkLogin returns false, no Intent is built and nothing is
                    // started here.
                    if (ChatHelper.checkLogin(context)) {
                        intent = new Intent(context, RequestBookActivity.class);
                    }
                    break;
                case "Catalog":
                    // The bridge runs off the main thread; switching tabs touches the views.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((HomePagerActivity) getActivity()).selectBookTab(value);
                        }
                    });
                    break;
                case "Column":
                    if (StringUtils.isEmpty(value)) {//跳转到书籍专栏列表
                        intent = new Intent(context, BookColumnActivity.class);
                    } else {
                        // A non-empty value is taken as a column id and opens that column's detail
                        // screen.
                        intent = new Intent(context, BookColumnDetailActivity.class);
                        intent.putExtra("bookColumnId", value);
                    }
                    break;
                case "Forum":
                    intent = new Intent(context, ForumTopicAreaActivity.class);
                    intent.putExtra("forumId", value);
                    break;
                case "Member":
                    intent = new Intent(context, SellerPageActivity.class);
                    intent.putExtra("sellMemberId", value);
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
