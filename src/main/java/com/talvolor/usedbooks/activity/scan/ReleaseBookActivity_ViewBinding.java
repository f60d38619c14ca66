/*
 * Connects the views of a ReleaseBookActivity layout to fields on that activity and later
 * disconnects them. The constructor finds each view by id under the given root, casts it to the
 * field's declared type and stores it directly into the target's field. unbind sets the same
 * eighteen fields back to null and drops the target reference. The constructor must run before
 * unbind, and each instance can be unbound only once, because a second call finds the target
 * already null and throws.
 */
package com.talvolor.usedbooks.activity.scan;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ReleaseBookActivity_ViewBinding<T extends ReleaseBookActivity> implements Unbinder {

    /**
     * Activity whose fields were filled. It is null once unbind has run, and unbind relies on that
     * to detect a repeated call.
     */
    protected T target;

    /**
     * Must be called with a root view that contains every listed id. After it returns, all
     * eighteen fields on the target are non-null.
     */
    @UiThread
    public ReleaseBookActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or if the view cannot be
        // cast to the given class. The quoted description names the field in that error, so a
        // layout mismatch surfaces here rather than as a later NullPointerException.
        target.releaseRv = Utils.findRequiredViewAsType(source, R.id.release_rv, "field 'releaseRv'", RecyclerView.class);
        target.releaseEt = Utils.findRequiredViewAsType(source, R.id.release_et, "field 'releaseEt'", EditText.class);
        target.releaseIvBack = Utils.findRequiredViewAsType(source, R.id.release_iv_back, "field 'releaseIvBack'", ImageView.class);
        target.releaseSdvIcon = Utils.findRequiredViewAsType(source, R.id.release_sdv_icon, "field 'releaseSdvIcon'", SimpleDraweeView.class);
        target.releaseTvTitle = Utils.findRequiredViewAsType(source, R.id.release_tv_title, "field 'releaseTvTitle'", TextView.class);
        target.releaseTvAuthor = Utils.findRequiredViewAsType(source, R.id.release_tv_author, "field 'releaseTvAuthor'", TextView.class);
        target.releaseTvPublisher = Utils.findRequiredViewAsType(source, R.id.release_tv_publisher, "field 'releaseTvPublisher'", TextView.class);
        target.releaseLlCity = Utils.findRequiredViewAsType(source, R.id.release_ll_city, "field 'releaseLlCity'", LinearLayout.class);
        target.releaseTvCity = Utils.findRequiredViewAsType(source, R.id.release_tv_city, "field 'releaseTvCity'", TextView.class);
        target.releaseLlCategory = Utils.findRequiredViewAsType(source, R.id.release_ll_category, "field 'releaseLlCategory'", LinearLayout.class);
        target.releaseTvCategory = Utils.findRequiredViewAsType(source, R.id.release_tv_category, "field 'releaseTvCategory'", TextView.class);
        target.releaseEtPrice = Utils.findRequiredViewAsType(source, R.id.release_et_price, "field 'releaseEtPrice'", EditText.class);
        target.releaseEtSalePrice = Utils.findRequiredViewAsType(source, R.id.release_et_salePrice, "field 'releaseEtSalePrice'", EditText.class);
        target.releaseLlBuyTime = Utils.findRequiredViewAsType(source, R.id.release_ll_buyTime, "field 'releaseLlBuyTime'", LinearLayout.class);
        target.releaseTvBuyTime = Utils.findRequiredViewAsType(source, R.id.release_tv_buyTime, "field 'releaseTvBuyTime'", TextView.class);
        target.releaseLlNew = Utils.findRequiredViewAsType(source, R.id.release_ll_new, "field 'releaseLlNew'", LinearLayout.class);
        target.releaseTvNew = Utils.findRequiredViewAsType(source, R.id.release_tv_new, "field 'releaseTvNew'", TextView.class);
        target.releaseBtn = Utils.findRequiredViewAsType(source, R.id.release_btn, "field 'releaseBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind. Without it, the next line would dereference a null
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every view field releases the activity's references to the layout's views.
        target.releaseRv = null;
        target.releaseEt = null;
        target.releaseIvBack = null;
        target.releaseSdvIcon = null;
        target.releaseTvTitle = null;
        target.releaseTvAuthor = null;
        target.releaseTvPublisher = null;
        target.releaseLlCity = null;
        target.releaseTvCity = null;
        target.releaseLlCategory = null;
        target.releaseTvCategory = null;
        target.releaseEtPrice = null;
        target.releaseEtSalePrice = null;
        target.releaseLlBuyTime = null;
        target.releaseTvBuyTime = null;
        target.releaseLlNew = null;
        target.releaseTvNew = null;
        target.releaseBtn = null;

        // Clearing this last is what turns any later unbind call into the exception above.
        this.target = null;
    }
}
