/*
 * Lets the user switch between two gender radio buttons and save the choice to the member profile.
 * initData reads the "gender" extra. initView checks the matching button and then listens for
 * changes, which reveal the confirm button. Confirming maps the checked button id to "男" or "女"
 * and posts it with the login token as form parts through updateMemberInfo. On success the
 * activity returns RESULT_OK with a "gender" extra and finishes; otherwise it shows a toast.
 */
package com.talvolor.usedbooks.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MultipartBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.CustomRadioGroup;
import com.talvolor.usedbooks.ui.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class UpdateGenderActivity extends BaseActivity {
    @BindView(R.id.update_iv_back)
    ImageView updateIvBack;
    @BindView(R.id.update_tv_sure)
    TextView updateTvSure;
    @BindView(R.id.update_rg)
    CustomRadioGroup updateRg;

    /**
     * The caller's extra is dereferenced in initView, so it must be present.
     */
    private String gender;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        gender = getIntent().getStringExtra("gender");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_update_gender);
        ButterKnife.bind(this);
        initLoadingDialog();

        updateIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        updateTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two known button ids send a request; when no button is checked, nothing
                // happens on confirm.
                switch (updateRg.getCheckedRadioButtonId()) {
                    case R.id.update_rb_man:
                        updateGender("男");
                        break;
                    case R.id.update_rb_woman:
                        updateGender("女");
                        break;
                }
            }
        });

        // Throws NullPointerException if the "gender" extra is missing. Any value other than "男"
        // preselects the woman button, for example an empty string.
        if (gender.equals("男")) {
            updateRg.check(R.id.update_rb_man);
        } else {
            updateRg.check(R.id.update_rb_woman);
        }

        // Registered after the initial check() call, so preselecting the stored gender does not
        // reveal the confirm button; only a user change does.
        updateRg.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
                updateTvSure.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {

    }

    /**
     * Same request flow as the other profile editors: show the loading dialog, post Token plus one
     * field, and close the dialog on every outcome.
     */
    private void updateGender(final String gender) {
        loadingDialog.showDialog();

        List<MultipartBody.Part> parts = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Token", UsedBooksApplication.loginInfo.getToken())
                .addFormDataPart("Gender", gender)
                .build()
                .parts();

        ApiClient.getInstance().getFormService().updateMemberInfo(parts)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        loadingDialog.dismissDialog();
                        DeviceReportEntity entity = response.body();

                        // A null body covers non-successful HTTP statuses and empty responses, and
                        // both get the generic error toast.
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (entity.isSuccess()) {
                                Intent intent = new Intent();
                                // The sent value, either "男" or "女", is handed back to the caller
                                // under the "gender" key before the screen closes.
                                intent.putExtra("gender", gender);
                                UpdateGenderActivity.this.setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtils.showShortToastSafe(entity.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        // Transport failures also close the loading dialog, so it never remains
                        // stuck on screen.
                        loadingDialog.dismissDialog();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }
}
