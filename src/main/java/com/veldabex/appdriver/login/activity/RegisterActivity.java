/*
 * Runs a three-step registration wizard, one fragment per step, inside a single container. Each
 * fragment reports completion through onFragmentInteraction with its step number and a map of
 * values. The activity merges those values into registerArgs, hands the combined map to the third
 * fragment and swaps in the next fragment on the back stack. The toolbar's up arrow goes back one
 * step, or closes the screen on the first step.
 */
package com.veldabex.appdriver.login.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.login.fragment.RegisterFirstFragment;
import com.veldabex.appdriver.login.fragment.RegisterSecondFragment;
import com.veldabex.appdriver.login.fragment.RegisterThirdFragment;
import com.veldabex.common.base.BaseActivity;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements RegisterFirstFragment.OnFragmentInteractionListener, RegisterSecondFragment.OnFragmentInteractionListener, RegisterThirdFragment.OnFragmentInteractionListener{

    @Bind(R.id.toolbar)     Toolbar toolbar;
    FragmentManager fragmentManager;
    RegisterFirstFragment firstFragment;
    RegisterSecondFragment secondFragment;
    RegisterThirdFragment thirdFragment;

    /**
     * Values gathered across all steps. Keys from a later step overwrite equal keys from earlier
     * ones because of putAll.
     */
    HashMap<String, String> registerArgs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first fragment is itself added to the back stack, so a count of 1 means the
                // user is on step one and up should close the screen rather than pop to an empty
                // container.
                if (fragmentManager.getBackStackEntryCount()<=1) {
                    finish();
                } else {
                    fragmentManager.popBackStack();
                }
            }
        });

        registerArgs = new HashMap<>();
        // 注册 start
        firstFragment = RegisterFirstFragment.newInstance();
        secondFragment = RegisterSecondFragment.newInstance();
        thirdFragment = RegisterThirdFragment.newInstance();
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fragment_register, firstFragment, "firstFragment").setTransition(FragmentTransaction.TRANSIT_NONE).addToBackStack(null).commit();
    }

    @Override
    public void onFragmentInteraction(int step, HashMap<String, String> args) {

        // Values are merged before the switch, so step 2's values are present in the map the third
        // fragment receives.
        registerArgs.putAll(args);

        switch (step) {
            case 1:     // 第二步
                fragmentManager.beginTransaction().replace(R.id.fragment_register, secondFragment, "secondFragment").setTransition(FragmentTransaction.TRANSIT_NONE).addToBackStack(null).commit();
                break;
            case 2:     // 第三步
                // The third fragment is given the same map object, not a copy, so changes made by
                // either side are seen by both.
                thirdFragment.args = registerArgs;
                fragmentManager.beginTransaction().replace(R.id.fragment_register, thirdFragment, "thirdFragment").setTransition(FragmentTransaction.TRANSIT_NONE).addToBackStack(null).commit();
                break;
            case 3:     // 完成
                finish();
                break;
        }
    }
}
