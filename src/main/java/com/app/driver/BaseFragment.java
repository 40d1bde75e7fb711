/*
 * Base fragment that inflates the layout from providerLayoutResId into rootView and then calls the
 * subclass's initView, which finds children through rootView. Its Handler, created on the
 * constructing thread, passes messages to handleMessage, which handles none here.
 */
package com.app.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements Handler.Callback {
    protected View rootView;
    Handler handler = new Handler(this);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before initView, so subclasses can look up their children in it.
        rootView = inflater.inflate(providerLayoutResId(), null);
        initView();
        return rootView;
    }

    public int providerLayoutResId() {
        return R.layout.activity_refresh;
    };

    protected abstract void initView();

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
