/*
 * Shows the signed-in member's account page: it loads the member's summary from the server each
 * time the fragment resumes, fills the header, counters and badges from it, and opens other
 * screens from the menu rows. The ButterKnife binding fills the view fields when the fragment's
 * view is created. `initView` stores the context that `initData` and `initDialogs` then rely on.
 * The fetched `memberInfo` is shared state: the profile and invite rows do nothing until one
 * request has succeeded. The exit row opens a confirmation dialog that clears the stored token and
 * returns to the home activity.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConstUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.AppManager;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.forum.ForumParticipationActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.activity.mine.BalanceActivity;
import com.talvolor.usedbooks.activity.mine.BuyOrdersActivity;
import com.talvolor.usedbooks.activity.mine.CouponActivity;
import com.talvolor.usedbooks.activity.mine.InSellingBooksActivity;
import com.talvolor.usedbooks.activity.mine.ManagementAddressActivity;
import com.talvolor.usedbooks.activity.mine.ShareActivity;
import com.talvolor.usedbooks.activity.mine.ToSellBooksActivity;
import com.talvolor.usedbooks.activity.scan.SetExpressPriceActivity;
import com.talvolor.usedbooks.activity.spellbook.NewBookOrdersActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookOrdersActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.entity.MemberIndexEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * Fragment for the "mine" tab; `setHideBack` must be called before `initData` runs, because the
 * back button's visibility is decided only there.
 */
public class MineFragment extends BaseFragment {

    public static final String TAG = MineFragment.class.getSimpleName();

    /**
     * Activity context captured in `initView`; each intent, dialog and the WeChat API use it.
     */
    private Context context;

    private View rootView;

    /**
     * WeChat API handle created in `initData`; the bind row sends its login-authorisation request
     * through it.
     */
    private IWXAPI wxApi;

    /**
     * Last successful member summary; null until the first request succeeds, and each successful
     * response replaces it.
     */
    private MemberIndexEntity memberInfo;

    /**
     * One confirmation dialog, built once in `initDialogs` and reused; the exit row sets its texts
     * before each show.
     */
    private AlertDialog logoutDialog;
    private TextView dialogTitle;
    private TextView dialogHint;
    private TextView dialogSureButton;

    private LoadingDialog loadingDialog;
    /**
     * Set after the first show, so the loading dialog appears only on the first resume; later
     * refreshes on resume run without it.
     */
    private boolean loadingShown;

    /**
     * Set only by `setHideBack`; read once in `initData`.
     */
    private boolean hideBack;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, and binding fills the @BindView fields, so
        // every listener set in `initData` needs this to have run first.
        rootView = inflater.inflate(R.layout.frag_mine, container, false);
        ButterKnife.bind(MineFragment.this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        context = getActivity();
    }

