package com.veldabex.appdriver.user;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.FileUpload;
import com.veldabex.appdriver.bean.ImageType;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 证件照片（驾驶证、资格证、行驶证）：选图、上传、显示。注册第三步与个人信息共用，
 * 布局中的三张图片为 img_jsz、img_zgz、img_xsz。
 */
public class DocPhotoHelper {

    public interface OnUploadListener {
        void onUploaded(ImageType.ImageTypeBean bean);
    }

    private ImageType imageType = new ImageType();
    private OnUploadListener listener;

    private ImageView currentView;                  // 正在选择的图片
    private ImageType.ImageTypeBean currentBean;    // 正在选择的证件

    public DocPhotoHelper(OnUploadListener listener) {
        this.listener = listener;
    }

    public ImageType getImageType() {
        return imageType;
    }

    /**
     * 选择照片，返回的 Intent 由调用方 startActivityForResult
     */
    public Intent pick(ImageView view) {
        String type;
        switch (view.getId()) {
            case R.id.img_zgz:
                type = ImageType.ZGZ;
                break;
            case R.id.img_xsz:
                type = ImageType.XSZ;
                break;
            default:
                type = ImageType.JSZ;
        }
        currentView = view;
        currentBean = ImageType.getCurrentBean(type, imageType.getTypeList());
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    /**
     * 把选中的照片读到临时文件并上传，成功后显示并回调
     */
    public void upload(final BaseActivity activity, Uri uri) {
        final ImageView view = currentView;
        final ImageType.ImageTypeBean bean = currentBean;
        final File file = new File(activity.getCacheDir(), bean.getValue() + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            CommonFunction.showMessage("读取照片失败");
            return;
        }

        activity.showWaitDialog("请稍候");
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        Call<FileUpload> call = NetManager.builder().fileupload(part);
        BaseRequest.builder(activity, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                activity.hideWaitDialog();
                file.delete();
                bean.setUrl(((FileUpload) o).getUrl());
                bean.setDone(true);
                Glide.with(activity).load(bean.getUrl()).into(view);
                listener.onUploaded(bean);
            }

            @Override
            public void onFail(String msg, int code) {
                activity.hideWaitDialog();
                file.delete();
                CommonFunction.showMessage(msg + " 错误码：" + code);
            }
        });
    }
}
