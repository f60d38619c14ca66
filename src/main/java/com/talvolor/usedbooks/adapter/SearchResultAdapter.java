/*
 * Binds one book search result: seller avatar and name, a relative post time, a one-decimal score,
 * a cover image, book details, the sale price and an optional discount label. Image paths that are
 * not full URLs are prefixed with a fixed server base before loading, so the backend may return
 * either form. The cover goes through a Fresco request with a resize hint, while the avatar is
 * loaded through FrescoUtils. Quality and discount text come from PhoneUtil.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.BooksSearchEntity;
import com.talvolor.usedbooks.utils.FrescoUtils;
import com.talvolor.usedbooks.utils.PhoneUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.DecimalFormat;
import java.util.List;

public class SearchResultAdapter extends BaseRecyclerViewAdapter<BooksSearchEntity.BookSearchListBean> {

    public SearchResultAdapter(Context context, List<BooksSearchEntity.BookSearchListBean> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, BooksSearchEntity.BookSearchListBean bookSearchListBean, int position) {
        SimpleDraweeView more_sdv_avatar = (SimpleDraweeView) holder.getView(R.id.more_sdv_avatar);
        SimpleDraweeView more_sdv_icon = (SimpleDraweeView) holder.getView(R.id.more_sdv_icon);
        TextView more_tv_name = (TextView) holder.getView(R.id.more_tv_name);
        TextView more_tv_time = (TextView) holder.getView(R.id.more_tv_time);
        TextView more_tv_score = (TextView) holder.getView(R.id.more_tv_score);
        TextView more_tv_title = (TextView) holder.getView(R.id.more_tv_title);
        TextView more_tv_author = (TextView) holder.getView(R.id.more_tv_author);
        TextView more_tv_publisher = (TextView) holder.getView(R.id.more_tv_publisher);
        TextView more_tv_quality = (TextView) holder.getView(R.id.more_tv_quality);
        TextView more_tv_salePrice = (TextView) holder.getView(R.id.more_tv_salePrice);
        TextView more_tv_discount = (TextView) holder.getView(R.id.more_tv_discount);
        //头像
        String memberAvator = bookSearchListBean.getMemberAvator();
        // RegexUtils.isURL decides whether the value is already absolute; otherwise it is treated
        // as a path under the server base.
        if (RegexUtils.isURL(memberAvator)) {
            FrescoUtils.loadImage(memberAvator, more_sdv_avatar);
        } else {
            FrescoUtils.loadImage("https://books.example/ershuapi/" + memberAvator, more_sdv_avatar);
        }
        //昵称
        more_tv_name.setText(bookSearchListBean.getMemberName());
        //发布时间
        String checkinTime = bookSearchListBean.getCheckinTime();
        // The check-in time string is turned into a span relative to now by the utility library,
        // so the text reflects the moment of binding and is not refreshed later.
        String friendlyTime = TimeUtils.getFriendlyTimeSpanByNow(checkinTime);
        more_tv_time.setText(friendlyTime);
        //综合评分
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Produces text such as "综合：4.0分" from the label, the formatted score and the unit.
        more_tv_score.setText(new StringBuffer().append("综合：").append(decimalFormat.format(bookSearchListBean.getScore())).append("分"));
        //图标
        String iconUrl = bookSearchListBean.getIconUrl();
        // Same rule as the avatar: a relative cover path becomes an absolute URL before Uri.parse.
        if (!RegexUtils.isURL(iconUrl)) {
            iconUrl = "https://books.example/ershuapi/" + iconUrl;
        }
        // The 285 by 405 resize hint makes Fresco decode the cover near that size rather than at
        // full resolution.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                .setResizeOptions(new ResizeOptions(285, 405))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(more_sdv_icon.getController())
                .setImageRequest(request)
                .build();
        more_sdv_icon.setController(controller);
        //标题
        more_tv_title.setText(bookSearchListBean.getTitle());
        //作者
        more_tv_author.setText(bookSearchListBean.getAuthor());
        //出版社
        more_tv_publisher.setText(bookSearchListBean.getPublisher());
        //成色
        more_tv_quality.setText(PhoneUtil.getQuality(bookSearchListBean.getQuality()));
        //出售价
        more_tv_salePrice.setText(new StringBuffer().append("¥ ").append(bookSearchListBean.getSalePrice()));
        //折扣
        if (bookSearchListBean.getSalePrice() > bookSearchListBean.getPrice()) {
            more_tv_discount.setVisibility(View.GONE);
        } else {
            more_tv_discount.setVisibility(View.VISIBLE);
            more_tv_discount.setText(PhoneUtil.getDiscount(bookSearchListBean.getSalePrice(), bookSearchListBean.getPrice()));
        }
    }
}
