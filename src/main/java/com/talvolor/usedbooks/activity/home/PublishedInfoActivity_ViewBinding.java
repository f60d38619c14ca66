/*
 * Wires PublishedInfoActivity's eleven view fields to the views in its layout, and clears them
 * again. The constructor looks up each id under the given root view and casts it to the field's
 * type. ButterKnife.bind in the activity reaches this class and returns it as the Unbinder. unbind
 * nulls the same fields and then the target, so it can succeed only once per binding.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class PublishedInfoActivity_ViewBinding<T extends PublishedInfoActivity> implements Unbinder {
    /**
     * Null after unbind, and the check in unbind uses that to reject a second call.
     */
    protected T target;

    @UiThread
    public PublishedInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, naming the field through the description passed here.
        target.infoIvBack = Utils.findRequiredViewAsType(source, R.id.info_iv_back, "field 'infoIvBack'", ImageView.class);
        target.infoTvAuthor = Utils.findRequiredViewAsType(source, R.id.info_tv_author, "field 'infoTvAuthor'", TextView.class);
        target.infoTvTranslator = Utils.findRequiredViewAsType(source, R.id.info_tv_translator, "field 'infoTvTranslator'", TextView.class);
        target.infoTvPublisher = Utils.findRequiredViewAsType(source, R.id.info_tv_publisher, "field 'infoTvPublisher'", TextView.class);
        target.infoTvIsbnCode = Utils.findRequiredViewAsType(source, R.id.info_tv_isbnCode, "field 'infoTvIsbnCode'", TextView.class);
        target.infoTvEdition = Utils.findRequiredViewAsType(source, R.id.info_tv_edition, "field 'infoTvEdition'", TextView.class);
        target.infoTvBinding = Utils.findRequiredViewAsType(source, R.id.info_tv_binding, "field 'infoTvBinding'", TextView.class);
        target.infoTvPublishDate = Utils.findRequiredViewAsType(source, R.id.info_tv_publishDate, "field 'infoTvPublishDate'", TextView.class);
        target.infoTvPages = Utils.findRequiredViewAsType(source, R.id.info_tv_pages, "field 'infoTvPages'", TextView.class);
        target.infoTvLanguage = Utils.findRequiredViewAsType(source, R.id.info_tv_language, "field 'infoTvLanguage'", TextView.class);
        target.infoBtnUpload = Utils.findRequiredViewAsType(source, R.id.info_btn_upload, "field 'infoBtnUpload'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.infoIvBack = null;
        target.infoTvAuthor = null;
        target.infoTvTranslator = null;
        target.infoTvPublisher = null;
        target.infoTvIsbnCode = null;
        target.infoTvEdition = null;
        target.infoTvBinding = null;
        target.infoTvPublishDate = null;
        target.infoTvPages = null;
        target.infoTvLanguage = null;
        target.infoBtnUpload = null;

        // Clearing target last makes any later unbind call hit the IllegalStateException above.
        this.target = null;
    }
}
