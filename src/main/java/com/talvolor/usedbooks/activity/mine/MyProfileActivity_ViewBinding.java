package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 个人资料界面
 */
public class MyProfileActivity_ViewBinding<T extends MyProfileActivity> implements Unbinder {
    /**
     * The activity whose fields this binding filled.
     */
    protected T target;

    /**
     * Binds all eleven profile views by id. The LinearLayout rows are the click targets that open
     * each editor, the TextViews show the current values, and the avatar goes into a
     * SimpleDraweeView. The quoted text names each field.
     */
    @UiThread
    public MyProfileActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.profileIvBack = a_2.a(source, R.id.profile_iv_back, "field 'profileIvBack'", ImageView.class);
        target.profileLlAvator = a_2.a(source, R.id.profile_ll_avator, "field 'profileLlAvator'", LinearLayout.class);
        target.profileSdvAvator = a_2.a(source, R.id.profile_sdv_avator, "field 'profileSdvAvator'", SimpleDraweeView.class);
        target.profileLlName = a_2.a(source, R.id.profile_ll_name, "field 'profileLlName'", LinearLayout.class);
        target.profileTvName = a_2.a(source, R.id.profile_tv_name, "field 'profileTvName'", TextView.class);
        target.profileLlGender = a_2.a(source, R.id.profile_ll_gender, "field 'profileLlGender'", LinearLayout.class);
        target.profileTvGender = a_2.a(source, R.id.profile_tv_gender, "field 'profileTvGender'", TextView.class);
        target.profileLlBirthday = a_2.a(source, R.id.profile_ll_birthday, "field 'profileLlBirthday'", LinearLayout.class);
        target.profileTvBirthday = a_2.a(source, R.id.profile_tv_birthday, "field 'profileTvBirthday'", TextView.class);
        target.profileLlCity = a_2.a(source, R.id.profile_ll_city, "field 'profileLlCity'", LinearLayout.class);
        target.profileTvCity = a_2.a(source, R.id.profile_tv_city, "field 'profileTvCity'", TextView.class);
    }
}
