/*
 * Lets the user pick a birthday from a year-month-day wheel picker and save it to the member
 * profile. initData stores the caller's "birthday" extra and the context. initView displays that
 * value and opens the picker at once, and each picked date is written back into the text view as
 * yyyy-MM-dd. A text change reveals the confirm button. Confirming posts the Token and Birthday
 * form fields through updateMemberInfo. On success the activity returns RESULT_OK with the new
 * value under the same "birthday" key and finishes; otherwise it shows a toast.
 */
package com.talvolor.usedbooks.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MultipartBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.utils.TimeUtils;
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

import java.util.Date;
import java.util.List;

public class UpdateBirthdayActivity extends BaseActivity {
    @BindView(R.id.update_iv_back)
    ImageView updateIvBack;
    @BindView(R.id.update_tv_sure)
    TextView updateTvSure;
    @BindView(R.id.update_tv_birthday)
    TextView updateTvBirthday;

    /**
     * Holds the intent extra; it is null when the caller sends no "birthday" extra, and the picker
     * callback does not update it.
     */
    private String birthday;
    private LoadingDialog loadingDialog;
    /**
     * Set in initData and passed to the picker builder, so initData has to run before initView
     * builds the picker.
     */
    private Context context;
    /**
     * Built by initTimePicker; it is opened once when the screen starts and again whenever the
     * birthday text is tapped.
     */
    TimePickerView timePicker;

    @Override
    protected void initData() {
        context = this;
        birthday = getIntent().getStringExtra("birthday");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_update_birthday);
        ButterKnife.bind(this);
        // Both helpers must run before the listeners and the show() call below, because those
        // dereference loadingDialog and timePicker.
        initLoadingDialog();
        initTimePicker();

        updateIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        updateTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBirthday(updateTvBirthday.getText().toString());
            }
        });

        // The initial value is set before the TextWatcher is attached, so showing the passed-in
        // birthday does not reveal the confirm button.
        updateTvBirthday.setText(birthday);
        updateTvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });

        updateTvBirthday.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button becomes visible only after the first real change, such as a
                // date picked in the wheel.
                updateTvSure.setVisibility(View.VISIBLE);
            }
        });

        // Opens the picker as soon as the screen is built, so the user starts choosing without an
        // extra tap.
        timePicker.show();
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    private void initTimePicker() {
        //时间选择器
        timePicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This local shadows the field, so the field keeps the original extra. Example: a
                // date of 5 March 1990 becomes "1990-03-05".
                String birthday = TimeUtils.date2String(date, "yyyy-MM-dd");
                updateTvBirthday.setText(birthday);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(20)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#333333"))
                .setTitleBgColor(Color.parseColor("#efeff4"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Reads UsedBooksApplication.loginInfo, which must be non-null here or the token lookup throws
     * before any request is sent.
     */
    private void updateBirthday(final String birthday) {
        loadingDialog.showDialog();

        // A full multipart FORM body is built only to take its parts() list, which is the argument
        // type updateMemberInfo expects.
        List<MultipartBody.Part> parts = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Token", UsedBooksApplication.loginInfo.getToken())
                .addFormDataPart("Birthday", birthday)
                .build()
                .parts();

        ApiClient.getInstance().getFormService().updateMemberInfo(parts)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        // The loading dialog is dismissed first on every response path, so it
                        // never stays on screen after the call returns.
                        loadingDialog.dismissDialog();
                        // body() is null when the HTTP status is not successful or nothing could
                        // be converted; that case gets the generic error toast.
                        DeviceReportEntity entity = response.body();

                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (entity.isSuccess()) {
                                Intent intent = new Intent();
                                // The submitted value goes back under the same key it arrived
                                // with, so the caller can read it the same way it sent it.
                                intent.putExtra("birthday", birthday);
                                UpdateBirthdayActivity.this.setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtils.showShortToastSafe(entity.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        // Network errors and conversion failures end here: the dialog is closed
                        // and the generic error toast is shown.
                        loadingDialog.dismissDialog();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }
}
