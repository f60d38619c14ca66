/*
 * Collects a new member's profile (avatar, nickname, gender, birthday, city and invite code) and
 * uploads it as one multipart request. The avatar comes from the camera or from PhotoPicker. Each
 * source's result goes through a crop request that writes into avatarFile. A successful crop hides
 * the placeholder label, which checkInput later treats as the sign that an avatar exists. Birthday
 * comes from a date picker, gender from the radio group via onCheckedChanged, and city from
 * CitySelectionActivity's result. The session token stored on the application is sent along with
 * the form.
 */
package com.talvolor.usedbooks.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.util.StorageConfig;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.utils.Constant;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class PerfectInformationActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.perfect_tv_next)
    TextView perfectTvNext;
    @BindView(R.id.perfect_tv_age)
    TextView perfectTvAge;
    @BindView(R.id.perfect_rg)
    RadioGroup perfectRg;
    @BindView(R.id.perfect_iv_avatar)
    SimpleDraweeView perfectIvAvatar;
    @BindView(R.id.perfect_tv_avatar)
    TextView perfectTvAvatar;
    @BindView(R.id.perfect_et_name)
    EditText perfectEtName;
    @BindView(R.id.perfect_tv_city)
    TextView perfectTvCity;
    @BindView(R.id.perfect_location)
    TextView perfectLocation;
    @BindView(R.id.perfect_et_inviteCode)
    EditText perfectEtInviteCode;
    @BindView(R.id.perfect_btn)
    Button perfectBtn;

    private Context context;
    /**
     * Both paths are fixed when the activity is constructed. The camera saves its picture to
     * cameraFile, every crop writes its output to avatarFile, and submitInfo uploads that file.
     */
    private File avatarFile = new File(StorageConfig.rootPath, "avatar" + CommonUtils.generatePhotoFileName());
    private File cameraFile = new File(StorageConfig.rootPath, "camera" + CommonUtils.generatePhotoFileName());


    /**
     * Chooser offering gallery, camera and cancel; initPhotoDialog builds it once and the avatar
     * view shows it.
     */
    private Dialog photoDialog;
    TimePickerView pickerView;

    /**
     * Starts with the same value that the perfect_rb_woman case assigns and changes only through
     * onCheckedChanged.
     */
    private String gender = "女";

    /**
     * Set in yyyy-MM-dd form when a date is confirmed in the picker. If none is confirmed, the
     * initial value is submitted unchanged.
     */
    private String birthday = "";


    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_perfect_information);
        ButterKnife.bind(this);

        // The picker and the dialog are built here, before the listeners that show them are
        // attached.
        initPickerView();
        initPhotoDialog();
        perfectIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.show();
            }
        });
        perfectTvAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerView.show();
            }
        });
        perfectRg.setOnCheckedChangeListener(this);
        perfectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("perfectBtn--onClick");
                checkInput();
            }
        });
        perfectTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        perfectLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen city comes back under Constant.CITY_SELECTION and onActivityResult
                // writes it to perfectTvCity, which checkInput requires to be non-empty.
                Intent intent = new Intent(context, CitySelectionActivity.class);
                startActivityForResult(intent, Constant.CITY_SELECTION);
            }
        });
    }

    /**
     * Each button dismisses the dialog before launching anything, so the dialog is not left open
     * when the user comes back.
     */
    private void initPhotoDialog() {
        View view = getLayoutInflater().inflate(R.layout.dlg_photo_choose, null);
        Button select = (Button) view.findViewById(R.id.pick);
        Button camera = (Button) view.findViewById(R.id.camera);
        Button cancel = (Button) view.findViewById(R.id.cancel);

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                // Limited to one photo, so the PhotoPicker result branch only reads the first
                // path.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(PerfectInformationActivity.this, PhotoPicker.REQUEST_CODE);
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                // The camera intent is given cameraFile's URI; the PHOTO_CAMERA result branch then
                // crops from that same file.
                Intent intent = CommonUtils.createCameraIntent(Uri.fromFile(cameraFile));
                startActivityForResult(intent, Constant.PHOTO_CAMERA);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });

        // The window gets full width, content height and a y offset equal to the display height.
        // onWindowAttributesChanged applies these layout values, and tapping outside cancels the
        // dialog.
        photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Confirming a date writes the same yyyy-MM-dd string to the age label and to birthday.
     * Tapping outside does not dismiss the picker, and the wheels wrap around at their ends.
     */
    private void initPickerView() {
        pickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String selectedTime = TimeUtils.date2String(date, "yyyy-MM-dd");
                perfectTvAge.setText(selectedTime);
                birthday = selectedTime;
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the two listed leaves gender unchanged.
        switch (checkedId) {
            case R.id.perfect_rb_woman:
                gender = "女";
                break;
            case R.id.perfect_rb_man:
                gender = "男";
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Every avatar source ends in a crop request under Constant.PHOTO_CUT that targets avatarFile,
     * and only that branch updates the avatar view. Each branch acts only on RESULT_OK, so a
     * cancelled camera, crop, picker or city screen leaves the current state as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constant.PHOTO_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Every source uses the same crop arguments (1, 1, 180, 180, true); only the
                    // input URI differs.
                    Intent intent = CommonUtils.createCropIntent(1, 1, 180, 180, true, Uri.fromFile(cameraFile), Uri.fromFile(avatarFile));
                    startActivityForResult(intent, Constant.PHOTO_CUT);
                }
                break;
            case Constant.PHOTO_PICK:
                if (resultCode == RESULT_OK) {
                    Intent intent = CommonUtils.createCropIntent(1, 1, 180, 180, true, CommonUtils.getFileUriFromContentUri(context, data.getData()), Uri.fromFile(avatarFile));
                    startActivityForResult(intent, Constant.PHOTO_CUT);
                }
                break;
            case Constant.PHOTO_CUT:
                if (resultCode == RESULT_OK) {
                    // Hiding the placeholder label is the signal checkInput uses to accept that a
                    // cropped avatar is present.
                    if (perfectTvAvatar.getVisibility() == View.VISIBLE) {
                        perfectTvAvatar.setVisibility(View.INVISIBLE);
                    }
                    ImageLoader.setImageUri(Uri.fromFile(avatarFile), perfectIvAvatar);
                }
                break;
            case Constant.CITY_SELECTION:
                if (resultCode == RESULT_OK) {
                    String cityName = data.getStringExtra("cityName");
                    perfectTvCity.setText(cityName);
                }
                break;
            case PhotoPicker.REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    List<String> imgs = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    // Index 0 is the single photo the picker was started to return.
                    String imgPath = imgs.get(0);
                    Intent intent = CommonUtils.createCropIntent(1, 1, 180, 180, true, Uri.fromFile(new File(imgPath)), Uri.fromFile(avatarFile));
                    startActivityForResult(intent, Constant.PHOTO_CUT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order: avatar, then nickname, then city. Only the first missing item
     * gets a toast, and submitInfo runs only when all three are present. Birthday, gender and
     * invite code are not checked.
     */
    private void checkInput() {
        if (perfectTvAvatar.getVisibility() == View.INVISIBLE) {
            String name = perfectEtName.getText().toString().trim();
            if (!StringUtils.isEmpty(name)) {
                String city = perfectTvCity.getText().toString().trim();
                if (!StringUtils.isEmpty(city)) {
                    submitInfo();
                } else {
                    ToastUtils.showShortToastSafe("请选择城市！");
                }
            } else {
                ToastUtils.showShortToastSafe("请填写昵称！");
            }
        } else {
            ToastUtils.showShortToastSafe("请选择头像！");
        }
    }

    /**
     * Builds a multipart form of text fields plus the avatarFile bytes and passes its parts to
     * appendMemberInfo. A null body and a transport failure both give the generic error toast. An
     * unsuccessful body shows the server message, and success shows a confirmation toast and
     * closes the screen.
     */
    private void submitInfo() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("Name", perfectEtName.getText().toString().trim())
                .addFormDataPart("Gender", gender)
                .addFormDataPart("City", perfectTvCity.getText().toString().trim())
                .addFormDataPart("Birthday", birthday)
                .addFormDataPart("Token",UsedBooksApplication.instance.getToken())
                .addFormDataPart("InviteCode",perfectEtInviteCode.getText().toString());

        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), avatarFile);
        builder.addFormDataPart("Avatar", avatarFile.getName(), image);

        // Only the built parts list is handed to the service, so each field travels as its own
        // part.
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getInstance().createHttpService().appendMemberInfo(parts).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("完善信息成功！");
                        finish();
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
