/*
 * Attaches MyProfileActivity's eleven bound view fields to the views with matching ids under a
 * source view, and later releases them. The constructor keeps the target and looks up each view
 * with findRequiredViewAsType. The description string identifies the field when a view is missing
 * or has another type, in which case the lookup throws. unbind sets all eleven fields and the
 * stored target back to null, so the activity holds no view references afterward. Calling unbind a
 * second time finds a null target and throws IllegalStateException instead of clearing again. The
 * fields filled here must keep the same names and types as in MyProfileActivity.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 个人资料界面
 */
public class MyProfileActivity_ViewBinding<T extends MyProfileActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyProfileActivity_ViewBinding(T target, View source) {
        // The target is kept so unbind can reach the same activity fields later.
        this.target = target;

        target.profileIvBack = Utils.findRequiredViewAsType(source, R.id.profile_iv_back, "field 'profileIvBack'", ImageView.class);
        target.profileLlAvator = Utils.findRequiredViewAsType(source, R.id.profile_ll_avator, "field 'profileLlAvator'", LinearLayout.class);
        target.profileSdvAvator = Utils.findRequiredViewAsType(source, R.id.profile_sdv_avator, "field 'profileSdvAvator'", SimpleDraweeView.class);
        target.profileLlName = Utils.findRequiredViewAsType(source, R.id.profile_ll_name, "field 'profileLlName'", LinearLayout.class);
        target.profileTvName = Utils.findRequiredViewAsType(source, R.id.profile_tv_name, "field 'profileTvName'", TextView.class);
        target.profileLlGender = Utils.findRequiredViewAsType(source, R.id.profile_ll_gender, "field 'profileLlGender'", LinearLayout.class);
        target.profileTvGender = Utils.findRequiredViewAsType(source, R.id.profile_tv_gender, "field 'profileTvGender'", TextView.class);
        target.profileLlBirthday = Utils.findRequiredViewAsType(source, R.id.profile_ll_birthday, "field 'profileLlBirthday'", LinearLayout.class);
        target.profileTvBirthday = Utils.findRequiredViewAsType(source, R.id.profile_tv_birthday, "field 'profileTvBirthday'", TextView.class);
        target.profileLlCity = Utils.findRequiredViewAsType(source, R.id.profile_ll_city, "field 'profileLlCity'", LinearLayout.class);
        target.profileTvCity = Utils.findRequiredViewAsType(source, R.id.profile_tv_city, "field 'profileTvCity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; this guard is what makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.profileIvBack = null;
        target.profileLlAvator = null;
        target.profileSdvAvator = null;
        target.profileLlName = null;
        target.profileTvName = null;
        target.profileLlGender = null;
        target.profileTvGender = null;
        target.profileLlBirthday = null;
        target.profileTvBirthday = null;
        target.profileLlCity = null;
        target.profileTvCity = null;

        this.target = null;
    }
}
