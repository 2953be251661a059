package com.pellatro.tencentlive;

import com.pellatro.common.common.app.Application;
import com.pellatro.tencentlive.core.TICManager;

public class LiveSDKApp extends Application {
    private static final String TAG = "TICSDKDemoApp";

    public TICManager mTIC;



    public TICManager getTICManager() {
        return mTIC;
    }



    @Override
    public void onCreate() {
        super.onCreate();

    }



    @Override
    public void onTerminate() {
        // mTIC is never assigned in this class, so it stays null unless code elsewhere sets the
        // public field.
        if (mTIC != null) {
            mTIC.unInit();
        }
        super.onTerminate();
    }



}
