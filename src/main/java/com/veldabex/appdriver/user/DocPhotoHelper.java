/*
 * DocPhotoHelper handles the three document photos. pick() records which image view was tapped and
 * which document bean it maps to, then returns an image-picker intent for the caller to start.
 * upload() reads the chosen image fully into memory, posts it as a multipart "picture" part, then
 * on success stores the URL, marks the bean done, shows the image in the recorded view and calls
 * the listener. The listener, a registration step or a user screen, decides what the uploaded URL
 * is used for.
 */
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

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;
import retrofit2.Call;

/**
 * 证件照片（驾驶证、资格证、行驶证）：选图、上传、显示。注册第三步与个人信息共用，
 * 布局中的三张图片为 img_jsz、img_zgz、img_xsz。
 */
public class DocPhotoHelper {

    public interface OnUploadListener {
        void onUploaded(ImageType.ImageTypeBean bean);
    }

    /**
     * Done flags and URLs live in this instance, so each screen tracks its own upload state.
     */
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
        // img_zgz and img_xsz map to their types; img_jsz or any other id falls through to JSZ.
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
     * 读出选中的照片并上传，成功后显示并回调
     */
    public void upload(final BaseActivity activity, Uri uri) {
        // Copied to finals so a new pick during the upload does not redirect this result to
        // another view or bean.
        final ImageView view = currentView;
        final ImageType.ImageTypeBean bean = currentBean;
        byte[] bytes;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // The whole file goes into one byte array; there is no size limit.
            bytes = Okio.buffer(Okio.source(in)).readByteArray();
        } catch (IOException e) {
            CommonFunction.showMessage("读取照片失败");
            return;
        }

        activity.showWaitDialog("请稍候");
        // The multipart file name is the bean's value plus .jpg, whatever the real image format.
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture", bean.getValue() + ".jpg",
                RequestBody.create(MediaType.parse("image/*"), bytes));
        Call<FileUpload> call = NetManager.builder().fileupload(part);
        BaseRequest.builder(activity, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                activity.hideWaitDialog();
                // The bean is marked done only after the server returns a URL. A failed upload
                // leaves it not done, so registration refuses to submit.
                bean.setUrl(((FileUpload) o).getUrl());
                bean.setDone(true);
                Glide.with(activity).load(bean.getUrl()).into(view);
                listener.onUploaded(bean);
            }

            @Override
            public void onFail(String msg, int code) {
                activity.hideWaitDialog();
                CommonFunction.showMessage(msg + " 错误码：" + code);
            }
        });
    }
}
