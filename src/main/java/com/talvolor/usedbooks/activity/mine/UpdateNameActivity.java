/*
 * Edits the member's display name and saves it to the profile. initData reads the "name" extra.
 * initView pre-fills the EditText with it and then watches for edits, which reveal the confirm
 * button. Confirming sends the current text as the Name form field with the login token through
 * updateMemberInfo. On success the activity returns RESULT_OK with a "name" extra and finishes; on
 * error it shows a toast.
 */
package com.talvolor.usedbooks.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.talvolor.usedbooks.ui.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class UpdateNameActivity extends BaseActivity {
    @BindView(R.id.update_iv_back)
    ImageView updateIvBack;
    @BindView(R.id.update_tv_sure)
    TextView updateTvSure;
    @BindView(R.id.update_et_name)
    EditText updateEtName;

    /**
     * Initial value from the caller's "name" extra; it is null when that extra is absent.
     */
    private String name;
    private LoadingDialog loadingDialog;
    private Context context;

    @Override
    protected void initData() {
        context = this;
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_update_name);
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
                // The text is sent exactly as typed, with no trimming or emptiness check, so an
                // empty field is submitted as an empty Name.
                updateName(updateEtName.getText().toString());
            }
        });

        // Filled in before the watcher is added, so pre-filling does not count as an edit and the
        // confirm button stays hidden until the user types.
        updateEtName.setText(name);
        updateEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit reveals the confirm button, even one that restores the original text.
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
     * Requires UsedBooksApplication.loginInfo to be set; the token and the new name form the two
     * parts of the multipart form.
     */
    private void updateName(final String name) {
        loadingDialog.showDialog();

        List<MultipartBody.Part> parts = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Token", UsedBooksApplication.loginInfo.getToken())
                .addFormDataPart("Name", name)
                .build()
                .parts();

        ApiClient.getInstance().getFormService().updateMemberInfo(parts)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        // Dismissing before inspecting the body ensures the loading dialog closes
                        // on both success and error.
                        loadingDialog.dismissDialog();
                        DeviceReportEntity entity = response.body();

                        // A null converted body covers non-successful HTTP statuses and empty
                        // responses, and both get the generic error toast.
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (entity.isSuccess()) {
                                Intent intent = new Intent();
                                // The caller receives the name that was sent, under the same
                                // "name" key used for input.
                                intent.putExtra("name", name);
                                UpdateNameActivity.this.setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtils.showShortToastSafe(entity.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        // Transport failures also close the loading dialog before the generic
                        // toast appears.
                        loadingDialog.dismissDialog();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }
}
