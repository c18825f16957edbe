package com.veldabex.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();
    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before afterCreate so subclasses see bound views.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        afterCreate(savedInstanceState);
        return view;
    }

    /** Views stay bound while the fragment lives: one kept in the back stack may still update them. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
