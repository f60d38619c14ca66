/*
 * Runs the main tabbed screen. Each tab cell forwards its click to a radio button in a
 * CustomRadioGroup, and onCheckedChanged swaps the container's fragment through switchFragment,
 * then recolors the tab labels. currentFragment is the state that initView, switchFragment and
 * selectBookTab all share: it always points at the fragment that was last shown. loadData must
 * fill tabTextViews before any tab is checked, because onCheckedChanged iterates it. onResume
 * refreshes the cart badge and, when a token is stored, the member profile and a one-time express
 * hint. initView also registers RongIM callbacks that load chat user info and open seller pages.
 */
package com.talvolor.usedbooks.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.activity.scan.SetExpressPriceActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.ChatMemberInfoEntity;
import com.talvolor.usedbooks.entity.MemberHomePageBadgeEntity;
import com.talvolor.usedbooks.entity.MemberIndexEntity;
import com.talvolor.usedbooks.fragment.BookCityFragment;
import com.talvolor.usedbooks.fragment.CartFragment;
import com.talvolor.usedbooks.fragment.EveryoneFragment;
import com.talvolor.usedbooks.fragment.HomePagerFragment;
import com.talvolor.usedbooks.fragment.MineFragment;
import com.talvolor.usedbooks.ui.CustomRadioGroup;
import com.talvolor.usedbooks.util.ChatHelper;
import com.talvolor.usedbooks.util.CommonUtils;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

public class HomePagerActivity extends BaseActivity implements CustomRadioGroup.OnCheckedChangeListener {

    /**
     * Its checked-change events, delivered to onCheckedChanged, are the only path that switches
     * fragments.
     */
    @BindView(R.id.home_rg_menu)
    CustomRadioGroup homeRgMenu;
    @BindView(R.id.home_rb_page)
    RadioButton homeRbPage;
    @BindView(R.id.home_rb_book)
    RadioButton homeRbBook;
    @BindView(R.id.home_rb_spell_book)
    RadioButton homeRbSpellBook;
    @BindView(R.id.home_rb_cart)
    RadioButton homeRbCart;
    @BindView(R.id.home_rb_mine)
    RadioButton homeRbMine;

    /**
     * Outer cells of the tabs. Their click listeners do nothing but check the matching radio
     * button.
     */
    @BindView(R.id.home_ll_page)
    LinearLayout homeLlPage;
    @BindView(R.id.home_ll_book)
    LinearLayout homeLlBook;
    @BindView(R.id.home_ll_spell_book)
    LinearLayout homeLlSpellBook;
    @BindView(R.id.home_ll_mine)
    LinearLayout homeLlMine;

    /**
     * Cart cell. homeTvCount below is its count badge, which requestHomePageBadge shows or hides.
     */
    @BindView(R.id.home_rl_cart)
    RelativeLayout homeRlCart;
    @BindView(R.id.home_tv_count)
    TextView homeTvCount;

    /**
     * Tab labels that onCheckedChanged recolors. They are kept in tab order in tabTextViews.
     */
    @BindView(R.id.home_tv_page)
    TextView homeTvPage;
    @BindView(R.id.home_tv_book)
    TextView homeTvBook;
    @BindView(R.id.home_tv_spell_book)
    TextView homeTvSpellBook;
    @BindView(R.id.home_tv_cart)
    TextView homeTvCart;
    @BindView(R.id.home_tv_mine)
    TextView homeTvMine;

    /**
     * The fragment now visible in home_fl_container. switchFragment hides it before showing the
     * next one, and selectBookTab casts it.
     */
    private Fragment currentFragment;

    /**
     * Holds the express hint overlay while it is on screen. This stops repeated onResume calls
     * from stacking a second overlay before the first one is tapped.
     */
    private ImageView expressHintView;

    /**
     * Labels at indexes 0 to 4. These must match the idx values chosen in onCheckedChanged.
     */
    private ArrayList<TextView> tabTextViews;

    private Context context;

    @Override
    protected void initData() {
        // Kept so the anonymous listeners can pass the activity to ChatHelper.checkLogin and to
        // Intent construction.
        this.context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_home_pager);
        // Must run before the listener setup below, because the @BindView fields stay null until
        // binding.
        ButterKnife.bind(this);

        homeRgMenu.setOnCheckedChangeListener(this);

        homeLlPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the button makes the group call onCheckedChanged, which does the actual
                // fragment switch.
                homeRbPage.setChecked(true);
            }
        });
        homeLlBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeRbBook.setChecked(true);
            }
        });
        homeLlSpellBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeRbSpellBook.setChecked(true);
            }
        });
        homeRlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart and mine tabs switch only when checkLogin returns true. Otherwise the
                // checked tab and the shown fragment stay unchanged.
                boolean isLogin = ChatHelper.checkLogin(context);
                if (isLogin) {
                    homeRbCart.setChecked(true);
                }
            }
        });
        homeLlMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = ChatHelper.checkLogin(context);
                if (isLogin) {
                    homeRbMine.setChecked(true);
                }
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        // On a fresh start the home fragment is added under its TAG, so a later switchFragment
        // finds it by tag and does not create a second one. On recreation the fragment manager has
        // already restored the fragments, so the loop only recovers the visible one. If several
        // are visible, the last one in the list wins.
        if (savedInstanceState == null) {
            FragmentTransaction ft = fm.beginTransaction();
            currentFragment = new HomePagerFragment();
            // commitAllowingStateLoss lets the commit go through even if the activity's state has
            // already been saved.
            ft.add(R.id.home_fl_container, currentFragment, HomePagerFragment.TAG).commitAllowingStateLoss();
        } else {
            for (Fragment f : fm.getFragments()) {
                if (f != null && !f.isHidden()) {
                    currentFragment = f;
                }
            }
        }

        // RongIM asks this provider for a member's name and avatar. The request is sent
        // asynchronously and null is returned at once; fetchUserInfo later supplies the result
        // through refreshUserInfoCache.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(final String memberId) {

                //异步拉取相应的用户信息。
                HashMap<Object, String> paramMap = new HashMap<>();
                // Builds the JSON object {"Token": ..., "MemberId": ...} that fetchUserInfo posts
                // as is.
                paramMap.put("Token", UsedBooksApplication.loginInfo.getToken());
                paramMap.put("MemberId", memberId);
                String params = new Gson().toJson(paramMap);

                fetchUserInfo(params);

                return null;
            }

        }, true);

        // A portrait tap opens the tapped member's SellerPageActivity unless that member id equals
        // the serviceId stored in the config preferences. The other callbacks return false, so
        // RongIM keeps its default handling for them.
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                String memberId = userInfo.getUserId();

                SPUtils config = new SPUtils("config");
                String serviceId = config.getString("serviceId");

                if (!serviceId.equals(memberId)) {
                    Intent intent = new Intent(context, SellerPageActivity.class);
                    // SellerPageActivity reads the tapped member's id from the "sellMemberId"
                    // extra.
                    intent.putExtra("sellMemberId", memberId);
                    startActivity(intent);
                }

                // Returns true even when no page was opened, so a tap on the service account's
                // portrait is consumed with no action.
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    // one-time full-screen hint that leads to the express price setting
    private void showExpressHint() {
        // The isShowExpress flag is written only when the overlay is tapped. Until then the hint
        // returns on every onResume that has a token, and expressHintView keeps it from being
        // added twice.
        final SPUtils config = new SPUtils("config");
        boolean isShowed = config.getBoolean("isShowExpress", false);
        if (!isShowed && expressHintView == null) {
            final ImageView hintView = new ImageView(this);
            hintView.setImageResource(R.mipmap.express_hint);
            hintView.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            hintView.setLayoutParams(layoutParams);
            hintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order on tap: mark the hint as seen, clear the guard field, remove the
                    // overlay, then open SetExpressPriceActivity.
                    config.putBoolean("isShowExpress", true);
                    expressHintView = null;
                    CommonUtils.removeViewFromActivity(HomePagerActivity.this, v);
                    startActivity(new Intent(HomePagerActivity.this.context, SetExpressPriceActivity.class));
                }
            });
            CommonUtils.addViewToActivity(this, hintView);
            expressHintView = hintView;
        }
    }

    // one-time full-screen scan hint, dismissed by a tap
    private void showScanHint() {
        // Unlike the express hint, the flag is saved as soon as the overlay is added. The scan
        // hint therefore appears at most once, even if it is never tapped, and needs no guard
        // field.
        final SPUtils config = new SPUtils("config");
        boolean isShow = config.getBoolean("isShow", false);
        if (!isShow) {
            final ImageView hintView = new ImageView(this);
            hintView.setImageResource(R.mipmap.home_scan_hint);
            hintView.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            hintView.setLayoutParams(layoutParams);
            hintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.removeViewFromActivity(HomePagerActivity.this, v);
                }
            });
            CommonUtils.addViewToActivity(this, hintView);
            config.putBoolean("isShow", true);
        }
    }

    @Override
    protected void loadData() {
        // The insertion order defines the label indexes that onCheckedChanged highlights, e.g.
        // index 3 is homeTvCart.
        tabTextViews = new ArrayList<>();
        tabTextViews.add(homeTvPage);
        tabTextViews.add(homeTvBook);
        tabTextViews.add(homeTvSpellBook);
        tabTextViews.add(homeTvCart);
        tabTextViews.add(homeTvMine);
    }

    @Override
    public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
        int idx;
        // Each case shows that tab's fragment and records its label index. For example, checking
        // home_rb_cart shows CartFragment and highlights homeTvCart at idx 3. An unknown id
        // switches nothing and highlights the first label.
        switch (checkedId) {
            case R.id.home_rb_page:
                switchFragment(HomePagerFragment.TAG, HomePagerFragment.class);
                idx = 0;
                break;
            case R.id.home_rb_book:
                switchFragment(BookCityFragment.TAG, BookCityFragment.class);
                idx = 1;
                // Runs on every selection of the book tab, but showScanHint's saved flag limits
                // the overlay to one showing.
                showScanHint();
                break;
            case R.id.home_rb_spell_book:
                switchFragment(EveryoneFragment.TAG, EveryoneFragment.class);
                idx = 2;
                break;
            case R.id.home_rb_cart:
                switchFragment(CartFragment.TAG, CartFragment.class);
                idx = 3;
                break;
            case R.id.home_rb_mine:
                switchFragment(MineFragment.TAG, MineFragment.class);
                idx = 4;
                break;
            default:
                idx = 0;
                break;
        }

        // The label at idx gets the highlight color and all other labels get the normal color.
        for (int i = 0; i < tabTextViews.size(); i++) {
            if (i == idx) {
                tabTextViews.get(i).setTextColor(Color.parseColor("#ff1e1e"));
            } else {
                tabTextViews.get(i).setTextColor(Color.parseColor("#3f3f3f"));
            }
        }
    }

    /**
     * Hiding and showing, instead of replacing, keeps each tab's fragment alive with its state
     * after the first visit. A fragment is looked up by tag first, which also reuses fragments
     * restored after recreation, and is created by reflection only when none is found.
     */
    private void switchFragment(String tag, Class<? extends Fragment> fragmentClass) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment != null) {
            // Hiding the outgoing fragment in the same transaction keeps exactly one tab fragment
            // visible after the commit.
            ft.hide(currentFragment);
        }
        // If the same tab is selected again, this finds the fragment just hidden, and the show
        // below leaves it visible.
        currentFragment = fm.findFragmentByTag(tag);
        if (currentFragment != null) {
            ft.show(currentFragment);
        } else {
            try {
                // Requires a public no-argument constructor. If any reflection exception is
                // caught, its stack trace is printed, currentFragment stays null, and the commit
                // applies only the hide.
                currentFragment = fragmentClass.getConstructor().newInstance();
                ft.add(R.id.home_fl_container, currentFragment, tag);
                // Only a newly created MineFragment gets setHideBack. A reused one already
                // received it when it was created.
                if (tag.equals(MineFragment.TAG)) {
                    ((MineFragment) currentFragment).setHideBack();
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token is read once. It gates both the express hint and the member-index request,
        // while the badge request goes out either way.
        String token = UsedBooksApplication.loginInfo.getToken();
        if (!StringUtils.isEmpty(token)) {
            showExpressHint();
        }
        // Called on every resume, so the cart count and the to-do dot refresh after returning from
        // other screens.
        requestHomePageBadge();
        if (!StringUtils.isEmpty(token)) {
            requestMemberIndex();
        }
    }

    /**
     * Posts {"Token": ...} asynchronously. On success it saves the avatar and the whole serialized
     * entity to the config preferences and pushes the avatar into the home fragment. A null body
     * or a network failure shows a fixed error toast, and a server-side failure shows the server's
     * error message.
     */
    private void requestMemberIndex() {
        HashMap<Object, String> paramMap = new HashMap<>();
        paramMap.put("Token", UsedBooksApplication.loginInfo.getToken());

        // The body is sent as UTF-8 JSON.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(paramMap));

        Call<MemberIndexEntity> apiCall = ApiClient.getInstance().createHttpsService().fetchMemberIndex(body);
        apiCall.enqueue(new Callback<MemberIndexEntity>() {
            @Override
            public void onResponse(Call<MemberIndexEntity> apiCall, Response<MemberIndexEntity> response) {
                MemberIndexEntity indexEntity = response.body();
                if (indexEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (indexEntity.isSuccess()) {
                    SPUtils config = new SPUtils("config");
                    config.putString("avatar", indexEntity.getAvator());
                    // The home fragment is looked up by tag, so this also works while another tab
                    // is shown. The null check skips it if it has not been added.
                    HomePagerFragment homePagerFragment = (HomePagerFragment) getSupportFragmentManager().findFragmentByTag(HomePagerFragment.TAG);
                    if (homePagerFragment != null) {
                        homePagerFragment.loadAvatar(indexEntity.getAvator());
                    }
                    Gson gson = new Gson();
                    String str = gson.toJson(indexEntity);
                    // The entity is re-serialized with Gson and stored under "info" as one JSON
                    // string.
                    config.putString("info", str);
                } else {
                    ToastUtils.showShortToastSafe(indexEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MemberIndexEntity> apiCall, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    private void requestHomePageBadge() {
        HashMap<Object, String> paramMap = new HashMap<>();
        paramMap.put("Token", UsedBooksApplication.loginInfo.getToken());

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(paramMap));

        Call<MemberHomePageBadgeEntity> apiCall = ApiClient.getInstance().createHttpsService().fetchMemberHomePageBadge(body);
        apiCall.enqueue(new Callback<MemberHomePageBadgeEntity>() {
            @Override
            public void onResponse(Call<MemberHomePageBadgeEntity> apiCall, Response<MemberHomePageBadgeEntity> response) {
                MemberHomePageBadgeEntity badgeEntity = response.body();
                if (badgeEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (badgeEntity.isSuccess()) {
                    int cartNum = badgeEntity.getCartNum();
                    int todoNum = badgeEntity.getTodoNum();
                    if (cartNum > 0) {
                        homeTvCount.setVisibility(View.VISIBLE);
                        homeTvCount.setText(String.valueOf(cartNum));
                    } else {
                        homeTvCount.setVisibility(View.GONE);
                    }

                    // Found by tag, so the to-do count reaches the home fragment even when it is
                    // hidden behind another tab.
                    HomePagerFragment homeFragment = (HomePagerFragment) getSupportFragmentManager().findFragmentByTag(HomePagerFragment.TAG);
                    homeFragment.showTodoDot(todoNum);
                } else {
                    ToastUtils.showShortToastSafe(badgeEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MemberHomePageBadgeEntity> apiCall, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Takes a ready-made JSON string, as built by the RongIM user info provider. On success it
     * builds a RongIM UserInfo from the member id, name and avatar Uri and refreshes RongIM's
     * cache. That refresh is how the provider's earlier null answer gets filled in.
     */
    public void fetchUserInfo(String params) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, params);

        Call<ChatMemberInfoEntity> apiCall = ApiClient.getInstance().createHttpsService().fetchChatMemberInfo(body);
        apiCall.enqueue(new Callback<ChatMemberInfoEntity>() {
            @Override
            public void onResponse(Call<ChatMemberInfoEntity> apiCall, Response<ChatMemberInfoEntity> response) {
                ChatMemberInfoEntity infoEntity = response.body();
                if (infoEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (infoEntity.isSuccess()) {
                    String id = infoEntity.getMemberId();
                    String name = infoEntity.getName();
                    Uri parse = Uri.parse(infoEntity.getAvatar());
                    UserInfo userInfo = new UserInfo(id, name, parse);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                } else {
                    ToastUtils.showShortToastSafe(infoEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<ChatMemberInfoEntity> apiCall, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * The cast on the next line expects the group's checked-change callback to have already run
     * switchFragment. currentFragment must therefore be the BookCityFragment when setChecked
     * returns.
     */
    public void selectBookTab(String tagName) {
        homeRbBook.setChecked(true);
        BookCityFragment bookCityFragment = (BookCityFragment) currentFragment;
        bookCityFragment.selectCatalog(tagName);
    }

    /**
     * Lets other screens switch tabs by checking the radio button, which goes through
     * onCheckedChanged.
     */
    public void selectSpellBookTab() {
        homeRbSpellBook.setChecked(true);
    }

    /**
     * Unlike a tap on the cart cell, this checks the cart button without calling
     * ChatHelper.checkLogin.
     */
    public void selectCartTab() {
        homeRbCart.setChecked(true);
    }
}
