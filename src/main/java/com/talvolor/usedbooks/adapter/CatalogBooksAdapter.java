/*
 * Fills one book card in a catalog listing with cover, title, sale price, an optional discount
 * badge and an optional status badge. The discount badge appears only when the sale price is not
 * above the list price, and its text comes from CommonUtils.getDiscountLabel. The status badge
 * image is chosen from the numeric status and is hidden for any value without its own image.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BooksCatalogBooksEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 分类书籍列表
 */
public class CatalogBooksAdapter extends BaseRecyclerAdapter<BooksCatalogBooksEntity.AllCatalogBooksBean> {
	public CatalogBooksAdapter(Context context, List<BooksCatalogBooksEntity.AllCatalogBooksBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	/**
	 * 填充书籍展示数据组件
	 *
	 * @param holder   缓存书籍展示数据
	 * @param bean     书籍展示数据
	 * @param position 书籍展示数据索引下标
	 */
	@Override
	public void bindItem(CachedViewHolder holder, BooksCatalogBooksEntity.AllCatalogBooksBean bean, int position) {
		SimpleDraweeView iconURL = (SimpleDraweeView) holder.getView(R.id.home_sdv_icon);//书籍封面地址
		TextView title = (TextView) holder.getView(R.id.home_tv_title);//书籍名称
		TextView salePrice = (TextView) holder.getView(R.id.home_tv_salePrice);//售价
		TextView discount = (TextView) holder.getView(R.id.home_tv_discount);//折扣
		ImageView status = (ImageView) holder.getView(R.id.home_iv_status);//状态

		//封面地址
		ImageLoader.setImageUrlDp(bean.getIconUrl(), iconURL, 95, 135);
		//书籍名称
		title.setText(bean.getTitle());
		//售价
		double dSalePrice = bean.getSalePrice();//售价
		// The price is appended as a raw double, so 12.5 shows "¥ 12.5" and 12 shows "¥ 12.0".
		salePrice.setText(new StringBuffer().append("¥ ").append(dSalePrice));
		//折扣
		double dPrice = bean.getPrice();//原价
		// Equal prices still show the badge, e.g. sale price 20 and list price 20 both go to
		// getDiscountLabel.
		if (dSalePrice > dPrice) {
			discount.setVisibility(View.GONE);
		} else {
			discount.setVisibility(View.VISIBLE);
			discount.setText(CommonUtils.getDiscountLabel(dSalePrice, dPrice));
		}

		// Statuses 2 to 5 each map to their own badge image; every other value, 0 and 1 among
		// them, hides the badge, so a recycled view drops an old one.
		switch (bean.getStatus()) {
			case 2:
				status.setVisibility(View.VISIBLE);
				status.setImageResource(R.mipmap.seller_booking);
				break;
			case 3:
				status.setVisibility(View.VISIBLE);
				status.setImageResource(R.mipmap.seller_selled);
				break;
			case 4:
				status.setVisibility(View.VISIBLE);
				status.setImageResource(R.mipmap.seller_nosell);
				break;
			case 5:
				status.setVisibility(View.VISIBLE);
				status.setImageResource(R.mipmap.book_presale);
				break;
			default:
				status.setVisibility(View.GONE);
				break;
		}
	}
}
