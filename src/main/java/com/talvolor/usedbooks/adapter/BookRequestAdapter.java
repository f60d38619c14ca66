/*
 * Binds book-request list rows. Each row shows the requester's avatar, name and relative post
 * time, the request text, and the answer and recommendation counts. Below them is a horizontal
 * strip of the request's photos, fed by a nested RequestPhotoAdapter, and tapping any photo opens
 * RequestBookDetailActivity for that request. The mode passed to the constructor picks which
 * header parts appear. In mode 2 the more icon hands the row position to the OnRefreshListener
 * given through setListener.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.requestbook.RequestBookDetailActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookRequestAllEntity;
import com.talvolor.usedbooks.listener.OnRefreshListener;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BookRequestAdapter extends BaseRecyclerAdapter<BookRequestAllEntity.BookRequestsBean> {

    /**
     * Held for building the nested photo list's layout manager and adapter, and for starting the
     * detail activity from the click handler.
     */
    private Context context;

    /**
     * Fixed at construction and read on every bind to choose the row variant. Modes 1 and 3 show
     * the member block, and mode 2 shows the answer time and more icon. Any other value sets none
     * of these three views.
     */
    private int mode;

    public BookRequestAdapter(Context context, List<BookRequestAllEntity.BookRequestsBean> datas, int layoutId,
                              int mode) {
        super(context, datas, layoutId);

        this.context = context;

        this.mode = mode;
    }

    @Override
    public void bindItem(CachedViewHolder helper, final BookRequestAllEntity.BookRequestsBean bookRequest, final int position) {
        LinearLayout mLlMember = helper.getView(R.id.ll_member);
        SimpleDraweeView mSdvAvatar = helper.getView(R.id.sdv_avatar);
        TextView mTvName = helper.getView(R.id.tv_name);
        TextView mTvTime = helper.getView(R.id.tv_time);
        TextView mTvContent = helper.getView(R.id.tv_content);
        TextView mTvAnswerNum = helper.getView(R.id.tv_answerNum);
        TextView mTvRecommendBookNum = helper.getView(R.id.tv_recommendBookNum);
        TextView mTvTimeAnswer = helper.getView(R.id.tv_timeAnswer);
        ImageView mIvMore = helper.getView(R.id.iv_more);
        RecyclerView mRvPhotos = helper.getView(R.id.rv_photos);

        //公共内容

        ImageLoader.setImageUrlDp(bookRequest.getMemberAvator(), mSdvAvatar, 37, 37);
        mTvName.setText(bookRequest.getMemberName());
        mTvTime.setText(CommonUtils.formatRelativeTime(bookRequest.getCheckintime()));
        mTvContent.setText(bookRequest.getContent());

        mTvAnswerNum.setText(bookRequest.getAnswerNum() + "个回答");
        mTvRecommendBookNum.setText(bookRequest.getRecommendBookNum() + "本推荐书");

        // A new horizontal layout manager and photo adapter are made on every bind, so a reused
        // row always lists the photos of the request it is now bound to.
        mRvPhotos.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        final List<BookRequestAllEntity.BookRequestsBean.PhotosBean> photos = bookRequest.getPhotos();
        final RequestPhotoAdapter requestPhotoAdapter = new RequestPhotoAdapter(context, photos,
                R.layout.item_rv_request_book_photo);
        mRvPhotos.setAdapter(requestPhotoAdapter);
        // Whichever photo is tapped, the click opens the detail screen for the whole request,
        // passing its id under the bookRequestId extra. The inner position argument is not read.
        requestPhotoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, RequestBookDetailActivity.class);
                intent.putExtra("bookRequestId", bookRequest.getBookRequestId());
                context.startActivity(intent);
            }
        });

        // The cast requires tv_content's parent to be a LinearLayout. Margins are set in both
        // branches because row views are reused. With photos all four sides get 15 dp (30 px at
        // density 2); without photos the bottom margin is 0, so no gap is left under the text.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvContent.getLayoutParams();
        if (photos != null && photos.size() > 0) {
            layoutParams.setMargins(SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px
                    (15));
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15), 0);
        }
        mTvContent.setLayoutParams(layoutParams);

        //设置个性化内容
        switch (mode) {
            // Modes 1 and 3 set identical visibilities: member header shown, answer time and more
            // icon hidden.
            case 1:
                mLlMember.setVisibility(View.VISIBLE);
                mTvTimeAnswer.setVisibility(View.GONE);
                mIvMore.setVisibility(View.GONE);
                break;

            // Mode 2 hides the member header and shows the same formatted check-in time in
            // tv_timeAnswer instead.
            case 2:
                mLlMember.setVisibility(View.GONE);
                mTvTimeAnswer.setVisibility(View.VISIBLE);
                mTvTimeAnswer.setText(CommonUtils.formatRelativeTime(bookRequest.getCheckintime()));

                mIvMore.setVisibility(View.VISIBLE);
                // The click reports the adapter position captured at bind time. setListener must
                // have been called before the icon is tapped, since listener is read here without
                // a check.
                mIvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRefresh(position);
                    }
                });
                break;

            case 3:
                mLlMember.setVisibility(View.VISIBLE);
                mTvTimeAnswer.setVisibility(View.GONE);
                mIvMore.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Supplied through setListener; only mode 2 rows read it.
     */
    private OnRefreshListener listener;

    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }
}
