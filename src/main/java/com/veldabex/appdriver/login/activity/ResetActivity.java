/*
 * Runs a two-step password reset, swapping two fragments in one container. The first fragment
 * reports a phone number and verification code, which are copied into the second fragment's fields
 * before it is shown. When the second step reports completion, the screen closes through
 * onBackPressed. Neither fragment is added to the back stack, so back always leaves the activity.
 */
package com.veldabex.appdriver.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.login.fragment.ResetFirstFragment;
import com.veldabex.appdriver.login.fragment.ResetSecondFragment;
import com.veldabex.common.base.BaseActivity;

import java.util.HashMap;

public class ResetActivity extends BaseActivity implements ResetFirstFragment.OnFragmentInteractionListener, ResetSecondFragment.OnFragmentInteractionListener{

    @Bind(R.id.toolbar)     Toolbar toolbar;

    FragmentManager fragmentManager;
    ResetFirstFragment firstFragment;
    ResetSecondFragment secondFragment;

    public static void launch(BaseActivity context) {
        Intent intent = new Intent(context, ResetActivity.class);
        // Uses request code 33, which a caller can use to recognize this screen's result.
        context.startActivityForResult(intent, 33);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        App.getInstance().addActivity(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        firstFragment = ResetFirstFragment.newInstance();
        secondFragment = ResetSecondFragment.newInstance();
        fragmentManager = getSupportFragmentManager();
        // Not added to the back stack, so the toolbar's up arrow, which calls onBackPressed,
        // closes the activity from either step.
        fragmentManager.beginTransaction().replace(R.id.fragment_reset, firstFragment, "firstFragment").commit();
    }

    @Override
    public void onFragmentInteraction(int index, HashMap<String, String> args) {
        switch (index) {
            case 1:     // 第二步
                // The fields are set before the transaction commits, so the second fragment
                // already has the phone number and code when it is shown. A missing key leaves the
                // field null.
                secondFragment.mPhoneNumber = args.get("phoneNumber");
                secondFragment.mVCode = args.get("vCode");
                fragmentManager.beginTransaction().replace(R.id.fragment_reset, secondFragment, "secondFragment").commit();
                break;
            case 2:     // 完成
                // With an empty back stack, onBackPressed finishes the activity.
                this.onBackPressed();
                break;
        }
    }
}
