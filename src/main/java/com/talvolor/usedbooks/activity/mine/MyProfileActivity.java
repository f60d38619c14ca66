/*
 * Displays the member's profile, passed in as a serialized extra, and opens one editor screen per
 * field through startActivityForResult, each with its own request code from Constant.
 * onActivityResult writes each returned value into both its text view and memberInfo, so the next
 * editor launch gets the latest value. Only a city change triggers a request from this screen, a
 * multipart form post; the city text changes only after the server reports success. The avatar
 * result is treated as a local file path.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MultipartBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.login.CitySelectionActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.OwnerIndexEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.utils.Constant;
import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.List;

/**
 * 个人资料界面
 */
public class MyProfileActivity extends BaseActivity {

    @BindView(R.id.profile_iv_back)
    ImageView profileIvBack;
    @BindView(R.id.profile_ll_avator)
    LinearLayout profileLlAvator;
    @BindView(R.id.profile_sdv_avator)
    SimpleDraweeView profileSdvAvator;
    @BindView(R.id.profile_ll_name)
    LinearLayout profileLlName;
    @BindView(R.id.profile_tv_name)
    TextView profileTvName;
    @BindView(R.id.profile_ll_gender)
    LinearLayout profileLlGender;
    @BindView(R.id.profile_tv_gender)
    TextView profileTvGender;
    @BindView(R.id.profile_ll_birthday)
    LinearLayout profileLlBirthday;
    @BindView(R.id.profile_tv_birthday)
    TextView profileTvBirthday;
    @BindView(R.id.profile_ll_city)
    LinearLayout profileLlCity;
    @BindView(R.id.profile_tv_city)
    TextView profileTvCity;

    /**
     * Assigned in initData and used as the Intent source by every click handler.
     */
    private Context mContext;

    /**
     * Every handler and fillProfile dereference this object, so the launching screen must put it
     * under the key "memberInfo".
     */
    private OwnerIndexEntity.MemberInfosBean memberInfo;

    @Override
    protected void initData() {
        mContext = this;

        memberInfo = (OwnerIndexEntity.MemberInfosBean) getIntent().getSerializableExtra("memberInfo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_my_profile);
        // Binding must come after setContentView and before fillProfile, which writes into the
        // bound views.
        ButterKnife.bind(this);

        profileIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fillProfile();

        // 头像
        profileLlAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UpdateAvatorActivity.class);
                // The editor receives the current avatar value under the key "avator", and its
                // reply arrives in the UPDATE_AVATOR case.
                intent.putExtra("avator", memberInfo.getAvator());
                startActivityForResult(intent, Constant.UPDATE_AVATOR);
            }
        });

        // 修改名称
        profileLlName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UpdateNameActivity.class);
                // The current value travels under "name"; the reply arrives in the UPDATE_NAME
                // case under the same key.
                intent.putExtra("name", memberInfo.getName());
                startActivityForResult(intent, Constant.UPDATE_NAME);
            }
        });

        // 修改性别
        profileLlGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UpdateGenderActivity.class);
                // The current value travels under "gender"; the reply arrives in the UPDATE_GENDER
                // case under the same key.
                intent.putExtra("gender", memberInfo.getGender());
                startActivityForResult(intent, Constant.UPDATE_GENDER);
            }
        });

        // 修改生日
        profileLlBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UpdateBirthdayActivity.class);
                // The current value travels under "birthday"; the reply arrives in the
                // UPDATE_BIRTHDAY case under the same key.
                intent.putExtra("birthday", memberInfo.getBirthday());
                startActivityForResult(intent, Constant.UPDATE_BIRTHDAY);
            }
        });

        // 选择所在城市
        profileLlCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CitySelectionActivity.class);
                // No current city is sent; the chosen name comes back under "cityName".
                startActivityForResult(intent, Constant.CITY_SELECTION);
            }
        });
    }

    private void fillProfile() {
        // Loads the avatar into a 44 by 44 dp view; the other fields are plain text copied from
        // memberInfo.
        ImageLoader.setImageUrlDp(memberInfo.getAvator(), profileSdvAvator, 44, 44);

        profileTvName.setText(memberInfo.getName());
        profileTvGender.setText(memberInfo.getGender());
        profileTvBirthday.setText(memberInfo.getBirthday());
        profileTvCity.setText(memberInfo.getCity());
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every case acts only on RESULT_OK, so a cancelled editor leaves both the view and
        // memberInfo unchanged; unknown request codes fall through the switch untouched.
        switch (requestCode) {
            case Constant.CITY_SELECTION:
                if (resultCode == RESULT_OK) {
                    // Unlike the other fields, the city is sent to the server first and shown only
                    // after success.
                    updateCity(data.getStringExtra("cityName"));
                }
                break;

            case Constant.UPDATE_BIRTHDAY:
                if (resultCode == RESULT_OK) {
                    String newBirthday = data.getStringExtra("birthday");
                    profileTvBirthday.setText(newBirthday);

                    // Writing back into memberInfo makes the next birthday editor launch start
                    // from this value.
                    memberInfo.setBirthday(newBirthday);
                }
                break;

            case Constant.UPDATE_GENDER:
                if (resultCode == RESULT_OK) {
                    String newGender = data.getStringExtra("gender");
                    profileTvGender.setText(newGender);

                    memberInfo.setGender(newGender);
                }
                break;

            case Constant.UPDATE_NAME:
                if (resultCode == RESULT_OK) {
                    String newName = data.getStringExtra("name");
                    profileTvName.setText(newName);

                    memberInfo.setName(newName);
                }
                break;

            case Constant.UPDATE_AVATOR:
                if (resultCode == RESULT_OK) {
                    String newAvator = data.getStringExtra("avator");
                    // The returned string is used as a local file path and shown through a file
                    // Uri; memberInfo then keeps that path, and later launches pass it as
                    // "avator".
                    ImageLoader.setImageUri(Uri.fromFile(new File(newAvator)), profileSdvAvator);

                    memberInfo.setAvator(newAvator);
                }
                break;
        }
    }

    private void updateCity(final String newCity) {
        // Builds a multipart form with Token and City, then takes only its parts list, which is
        // what updateMemberInfo accepts.
        List<MultipartBody.Part> list = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Token", UsedBooksApplication.loginInfo.getToken())
                .addFormDataPart("City", newCity)
                .build()
                .parts();

        // This request uses createHttpService and shows no loading dialog.
        ApiClient.getInstance().createHttpService()
                .updateMemberInfo(list).enqueue(new Callback<DeviceReportEntity>() {

            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }

                if (entity.isSuccess()) {
                    // The text view is set only here, on a successful response; memberInfo's city
                    // is not changed.
                    profileTvCity.setText(newCity);
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable throwable) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

}
