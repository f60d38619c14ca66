/*
 * Fills one "more of the same book" listing in the book details screen. It shows the seller's
 * avatar and name, the relative listing time, a one-decimal score, the cover, the title, author
 * and publisher, a quality label, the sale price and a discount label. Image paths that are not
 * full URLs get the API base prefixed before loading. The avatar goes through FrescoUtils, while
 * the cover is built as an explicit Fresco request with resize options and the view's old
 * controller.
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
import com.talvolor.usedbooks.entity.BookIndexEntity;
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

// 书籍详情中更多同款的Adapter
public class MoreBookAdapter extends BaseRecyclerViewAdapter<BookIndexEntity.SameBooksBean> {


    public MoreBookAdapter(Context context, List<BookIndexEntity.SameBooksBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, BookIndexEntity.SameBooksBean item, int position) {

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

        // 头像
        String memberAvator = item.getMemberAvator();
        // Full URLs are loaded as given. Anything else, such as a relative path like
        // "upload/a.jpg", is prefixed with the API base.
        if (RegexUtils.isURL(memberAvator)) {
            FrescoUtils.loadImage(memberAvator, more_sdv_avatar);
        } else {
            FrescoUtils.loadImage("https://www.bookstore.example/api/" + memberAvator, more_sdv_avatar);
        }

        // 卖书的人姓名
        more_tv_name.setText(item.getMemberName());

        // 时间
        String checkinTime = item.getCheckinTime();
        String time = TimeUtils.getFriendlyTimeSpanByNow(checkinTime);
        more_tv_time.setText(time);

        // 评分
        DecimalFormat df = new DecimalFormat("0.0");
        double score = item.getScore();
        String s = df.format(score);
        more_tv_score.setText(new StringBuffer().append("综合：").append(s).append("分"));

        // 书籍图片
        String iconUrl = item.getIconUrl();
        // The cover uses the same rule as the avatar: only values that fail the URL check are
        // prefixed.
        if (!RegexUtils.isURL(iconUrl)) {
            iconUrl = "https://www.bookstore.example/api/" + iconUrl;
        }
        // ResizeOptions ask Fresco to downsample the decoded cover toward 285 by 405 pixels rather
        // than decode it at full size.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(iconUrl))
                .setResizeOptions(new ResizeOptions(285, 405))
                .build();
        // Passing the old controller lets Fresco reuse the recycled view's controller instead of
        // allocating a new one for each bind.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(more_sdv_icon.getController())
                .setImageRequest(request)
                .build();
        more_sdv_icon.setController(controller);

        more_tv_title.setText(item.getTitle());
        more_tv_author.setText(item.getAuthor());
        more_tv_publisher.setText(item.getPublisher());
        more_tv_quality.setText(PhoneUtil.getQuality(item.getQuality()));
        // The price is appended as its raw numeric value after the yuan sign, with no formatting.
        more_tv_salePrice.setText(new StringBuffer().append("¥ ").append(item.getSalePrice()));
        // 判断原价售价
        if (item.getSalePrice() > item.getOriginalPrice()) {
            more_tv_discount.setVisibility(View.GONE);
        } else {
            more_tv_discount.setVisibility(View.VISIBLE);
            more_tv_discount.setText(PhoneUtil.getDiscount(item.getSalePrice(), item.getOriginalPrice()));
        }

    }
}
