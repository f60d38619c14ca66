/*
 * Binds the seven views of the recommendation screen to the fields of RequestBookRecommendActivity
 * by id, and clears them on unbind. Each lookup uses findRequiredViewAsType, which fails with an
 * error naming the field when the view is missing from source or has a different type. The binding
 * keeps the target so that unbind can find the fields later.
 */
package com.talvolor.usedbooks.activity.requestbook;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class RequestBookRecommendActivity_ViewBinding<T extends RequestBookRecommendActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RequestBookRecommendActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.recommendIvBack = Utils.findRequiredViewAsType(source, R.id.recommend_iv_back, "field \'recommendIvBack\'", ImageView.class);
        target.recommendLlSearch = Utils.findRequiredViewAsType(source, R.id.recommend_ll_search, "field \'recommendLlSearch\'", LinearLayout.class);
        target.recommendIvSearch = Utils.findRequiredViewAsType(source, R.id.recommend_iv_search, "field \'recommendIvSearch\'", ImageView.class);
        target.recommendEtSearch = Utils.findRequiredViewAsType(source, R.id.recommend_et_search, "field \'recommendEtSearch\'", EditText.class);
        target.recommendTvCancel = Utils.findRequiredViewAsType(source, R.id.recommend_tv_cancel, "field \'recommendTvCancel\'", TextView.class);
        target.recommendRv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field \'recommendRv\'", RecyclerView.class);
        target.recommendRlNull = Utils.findRequiredViewAsType(source, R.id.recommend_rl_null, "field \'recommendRlNull\'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.recommendIvBack = null;
        target.recommendLlSearch = null;
        target.recommendIvSearch = null;
        target.recommendEtSearch = null;
        target.recommendTvCancel = null;
        target.recommendRv = null;
        target.recommendRlNull = null;
        this.target = null;
    }
}
