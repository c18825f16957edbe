/*
 * Second registration step: loads the driver's company list from the server when set up, lets the
 * user pick one in a dialog, then checks five inputs and hands them to the host activity. The list
 * arrives asynchronously into companies, and the dialog row chosen is kept in pos so the submit
 * can add the matching company id. The host must implement OnFragmentInteractionListener; onAttach
 * enforces this and onDetach drops the reference, so a submit after detach does nothing.
 */
package com.veldabex.appdriver.login.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.Company;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseFragment;
import com.veldabex.common.common.CommonFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class RegisterSecondFragment extends BaseFragment {

    private OnFragmentInteractionListener mListener;

    @Bind(R.id.register_name)
    EditText registerName;
    @Bind(R.id.register_plate)
    EditText registerPlate;
    @Bind(R.id.register_company)
    TextView registerCompany;
    @Bind(R.id.register_jsz)
    EditText registerJsz;
    @Bind(R.id.register_zgz)
    EditText registerZgz;

    /**
     * Index into companies of the company last chosen in the dialog; it stays 0 until a row is
     * tapped.
     */
    private int pos = 0;              // 公司列表选择项

    /**
     * Null until the company request succeeds; while it is null, onCompany shows no dialog.
     */
    private List<Company.DriverListBean> companies;

    public RegisterSecondFragment() {
        // Required empty public constructor
    }

    public static RegisterSecondFragment newInstance() {
        return new RegisterSecondFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_second;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Starts the company request as soon as the fragment is set up, before any click needs the
        // list.
        initCompanyList();
    }

    /**
     * 获取公司列表
     *
     */
    private void initCompanyList(){

        String phoneNumber = AppConfig.getPhoneNumber();

        Call<Company> companyCall = NetManager.builder().drivercompany(phoneNumber);

        BaseRequest.builder(getActivity(),companyCall).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                Company company = (Company)result;
                List<Company.DriverListBean> companyList = company.getDriverList();
                // Each success builds a new list, replacing any earlier one, and copies the
                // server's entries in order so that indices match the dialog rows.
                companies = new ArrayList<>();

                for (int i = 0; i<companyList.size();i++){
                    companies.add(companyList.get(i));
                }

            }

            @Override
            public void onFail(String msg, int code) {
                // On failure companies keeps its previous value, which is null on the first try,
                // so the company dialog stays unavailable.
                CommonFunction.showMessage(msg+" 错误码："+code);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException when the host does not implement the listener.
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

    @OnClick({R.id.register_company, R.id.btn_register_second})
    public void onClick(View view) {
        // Both bound ids share this handler; the view id picks the action.
        switch (view.getId()) {
            case R.id.register_company:
                onCompany();
                break;
            case R.id.btn_register_second:
                onNext();
                break;
            default:
                break;
        }
    }

    /**
     * 选择公司弹出框
     */
    private void onCompany() {

        if(companies!=null) {

            // Names are collected in the same order as companies, so row i in the dialog is entry
            // i in the list.
            List<String> companyNames = new ArrayList<>();

            for (Company.DriverListBean company : companies) {
                companyNames.add(company.getCompany());
            }

            final ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    getActivity(),
                    android.R.layout.simple_list_item_1,
                    companyNames);
            new AlertDialog.Builder(getActivity())
                    .setTitle("请选择出租车公司")
                    .setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Keeping i lets onNext look up the id for the name shown; for
                            // example, tapping the third row sets pos to 2 and displays
                            // companies.get(2)'s name.
                            pos = i;
                            registerCompany.setText(companies.get(i).getCompany());
                            registerCompany.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                            dialogInterface.dismiss();
                        }
                    })
                    .setCancelable(true)
                    .setNegativeButton("取消", null)
                    .show();

        }
    }

    /**
     * 提交第二部分验证
     */
    private void onNext() {
        if (mListener != null) {
            String name = registerName.getText().toString();
            String plate = registerPlate.getText().toString();
            String company = registerCompany.getText().toString();

            String jsz = registerJsz.getText().toString();
            String zgz = registerZgz.getText().toString();

            // Checks run in field order and stop at the first empty value, so each tap shows one
            // message; the company check reads the TextView's current text.
            if (TextUtils.isEmpty(name)) {
                CommonFunction.showMessage("请先输入真实姓名");
            } else if (TextUtils.isEmpty(plate)) {
                CommonFunction.showMessage("请先输入车牌号");
            } else if (TextUtils.isEmpty(company)) {
                CommonFunction.showMessage("请先选择出租车公司");
            } else if (TextUtils.isEmpty(jsz)) {
                CommonFunction.showMessage("请先输入驾驶证号码");
            } else if (TextUtils.isEmpty(zgz)) {
                CommonFunction.showMessage("请先输入资格证号码");
            } else {
                HashMap<String, String> args = new HashMap<>();
                args.put("name", name);
                args.put("plate", plate);
                args.put("company", company);
                // The id is taken from companies at pos, not from the company text, so it follows
                // the dialog's last choice.
                args.put("id",companies.get(pos).getId());
                args.put("jsz", jsz);
                args.put("zgz", zgz);
                // Sends the six values to the host with switchTo 2.
                mListener.onFragmentInteraction(2, args);
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int switchTo, HashMap<String, String> args);
    }
}
