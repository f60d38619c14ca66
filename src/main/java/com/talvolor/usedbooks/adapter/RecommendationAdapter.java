/*
 * Binds the recommendation replies under a book request. Each row shows the replier's avatar, name
 * and time, a photo-count indicator, a like icon with its count and the reply text. A horizontal
 * strip of recommended books comes from a nested RequestRecommendAdapter, and tapping a book opens
 * BookDetailsActivity with that book's id. Taps on the picture icon and the like icon go, with the
 * row position, to the OnDragListener from setListener as onDragStart and onDragEnd.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookRequestAllEntity;
import com.talvolor.usedbooks.entity.BookRequestInfoEntity;
import com.talvolor.usedbooks.listener.OnDragListener;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendationAdapter extends BaseRecyclerAdapter<BookRequestInfoEntity.BookRequestBean
		.RecommendationsBean> {

	/**
	 * Used for the nested list's layout manager and adapter, and to start the book details
	 * activity.
	 */
	private Context context;

	public RecommendationAdapter(Context context, List<BookRequestInfoEntity.BookRequestBean.RecommendationsBean>
			datas, int layoutId) {
		super(context, datas, layoutId);

		this.context = context;
	}

	@Override
	public void bindItem(CachedViewHolder helper, final BookRequestInfoEntity.BookRequestBean
			.RecommendationsBean recommendation, final int position) {
		SimpleDraweeView sdvAvatar = helper.getView(R.id.sdv_avatar);
		TextView mTvName = helper.getView(R.id.tv_name);
		TextView mTvTime = helper.getView(R.id.tv_time);
		ImageView mIvPicture = helper.getView(R.id.iv_picture);
		TextView mTvPictureNum = helper.getView(R.id.tv_pictureNum);
		ImageView mIvFabulous = helper.getView(R.id.iv_fabulous);
		TextView mTvFabulousNum = helper.getView(R.id.tv_fabulousNum);
		TextView mTvContent = helper.getView(R.id.tv_content);
		RecyclerView mRvPhotos = helper.getView(R.id.rv_photos);

		ImageLoader.setImageUrlDp(recommendation.getMemberAvator(), sdvAvatar, 37, 37);
		mTvName.setText(recommendation.getMemberName());
		mTvTime.setText(CommonUtils.formatRelativeTime(recommendation.getCheckintime()));

		// The picture icon and count appear only for a non-null, non-empty list, so three photos
		// show the count 3. Null and empty lists both hide them, and both branches set visibility
		// because rows are reused.
		List<BookRequestAllEntity.BookRequestsBean.PhotosBean> photoBeanList = recommendation.getPhotos();
		if (photoBeanList != null && photoBeanList.size() > 0) {
			mIvPicture.setVisibility(View.VISIBLE);
			mTvPictureNum.setVisibility(View.VISIBLE);
			mTvPictureNum.setText(String.valueOf(photoBeanList.size()));
		} else {
			mIvPicture.setVisibility(View.GONE);
			mTvPictureNum.setVisibility(View.GONE);
		}

		// The liked state switches both the icon image and the count color. The count text itself
		// is set whatever the state.
		if (recommendation.isIsLike()) {
			mIvFabulous.setImageResource(R.mipmap.fabulous2);
			mTvFabulousNum.setTextColor(Color.parseColor("#f93b3b"));
		} else {
			mIvFabulous.setImageResource(R.mipmap.fabulous);
			mTvFabulousNum.setTextColor(Color.parseColor("#939393"));
		}
		mTvFabulousNum.setText(String.valueOf(recommendation.getLikesNum()));

		mTvContent.setText(recommendation.getContent());

		// A fresh FullyLinearLayoutManager and adapter are created on each bind, so a reused row
		// lists only the current reply's recommended books.
		mRvPhotos.setLayoutManager(new FullyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
		final RequestRecommendAdapter requestRecommendAdapter = new RequestRecommendAdapter(context, recommendation
				.getRecommendBooks(), R.layout.item_rv_recommendation_book);
		mRvPhotos.setAdapter(requestRecommendAdapter);
		// Here position is the inner list's index, so getItem resolves the tapped recommended book
		// rather than the outer reply.
		requestRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Intent intent = new Intent(context, BookDetailsActivity.class);
				intent.putExtra("bookId", requestRecommendAdapter.getItem(position).getBookId());
				context.startActivity(intent);
			}
		});

		// Both icon handlers use the outer row position captured at bind and call listener without
		// a check. setListener must therefore be called before these icons can be tapped.
		mIvPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDragStart(position);//打开
			}
		});

		mIvFabulous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDragEnd(position);//点赞
			}
		});
	}

	/**
	 * Set through setListener; it receives only row positions, never the beans themselves.
	 */
	private OnDragListener listener;

	public void setListener(OnDragListener listener) {
		this.listener = listener;
	}
}
