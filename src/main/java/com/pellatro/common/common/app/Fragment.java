/*
 * Base fragment that reads its arguments in onAttach and inflates its layout only once. The layout
 * is cached in mRoot, so later onCreateView calls return the same view. onFirstInit runs only the
 * first time a view is created, while initData runs on every onViewCreated. The hosting Activity
 * calls onBackPressed, whose default false lets the activity finish.
 */
package com.pellatro.common.common.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pellatro.common.utils.LogUtil;

public abstract class Fragment extends androidx.fragment.app.Fragment {
    protected View mRoot;
    protected boolean mIsFirstInitData = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initArgs(getArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.logI(getClass().getSimpleName(),"onCreateView:");
        // Reusing mRoot keeps widget state when the view is recreated, and initBefore and
        // initWidget run only once per instance.
        if (mRoot == null) {
            View root = inflater.inflate(getContentLayoutId(), container, false);
            mRoot = root;
            initBefore(mRoot);
            initWidget(root);
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LogUtil.logI(getClass().getSimpleName(),"onViewCreated:");
        super.onViewCreated(view, savedInstanceState);
        if (mIsFirstInitData) {
            mIsFirstInitData = false;
            onFirstInit();
        }
        initData();
    }

    protected abstract int getContentLayoutId();

    protected void initArgs(Bundle bundle) {

    }

    protected void initBefore(View root) {

    }

    protected void initWidget(View root) {
    }

    protected void initData() {

    }


    protected void onFirstInit() {

    }

    public boolean onBackPressed() {
        return false;
    }
}
