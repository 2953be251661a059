/*
 * Provides a template fragment lifecycle for the live screens: the arguments are handed to
 * initArgs on attach, the layout from getContentLayoutId is inflated once and kept in mRoot, and
 * then the hooks initBefore, initWidget, onFirstInit and initData run in that order. Subclasses
 * override only the hooks they need, and onBackPressed returns false unless one overrides it.
 */
package com.pellatro.tencentlive.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pellatro.common.utils.LogUtil;

public abstract class BaseLiveFragment extends Fragment {
    protected View mRoot;
    protected boolean mIsFirstInitData = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initArgs(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logI(getClass().getSimpleName(),"onCreateView:");
        // When the view is recreated, the cached root is returned instead, so initBefore and
        // initWidget run once per fragment instance rather than once per view.
        if (mRoot == null) {
            View root = inflater.inflate(getContentLayoutId(), container, false);
            mRoot = root;
            initBefore(root);
            initWidget(root);
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.logI(getClass().getSimpleName(),"onViewCreated:");
        super.onViewCreated(view, savedInstanceState);
        // onFirstInit runs only on the first onViewCreated, while initData runs on every one.
        if (mIsFirstInitData) {
            mIsFirstInitData = false;
            onFirstInit();
        }
        initData();
    }

    protected void initBefore(View root) {
    }

    public boolean onBackPressed() {
        return false;
    }

    protected abstract int getContentLayoutId();

    protected void initArgs(Bundle bundle) {

    }

    protected void initWidget(View root) {
    }

    protected void initData() {

    }

    protected void onFirstInit() {

    }



}
