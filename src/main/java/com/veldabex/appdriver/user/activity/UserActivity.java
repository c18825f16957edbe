/*
 * Shows the driver's profile and document photos, which getDriverInfo loads when the activity is
 * created. The mobile and plate rows open their own edit screens. When launched with normal false,
 * the resubmit notice is shown and tapping a document image picks and uploads a new photo through
 * DocPhotoHelper. After each upload, onUploaded sends the URL to the matching document endpoint
 * for review.
 */
package com.veldabex.appdriver.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.bean.DriverInfo;
import com.veldabex.appdriver.bean.ImageType;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.appdriver.user.DocPhotoHelper;
import com.veldabex.appdriver.user.key.KeyActivityReturns;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;

import retrofit2.Call;

/**
 * 个人信息：资料、证件照片；修改手机号、车牌号；审核未通过时重新上传证件照片
 */
public class UserActivity extends BaseActivity implements DocPhotoHelper.OnUploadListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_mobile)
    TextView userMobile;
    @Bind(R.id.user_plate)
    TextView userPlate;
    @Bind(R.id.user_company)
    TextView userCompany;
    @Bind(R.id.user_jsz)
    TextView userJsz;
    @Bind(R.id.user_zgz)
    TextView userZgz;
    @Bind(R.id.img_jsz)
    ImageView imgJsz;
    @Bind(R.id.img_zgz)
    ImageView imgZgz;
    @Bind(R.id.img_xsz)
    ImageView imgXsz;
    @Bind(R.id.user_resubmit)
    TextView userResubmit;

    /**
     * Read from the launch intent; it defaults to true when the extra is absent.
     */
    private boolean normal;     // false：审核未通过，可重新上传证件照片

    private DocPhotoHelper photoHelper = new DocPhotoHelper(this);

    public static void launch(BaseActivity activity, boolean normal) {
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra("normal", normal);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registered so App.exit and restartLogin can finish this screen.
        App.getInstance().addActivity(this);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        normal = getIntent().getBooleanExtra("normal", true);
        // The notice is hidden in normal mode and shown when resubmission is allowed.
        userResubmit.setVisibility(normal ? View.GONE : View.VISIBLE);
        getDriverInfo();
    }

    @OnClick(R.id.user_mobile_row)
    public void onMobile() {
        PhoneChangeActivity.launch(this);
    }

    @OnClick(R.id.user_plate_row)
    public void onPlate() {
        PlateActivity.launch(this);
    }

    @OnClick({R.id.img_jsz, R.id.img_zgz, R.id.img_xsz})
    public void onPick(View view) {
        // In normal mode taps are ignored, so photos can only be replaced after a failed review.
        if (!normal) {
            startActivityForResult(photoHelper.pick((ImageView) view), KeyActivityReturns.PHOTO_SELECT_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the photo and its state unchanged.
        if (requestCode == KeyActivityReturns.PHOTO_SELECT_REQUEST && resultCode == RESULT_OK) {
            photoHelper.upload(this, data.getData());
        }
    }

    /**
     * 照片上传后提交对应证件
     */
    @Override
    public void onUploaded(final ImageType.ImageTypeBean bean) {
        // Each upload is submitted on its own, right after it finishes, using the logged-in
        // account as the driver ID.
        String driverID = AppConfig.getAccount();
        Call<CommonResponse> call;
        // The bean's name selects the ZGZ or XSZ endpoint; any other name is sent to setJZ.
        switch (bean.getName()) {
            case ImageType.ZGZ:
                call = NetManager.builder().setZGZ(driverID, bean.getUrl());
                break;
            case ImageType.XSZ:
                call = NetManager.builder().setXSZ(driverID, bean.getUrl());
                break;
            default:
                call = NetManager.builder().setJZ(driverID, bean.getUrl());
        }
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                CommonResponse result = (CommonResponse) data;
                // A result of 1 means accepted for review; otherwise the server's message is
                // shown.
                if (result.getResult() == 1) {
                    CommonFunction.showMessage(bean.getName() + "照片已提交，请等待审核");
                } else {
                    CommonFunction.showMessage("提交失败！原因：" + result.getMsg());
                }
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.showMessage(message + " 错误码：" + code);
            }
        });
    }

    private void getDriverInfo() {
        // The dialog stays up until either callback closes it.
        CommonFunction.showProgressDialog(this, "用户信息获取中，请稍候");
        String driverID = AppConfig.getAccount();
        Call<DriverInfo> call = NetManager.builder().driverinfo(driverID);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                CommonFunction.closeProgressDialog();
                DriverInfo result = (DriverInfo) data;
                userName.setText(result.getName());
                userMobile.setText(result.getMobile());
                userPlate.setText(result.getTaxiNo());
                userCompany.setText(result.getCompany());
                userJsz.setText(result.getJiashizheng());
                userZgz.setText(result.getZigezheng());
                // Glide loads each URL straight into its image view; a null or failing URL leaves
                // that view without an image.
                Glide.with(UserActivity.this).load(result.getJiazhaoUrl()).into(imgJsz);
                Glide.with(UserActivity.this).load(result.getZigezhengUrl()).into(imgZgz);
                Glide.with(UserActivity.this).load(result.getXingshizhengUrl()).into(imgXsz);
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.closeProgressDialog();
                CommonFunction.showMessage(message + " 错误码：" + code);
            }
        });
    }
}
