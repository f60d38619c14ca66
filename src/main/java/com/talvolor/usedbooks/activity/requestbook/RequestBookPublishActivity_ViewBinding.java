/*
 * Binds the publish screen's five views to the activity's fields by id and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which fails when the view is missing from
 * source or has a different type.
 */
package com.talvolor.usedbooks.activity.requestbook;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class RequestBookPublishActivity_ViewBinding<T extends RequestBookPublishActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RequestBookPublishActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.publishIvBack = Utils.findRequiredViewAsType(source, R.id.publish_iv_back, "field \'publishIvBack\'", ImageView.class);
        target.publishTv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field \'publishTv\'", TextView.class);
        target.publishEtContent = Utils.findRequiredViewAsType(source, R.id.publish_et_content, "field \'publishEtContent\'", EditText.class);
        target.publishRvPhoto = Utils.findRequiredViewAsType(source, R.id.publish_rv_photo, "field \'publishRvPhoto\'", RecyclerView.class);
        target.publishEtKeyword = Utils.findRequiredViewAsType(source, R.id.publish_et_keyword, "field 'publishEtKeyword'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.publishIvBack = null;
        target.publishTv = null;
        target.publishEtContent = null;
        target.publishRvPhoto = null;
        target.publishEtKeyword = null;
        this.target = null;
    }
}
