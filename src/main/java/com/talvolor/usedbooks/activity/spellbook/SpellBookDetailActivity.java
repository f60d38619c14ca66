/*
 * Shows a book's details, prices, notices and a list of member entries fetched from the server for
 * the book id passed in the intent, and sends taps on to other screens. Each time the activity
 * resumes, loadDetail posts the token and book id as JSON; on success it stores the response in
 * bookDetail and redraws the screen through showBookDetail. The click handlers read bookDetail, so
 * they do nothing until a first load has succeeded. The label that showBookDetail writes on the
 * spell button is also the key that the button's click handler switches on. The member-list
 * callback shares orderId with the confirm dialog, whose cancel action opens that order.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.UnionMemberAdapter;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.listener.OnDialogActionListener;
import com.talvolor.usedbooks.listener.OnScrollListener;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.util.ChatHelper;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.entity.UnionBookInfoEntity;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.ui.ConfirmDialog;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpellBookDetailActivity extends BaseActivity {

    @BindView(R.id.detail_iv_back)
    ImageView detailIvBack;
    @BindView(R.id.detail_sdv_icon)
    SimpleDraweeView detailSdvIcon;
    @BindView(R.id.detail_tv_title)
    TextView detailTvTitle;
    @BindView(R.id.detail_tv_author)
    TextView detailTvAuthor;
    @BindView(R.id.detail_tv_publisher)
    TextView detailTvPublisher;
    @BindView(R.id.detail_tv_salePrice)
    TextView detailTvSalePrice;
    @BindView(R.id.detail_tv_price)
    TextView detailTvPrice;
    @BindView(R.id.detail_ll_intro)
    LinearLayout detailLlIntro;
    @BindView(R.id.detail_tv_summary)
    TextView detailTvSummary;
    @BindView(R.id.detail_iv_retract)
    ImageView detailIvRetract;
    @BindView(R.id.detail_iv_stretch)
    ImageView detailIvStretch;
    @BindView(R.id.detail_tv_body)
    TextView detailTvBody;
    @BindView(R.id.detail_rv_body)
    RecyclerView detailRvBody;
    @BindView(R.id.detail_tv_hintOne)
    TextView detailTvHintOne;
    @BindView(R.id.detail_tv_hintTwo)
    TextView detailTvHintTwo;
    @BindView(R.id.detail_tv_hintThree)
    TextView detailTvHintThree;
    @BindView(R.id.detail_tv_hintFour)
    TextView detailTvHintFour;
    @BindView(R.id.detail_btn_buy)
    Button detailBtnBuy;
    @BindView(R.id.detail_btn_spell)
    Button detailBtnSpell;

    /**
     * Starts with no items and is refilled with the member list on each successful load; its item
     * positions drive the listener callbacks below.
     */
    private UnionMemberAdapter adapter;
    private LoadingDialog loadingDialog;
    private ConfirmDialog confirmDialog;
    private Context context;
    /**
     * bookId comes from the intent and keys every load; orderId is written by the member-list
     * callback just before the confirm dialog opens, and is read by the dialog's cancel action.
     */
    private String bookId, orderId;

    /**
     * Null until the first successful load; the buy and spell buttons check it. The member
     * callbacks can only fire once it is set, because the adapter gets items only from
     * showBookDetail.
     */
    private UnionBookInfoEntity bookDetail;

    @Override
    protected void initData() {
        // Must run before initView, which builds the dialogs and the adapter with this context.
        context = this;
        // Sent as UnionSaleBookId in every detail request.
        bookId = getIntent().getStringExtra("unionSaleBookId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_spell_book_detail);
        ButterKnife.bind(this);
        // loadDetail, run from onResume, shows loadingDialog, so the dialogs have to exist before
        // the first resume.
        initDialogs();

        detailIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpellBookDetailActivity.this.finish();
            }
        });

        // Retract and stretch toggle the intro block and keep the stretch icon visible only while
        // the intro is hidden; showBookDetail sets the same pair after each load.
        detailIvRetract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailLlIntro.setVisibility(View.GONE);
                detailIvStretch.setVisibility(View.VISIBLE);
            }
        });
        detailIvStretch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailLlIntro.setVisibility(View.VISIBLE);
                detailIvStretch.setVisibility(View.GONE);
            }
        });

        detailRvBody.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new UnionMemberAdapter(context, null, R.layout.item_rv_spell_body);
        detailRvBody.setAdapter(adapter);
        // The adapter reports taps through onScrollUp and onScrollDown with an item position; the
        // first opens that member's seller page, and the second chooses between the user's own
        // order, joining, and a prompt.
        adapter.setListener(new OnScrollListener() {
            @Override
            public void onScrollUp(int position) {
                Intent intent = new Intent(context, SellerPageActivity.class);
                intent.putExtra("sellMemberId", adapter.getItem(position).getMemberId());
                startActivity(intent);
            }

            @Override
            public void onScrollDown(int position) {
                // Nothing happens unless ChatHelper.checkLogin returns true. An entry marked
                // isSelf opens OpenGroupSucceedActivity, a joinable one opens
                // SpellBookJoinActivity, and any other entry asks first through the confirm
                // dialog.
                if (ChatHelper.checkLogin(context)) {
                    UnionBookInfoEntity.UnionMembersBean bean = adapter.getItem(position);
                    if (bean.isIsSelf()) {
                        Intent intent = new Intent(context, OpenGroupSucceedActivity.class);
                        intent.putExtra("unionSaleOrderId", bean.getUnionSaleOrderId());
                        startActivity(intent);
                    } else {
                        if (bean.isCanJoin()) {
                            Intent intent = new Intent(context, SpellBookJoinActivity.class);
                            intent.putExtra("unionSaleOrderId", bean.getUnionSaleOrderId());
                            startActivity(intent);
                        } else {
                            // Stored for the dialog's cancel action, which opens this order;
                            // bookDetail is non-null here because the list only has items after a
                            // successful load.
                            orderId = bean.getUnionSaleOrderId();
                            confirmDialog.setMessage("您已参加了<" + bean.getName() + ">对《" + bookDetail.getBookInfo().getTitle() + "》的拼团，是否查看拼团详细");
                            confirmDialog.show();
                        }
                    }
                }
            }
        });

        detailBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the book id taken from the loaded response rather than the intent's
                // bookId.
                if (bookDetail != null && ChatHelper.checkLogin(context)) {
                    Intent intent = new Intent(context, NewBookConfirmActivity.class);
                    intent.putExtra("unionSaleBookId", bookDetail.getBookInfo().getUnionSaleBookId());
                    startActivity(intent);
                }
            }
        });
        detailBtnSpell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookDetail != null && ChatHelper.checkLogin(context)) {
                    // The label set in showBookDetail selects the action, so any label change
                    // there must be matched in these cases; a label with no matching case does
                    // nothing.
                    String text = detailBtnSpell.getText().toString();
                    UnionBookInfoEntity.BookInfoBean bookInfo = bookDetail.getBookInfo();
                    switch (text) {
                        case "发起拼书":
                            Intent intent1 = new Intent(context, SpellBookInitiateActivity.class);
                            intent1.putExtra("unionSaleBookId", bookInfo.getUnionSaleBookId());
                            intent1.putExtra("salePrice", bookInfo.getSalePrice());
                            startActivity(intent1);
                            break;
                        // Same target and extras as the previous case; only the label differs,
                        // depending on whether members already exist.
                        case "发起新的拼书":
                            Intent intent2 = new Intent(context, SpellBookInitiateActivity.class);
                            intent2.putExtra("unionSaleBookId", bookInfo.getUnionSaleBookId());
                            intent2.putExtra("salePrice", bookInfo.getSalePrice());
                            startActivity(intent2);
                            break;
                        case "查看开团详细":
                            Intent intent3 = new Intent(context, SpellBookOrderDetailActivity.class);
                            // Uses the current order id from the response, the same one
                            // showBookDetail checked when it chose this label.
                            intent3.putExtra("unionSaleOrderId", bookDetail.getCurrentUnionSaleOrderId());
                            startActivity(intent3);
                            break;

                    }
                }
            }
        });

    }

    private void initDialogs() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
        confirmDialog = new ConfirmDialog(context, "提示", "您已参加了", "我知道了", "确认查看");
        // onConfirm only closes the dialog, while onCancel also opens the order detail for
        // orderId; the button texts are passed to the constructor above.
        confirmDialog.setOnDialogActionListener(new OnDialogActionListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
                Intent intent = new Intent(context, SpellBookOrderDetailActivity.class);
                intent.putExtra("unionSaleOrderId", orderId);
                startActivity(intent);
            }
        });
    }

    /**
     * Loading is done from onResume instead, which refetches the detail each time the screen comes
     * back to the front, for example after returning from a join or order screen.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDetail();
    }

    private void loadDetail() {
        loadingDialog.show();
        // Token is read from the shared UsedBooksApplication.userInfo, which must already be set
        // when this screen resumes.
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.userInfo.getToken());
        params.put("UnionSaleBookId", bookId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient.getInstance().createHttpsService().fetchUnionBookInfo(body).enqueue(new Callback<UnionBookInfoEntity>() {
            @Override
            public void onResponse(Call<UnionBookInfoEntity> call, Response<UnionBookInfoEntity> response) {
                // The loading dialog is closed first on every path, so no outcome leaves it
                // showing.
                loadingDialog.dismiss();
                UnionBookInfoEntity result = response.body();
                // A null body, as Retrofit gives for non-2xx responses, gets the same generic
                // toast as a network failure.
                if (result == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                if (result.isSuccess()) {
                    // Only a successful result replaces bookDetail; on a server error the previous
                    // detail and screen stay as they were.
                    bookDetail = result;
                    showBookDetail();
                } else {
                    ToastUtils.showShortToastSafe(result.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<UnionBookInfoEntity> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Redraws every field from bookDetail and is called only after bookDetail has been set.
     */
    private void showBookDetail() {
        UnionBookInfoEntity.BookInfoBean bookInfo = bookDetail.getBookInfo();
        List<String> notices = bookDetail.getNotices();

        ImageLoader.setImageUrlDp(bookInfo.getIconUrl(), detailSdvIcon, 108, 153);
        detailTvTitle.setText(bookInfo.getTitle());
        detailTvAuthor.setText(bookInfo.getAuthor());
        detailTvPublisher.setText(bookInfo.getPublisher());

        // Prices are appended as returned, so a salePrice of 25.5 shows as ¥ 25.5.
        detailTvSalePrice.setText(new StringBuffer().append("¥ ").append(bookInfo.getSalePrice()));
        detailTvPrice.setText(new StringBuffer().append("¥ ").append(bookInfo.getPrice()));

        // Indents each line after a line break by four spaces, so a summary of a, newline, b shows
        // b on a line that starts with four spaces.
        String replace = bookInfo.getSummary().replace("\n", "\n    ");
        detailTvSummary.setText(replace);

        // Reads the first four notices by index, so the response must carry at least four of them.
        detailTvHintOne.setText(notices.get(0));
        detailTvHintTwo.setText(notices.get(1));
        detailTvHintThree.setText(notices.get(2));
        detailTvHintFour.setText(notices.get(3));

        List<UnionBookInfoEntity.UnionMembersBean> unionMembers = bookDetail.getUnionMembers();
        // The items are replaced before the visibility check, so the adapter matches the latest
        // response even when no members come back.
        adapter.replaceItems(unionMembers);
        // With members, the list shows and the intro starts collapsed; without members, the list
        // is hidden and the intro is shown with no stretch icon.
        if (unionMembers != null && unionMembers.size() > 0) {
            detailTvBody.setVisibility(View.VISIBLE);
            detailRvBody.setVisibility(View.VISIBLE);
            detailLlIntro.setVisibility(View.GONE);
            detailIvStretch.setVisibility(View.VISIBLE);
        } else {
            detailTvBody.setVisibility(View.GONE);
            detailRvBody.setVisibility(View.GONE);
            detailLlIntro.setVisibility(View.VISIBLE);
            detailIvStretch.setVisibility(View.GONE);
        }

        detailBtnBuy.setText(new StringBuffer().append("单独购买 ¥ ").append(bookInfo.getSalePrice()));

        // The view-order label needs both isCanCreate false and a current order id other than the
        // fixed all-zero id; otherwise the label depends only on whether any members exist.
        String currentUnionSaleOrderId = bookDetail.getCurrentUnionSaleOrderId();
        if (!bookDetail.isCanCreate() && !currentUnionSaleOrderId.equals("00000000-0000-0000-0000-000000000000")) {
            detailBtnSpell.setText("查看开团详细");
        } else {
            if (unionMembers != null && unionMembers.size() > 0) {
                detailBtnSpell.setText("发起新的拼书");
            } else {
                detailBtnSpell.setText("发起拼书");
            }
        }

    }
}