    /**
     * Registers the app with WeChat, builds the dialogs and wires each menu row to its screen; the
     * loading dialog made here must exist before `onResume` calls `requestMemberInfo`.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        wxApi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        initDialogs();
        if (hideBack)
            mineIvBack.setVisibility(View.GONE);
        mineIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mineLlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until a member summary has loaded, because the seller page needs the
                // member id.
                if (memberInfo == null)
                    return;
                Intent intent = new Intent(context, SellerPageActivity.class);
                intent.putExtra("sellMemberId", memberInfo.getMemberId());
                startActivity(intent);
            }
        });
        mineLlBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, BalanceActivity.class));
            }
        });
        mineLlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CouponActivity.class);
                // Opens the coupon list with `type` set to 1; the meaning of the value is up to
                // `CouponActivity`.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        mineLlOnSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, InSellingBooksActivity.class));
            }
        });
        mineLlSaled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ToSellBooksActivity.class));
            }
        });
        mineLlBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, BuyOrdersActivity.class));
            }
        });
        mineLlSpellBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SpellBookOrdersActivity.class));
            }
        });
        mineLlNewBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, NewBookOrdersActivity.class));
            }
        });
        mineLlInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the profile row, this does nothing before the summary has loaded, since the
                // invite code comes from it.
                if (memberInfo == null)
                    return;
                Intent intent = new Intent(context, ShareActivity.class);
                intent.putExtra("inviteCode", memberInfo.getInviteCode());
                startActivity(intent);
            }
        });
        mineLlBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a WeChat authorisation request with the user-info scope. This fragment
                // does not handle the result; the row is hidden once the summary reports WeChat as
                // bound.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wxApi.sendReq(req);
            }
        });
        mineLlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ManagementAddressActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        mineLlExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTitle.setText("提示");
                dialogHint.setText("确定要退出吗？");
                dialogSureButton.setText("确定");
                logoutDialog.show();
            }
        });
        mineLlTopics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ForumParticipationActivity.class));
            }
        });
        mineLlExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SetExpressPriceActivity.class));
            }
        });
    }

    /**
     * Builds the confirmation dialog from a shared cancel/confirm layout. The title, hint and
     * confirm views are kept in fields so the caller can set their text before showing it. The
     * loading dialog is created here as well.
     */
    private void initDialogs() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dlg_cancel_sure, null);
        logoutDialog = new AlertDialog.Builder(context).setView(dialogView).create();
        // Only the two buttons can close the dialog; a touch outside it does not.
        logoutDialog.setCanceledOnTouchOutside(false);
        dialogTitle = (TextView) dialogView.findViewById(R.id.dlg_title);
        dialogHint = (TextView) dialogView.findViewById(R.id.dlg_hint);
        TextView dialogCancelButton = (TextView) dialogView.findViewById(R.id.dlg_cancel);
        dialogCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
        dialogSureButton = (TextView) dialogView.findViewById(R.id.dlg_sure);
        dialogSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out by clearing the token in memory and in the "config" preferences. It
                // then finishes the activities tracked by `AppManager` and starts the home
                // activity. Both copies of the token are cleared, so the next screen starts with
                // no session in memory or on disk.
                logoutDialog.dismiss();
                UsedBooksApplication.application.setToken(null);
                new SPUtils("config").remove("token");
                AppManager.getInstance().finishAllActivities();
                startActivity(new Intent(context, HomePagerActivity.class));
            }
        });
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    @Override
    protected void initListener() {

    }

    /**
     * Refreshes the summary on every resume, so counts changed on other screens show up when the
     * user comes back. The body is `{"Token": ...}`; Gson leaves out null map values by default,
     * so with no token the body is `{}`.
     */
    @Override
    public void onResume() {
        super.onResume();
        HashMap map = new HashMap<>();
        map.put("Token", UsedBooksApplication.application.getToken());
        requestMemberInfo(new Gson().toJson(map));
    }

    /**
     * Posts the JSON as the request body and handles the answer asynchronously. A success stores
     * the summary and binds it. A null body or a server-reported failure shows a toast, and the
     * old `memberInfo` stays in place.
     */
    private void requestMemberInfo(String content) {
        if (!loadingShown) {
            loadingDialog.show();
            loadingShown = true;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        ApiClient.getInstance().createHttpsService()
                .fetchMemberIndex(body)
                .enqueue(new Callback<MemberIndexEntity>() {
                    @Override
                    public void onResponse(Call<MemberIndexEntity> call, Response<MemberIndexEntity> response) {
                        loadingDialog.dismiss();
                        // Retrofit gives a null body for non-2xx responses or when the body cannot
                        // be converted, so that case gets the generic error toast.
                        MemberIndexEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (entity.isSuccess()) {
                                memberInfo = entity;
                                bindMemberInfo();
                            } else {
                                ToastUtils.showShortToastSafe(entity.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberIndexEntity> call, Throwable t) {
                        // The dialog is dismissed on every outcome, so a failed request does not
                        // leave it on screen.
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Copies the fields of `memberInfo` into the views. The caller must have set `memberInfo` to a
     * non-null value first.
     */
    private void bindMemberInfo() {
        ImageLoader.setImageUrlDp(memberInfo.getAvator(), mineSdvAvator, 63, 63);
        mineTvName.setText(memberInfo.getName());
        StringBuffer sb = new StringBuffer();
        // The day count is the span from check-in to now, in days, plus one: a span of 2 days
        // shows as 3, and a check-in today shows as 1.
        sb.append("您已加入二叔")
                .append(TimeUtils.getTimeSpanByNow(memberInfo.getCheckinTime(), ConstUtils.TimeUnit.DAY) + 1)
                .append("天，赚取了")
                .append(memberInfo.getProfitAmount())
                .append("元");
        mineTvDescription.setText(sb);
        mineTvBalance.setText(String.valueOf(memberInfo.getAvailableBalance()));
        mineTvCoupon.setText(String.valueOf(memberInfo.getCouponNum()));
        mineTvOnSaleBooksNum.setText(String.valueOf(memberInfo.getOnSaleBooksNum()));
        mineTvSaledBooksNum.setText(String.valueOf(memberInfo.getSaledBooksNum()));
        mineTvBuyBooksNum.setText(String.valueOf(memberInfo.getBuyBooksNum()));
        // The three badge counts follow one rule: 0 hides the badge, and any other value shows it
        // with the number, so 5 shows "5". The visibility is set in both branches because a badge
        // hidden on one refresh may need to reappear on the next.
        int unBooksNum = memberInfo.getUnBooksNum();
        if (unBooksNum == 0)
            mineTvUnBooksNum.setVisibility(View.GONE);
        else {
            mineTvUnBooksNum.setVisibility(View.VISIBLE);
            mineTvUnBooksNum.setText(String.valueOf(unBooksNum));
        }
        int inUnionOrderNum = memberInfo.getInUnionOrderNum();
        if (inUnionOrderNum == 0)
            mineTvInUnionOrderNum.setVisibility(View.GONE);
        else {
            mineTvInUnionOrderNum.setVisibility(View.VISIBLE);
            mineTvInUnionOrderNum.setText(String.valueOf(inUnionOrderNum));
        }
        mineTvUnionOrderNum.setText(String.valueOf(memberInfo.getUnionOrderNum()));
        int inPayNewBookOrderNum = memberInfo.getInPayNewBookOrderNum();
        if (inPayNewBookOrderNum == 0)
            mineTvInPayNewBookOrderNum.setVisibility(View.GONE);
        else {
            mineTvInPayNewBookOrderNum.setVisibility(View.VISIBLE);
            mineTvInPayNewBookOrderNum.setText(String.valueOf(inPayNewBookOrderNum));
        }
        mineTvPayNewBookOrderNum.setText(String.valueOf(memberInfo.getPayNewBookOrderNum()));
        // Once WeChat is bound, both the bind row and its separator are hidden; if binding is
        // reported as off, they are shown again.
        if (memberInfo.isIsBindingWx()) {
            mineLlLine.setVisibility(View.GONE);
            mineLlBind.setVisibility(View.GONE);
        } else {
            mineLlLine.setVisibility(View.VISIBLE);
            mineLlBind.setVisibility(View.VISIBLE);
        }
    }

    public void setHideBack() {
        hideBack = true;
    }

    /**
     * These fields are package-private so the binding class in the same package can assign them
     * and clear them.
     */
    @BindView(R.id.mine_iv_back)
    ImageView mineIvBack;
    @BindView(R.id.mine_sdv_avator)
    SimpleDraweeView mineSdvAvator;
    @BindView(R.id.mine_tv_name)
    TextView mineTvName;
    @BindView(R.id.mine_tv_description)
    TextView mineTvDescription;
    @BindView(R.id.mine_tv_balance)
    TextView mineTvBalance;
    @BindView(R.id.mine_ll_balance)
    LinearLayout mineLlBalance;
    @BindView(R.id.mine_tv_coupon)
    TextView mineTvCoupon;
    @BindView(R.id.mine_ll_coupon)
    LinearLayout mineLlCoupon;
    @BindView(R.id.mine_tv_onSaleBooksNum)
    TextView mineTvOnSaleBooksNum;
    @BindView(R.id.mine_ll_onSale)
    LinearLayout mineLlOnSale;
    @BindView(R.id.mine_tv_saledBooksNum)
    TextView mineTvSaledBooksNum;
    @BindView(R.id.mine_tv_unBooksNum)
    TextView mineTvUnBooksNum;
    @BindView(R.id.mine_ll_saled)
    LinearLayout mineLlSaled;
    @BindView(R.id.mine_tv_buyBooksNum)
    TextView mineTvBuyBooksNum;
    @BindView(R.id.mine_ll_buy)
    LinearLayout mineLlBuy;
    @BindView(R.id.mine_ll_spellBook)
    LinearLayout mineLlSpellBook;
    @BindView(R.id.mine_tv_inUnionOrderNum)
    TextView mineTvInUnionOrderNum;
    @BindView(R.id.mine_tv_unionOrderNum)
    TextView mineTvUnionOrderNum;
    @BindView(R.id.mine_ll_newBook)
    LinearLayout mineLlNewBook;
    @BindView(R.id.mine_tv_inPayNewBookOrderNum)
    TextView mineTvInPayNewBookOrderNum;
    @BindView(R.id.mine_tv_payNewBookOrderNum)
    TextView mineTvPayNewBookOrderNum;
    @BindView(R.id.mine_ll_invite)
    LinearLayout mineLlInvite;
    @BindView(R.id.mine_ll_line)
    LinearLayout mineLlLine;
    @BindView(R.id.mine_ll_bind)
    LinearLayout mineLlBind;
    @BindView(R.id.mine_ll_exit)
    LinearLayout mineLlExit;
    @BindView(R.id.mine_ll_info)
    LinearLayout mineLlInfo;
    @BindView(R.id.mine_ll_address)
    LinearLayout mineLlAddress;
    @BindView(R.id.mine_ll_topics)
    LinearLayout mineLlTopics;
    @BindView(R.id.mine_ll_express)
    LinearLayout mineLlExpress;
}
