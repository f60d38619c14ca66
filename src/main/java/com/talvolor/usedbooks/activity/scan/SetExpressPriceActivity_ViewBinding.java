/*
 * Connects the views of a SetExpressPriceActivity layout to the activity's fields and later
 * disconnects them. The constructor finds each of ten views by id under the given root, casts it
 * to the field's type and stores it on the target. unbind nulls those same fields and the target
 * reference. The constructor must run before unbind, and unbind works once per instance.
 */
package com.talvolor.usedbooks.activity.scan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class SetExpressPriceActivity_ViewBinding<T extends SetExpressPriceActivity> implements Unbinder {

    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public SetExpressPriceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, naming the quoted field, if an id is missing under source or its view is not of
        // the given class. So SetExpressPriceActivity's fields are all set before its listeners
        // are attached.
        target.expressIvBack = Utils.findRequiredViewAsType(source, R.id.express_iv_back, "field 'expressIvBack'", ImageView.class);
        target.expressEtBaseExpressPrice = Utils.findRequiredViewAsType(source, R.id.express_et_baseExpressPrice, "field 'expressEtBaseExpressPrice'", EditText.class);
        target.expressEtExtraBookExpressPrice = Utils.findRequiredViewAsType(source, R.id.express_et_extraBookExpressPrice, "field 'expressEtExtraBookExpressPrice'", EditText.class);
        target.expressEtFreeShippingBookNumThreshold = Utils.findRequiredViewAsType(source, R.id.express_et_freeShippingBookNumThreshold, "field 'expressEtFreeShippingBookNumThreshold'", EditText.class);
        target.expressEtFreeShippingTotalPriceThreshold = Utils.findRequiredViewAsType(source, R.id.express_et_freeShippingTotalPriceThreshold, "field 'expressEtFreeShippingTotalPriceThreshold'", EditText.class);
        target.expressBtnConfirm = Utils.findRequiredViewAsType(source, R.id.express_btn_confirm, "field 'expressBtnConfirm'", Button.class);
        target.expressEtBatchSubducePrice = Utils.findRequiredViewAsType(source, R.id.express_et_batchSubducePrice, "field 'expressEtBatchSubducePrice'", EditText.class);
        target.expressTvContent = Utils.findRequiredViewAsType(source, R.id.express_tv_content, "field 'expressTvContent'", TextView.class);
        target.expressBtnProcessed = Utils.findRequiredViewAsType(source, R.id.express_btn_processed, "field 'expressBtnProcessed'", Button.class);
        target.expressLl = Utils.findRequiredViewAsType(source, R.id.express_ll, "field 'expressLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Without this guard, a second unbind would fail on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.expressIvBack = null;
        target.expressEtBaseExpressPrice = null;
        target.expressEtExtraBookExpressPrice = null;
        target.expressEtFreeShippingBookNumThreshold = null;
        target.expressEtFreeShippingTotalPriceThreshold = null;
        target.expressBtnConfirm = null;
        target.expressEtBatchSubducePrice = null;
        target.expressTvContent = null;
        target.expressBtnProcessed = null;
        target.expressLl = null;

        // Cleared last so that any later unbind call throws the exception above.
        this.target = null;
    }
}
