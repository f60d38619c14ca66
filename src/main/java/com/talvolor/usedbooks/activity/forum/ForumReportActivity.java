/*
 * Lets the user report a post. A radio group picks one of three reason labels, a text field holds
 * the details, and the submit button sends both with the user's token and the post id taken from
 * the launching intent. Submission is refused with a toast while the text is empty. Otherwise a
 * JSON request is queued, and the screen closes only when the server reports success.
 */
package com.talvolor.usedbooks.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.CustomRadioGroup;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ForumReportActivity extends BaseActivity {
    private Context context;
    /**
     * Read from the intent extra in initData() and sent as PostId. It is null if the launching
     * intent had no such extra.
     */
    private String postId;
    /**
     * Starts as the first option's label, so a report sent without touching the radio group still
     * carries a reason. The listener overwrites it with the label of the checked button.
     */
    private String reason = "淫秽色情";
    private LoadingDialog loadingDialog;

    @BindView(R.id.report_btn_submit)
    Button reportBtnSubmit;
    @BindView(R.id.report_iv_back)
    ImageView reportIvBack;
    @BindView(R.id.report_rg)
    CustomRadioGroup reportRg;
    @BindView(R.id.report_et_content)
    EditText reportEtContent;

    @Override
    protected void initData() {
        context = this;
        postId = getIntent().getStringExtra("postId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_forum_report);

        ButterKnife.bind(this);

        initLoadingDialog();

        reportIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reportRg.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomRadioGroup radioGroup, int checkedId) {
                // Ids other than the three known buttons leave reason unchanged.
                switch (checkedId) {
                    case R.id.report_rb_one:
                        reason = "淫秽色情";
                        break;
                    case R.id.report_rb_two:
                        reason = "营销广告";
                        break;
                    case R.id.report_rb_three:
                        reason = "恶意攻击谩骂";
                        break;
                }
            }
        });
        reportBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    private void validateAndSubmit() {
        // The typed text must be non-empty before anything is sent. Otherwise only a toast is
        // shown and no request is made.
        if (StringUtils.isEmpty(reportEtContent.getText().toString())) {
            ToastUtils.showShortToastSafe("请填写具体问题！");
        } else {
            submitReport();
        }
    }

    private void submitReport() {
        loadingDialog.showLoading();
        // Joins the chosen reason and the typed text with a colon. For example, reason R and text
        // T become "R:T".
        String content = reason + ":" + reportEtContent.getText().toString();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("Token", UsedBooksApplication.user.getToken());
        bodyMap.put("Content", content);
        bodyMap.put("PostId", postId);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(bodyMap));

        ApiClient.getInstance().getService().complainForum(requestBody).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismissLoading();
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("举报成功！");
                        // The screen closes only on success. On an error message or a failure the
                        // user stays on the form with the text intact and can retry.
                        finish();
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
