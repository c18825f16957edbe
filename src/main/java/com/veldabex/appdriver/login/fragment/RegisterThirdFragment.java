/*
 * This fragment is the third registration step. Tapping a document image goes through
 * DocPhotoHelper to pick a photo and upload it. Each uploaded URL is then stored in args under the
 * bean's param. Submitting checks that all three documents are done, sends every field in args to
 * the register call with the password MD5-hashed, and on success hands args back to the host with
 * step 3. The host activity must implement OnFragmentInteractionListener and must fill args before
 * uploads finish or submit is pressed.
 */
package com.veldabex.appdriver.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.bean.ImageType;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.appdriver.user.DocPhotoHelper;
import com.veldabex.appdriver.user.key.KeyActivityReturns;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.base.BaseFragment;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.util.MD5Util;

import java.util.HashMap;

import retrofit2.Call;

public class RegisterThirdFragment extends BaseFragment implements DocPhotoHelper.OnUploadListener {

    private OnFragmentInteractionListener mListener;

    /**
     * Public so the host can pass the earlier steps' fields in; uploads add their URLs to the same
     * map.
     */
    public HashMap<String, String> args;           // 第一、二步的注册信息

    /**
     * Holds the per-document done flags that onClick checks before submitting.
     */
    private DocPhotoHelper photoHelper = new DocPhotoHelper(this);

    public RegisterThirdFragment() {
        // Required empty public constructor
    }

    public static RegisterThirdFragment newInstance() {
        return new RegisterThirdFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_third;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @OnClick({R.id.img_jsz, R.id.img_zgz, R.id.img_xsz})
    public void onPick(View view) {
        // The helper remembers which view was tapped, so the result handler knows where to show
        // the photo.
        startActivityForResult(photoHelper.pick((ImageView) view), KeyActivityReturns.PHOTO_SELECT_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code is ignored.
        if (requestCode == KeyActivityReturns.PHOTO_SELECT_REQUEST && resultCode == Activity.RESULT_OK) {
            photoHelper.upload((BaseActivity) getActivity(), data.getData());
        }
    }

    @Override
    public void onUploaded(ImageType.ImageTypeBean bean) {
        // Stores or overwrites the URL under the bean's param; re-uploading the same document
        // replaces the earlier value.
        args.put(bean.getParam(), bean.getUrl());
    }

    /**
     * 提交注册
     */
    @OnClick(R.id.btn_register_third)
    public void onClick() {
        // Without an attached host the click does nothing.
        if (mListener != null) {
            // Stops at the first document not yet uploaded and names it, so no request is sent.
            for (ImageType.ImageTypeBean bean : photoHelper.getImageType().getTypeList()) {
                if (!bean.isDone()) {
                    CommonFunction.showMessage("请先上传" + bean.getName() + "照片");
                    return;
                }
            }

            final BaseActivity activity = (BaseActivity) getActivity();
            activity.showWaitDialog("请稍候");

            // Each value is read from args by key; a missing key passes null for that field.
            Call<CommonResponse> call = NetManager.builder().register(args.get("phoneNumber"),
                    args.get("vCode"), args.get("areaID"), MD5Util.md5(args.get("password")),
                    args.get("name"), args.get("plate"), args.get("company"), args.get("id"),
                    args.get("jsz"), args.get("jiazhaoPicUrl"), args.get("zgz"),
                    args.get("zigezhengPicUrl"), args.get("xingshizhengPicUrl"));

            BaseRequest.builder(getActivity(), call).responseHandler(new BaseRequest.ResponseListener() {
                @Override
                public void onSuccess(Object result) {
                    activity.hideWaitDialog();
                    CommonResponse commonResponse = (CommonResponse) result;
                    if (commonResponse.getResult() == 1) {
                        CommonFunction.showMessage("注册成功，请等待审核");
                        // Checked again because the fragment may have detached while the request
                        // was running, and onDetach clears the listener.
                        if (mListener != null) {
                            // Step 3 tells the host registration is complete and passes the
                            // collected fields back.
                            mListener.onFragmentInteraction(3, args);
                        }
                    } else {
                        CommonFunction.showMessage("注册失败！原因：" + commonResponse.getMsg());
                    }
                }

                @Override
                public void onFail(String msg, int code) {
                    activity.hideWaitDialog();
                    CommonFunction.showMessage(msg + " 错误码：" + code);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time rather than at the
        // first click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int switchTo, HashMap<String, String> args);
    }
}
