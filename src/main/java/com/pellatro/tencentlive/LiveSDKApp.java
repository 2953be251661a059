/*
 * Application subclass that creates a TICManagerImpl when the process starts and initialises it
 * with Constants.APPID. It releases the manager in onTerminate, and other code reaches the same
 * instance through getTICManager.
 */
package com.pellatro.tencentlive;

import com.pellatro.common.common.app.Application;
import com.pellatro.tencentlive.core.TICManager;
import com.pellatro.tencentlive.core.TICManagerImpl;

public class LiveSDKApp extends Application {
    private static final String TAG = "TICSDKDemoApp";

    public TICManager mTIC;



    public TICManager getTICManager() {
        return mTIC;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        mTIC = new TICManagerImpl();
        // APPID is read only here, so any change to it must happen before onCreate runs.
        mTIC.init(this, Constants.APPID);
    }



    @Override
    public void onTerminate() {
        if (mTIC != null) {
            mTIC.unInit();
        }
        super.onTerminate();
    }



}
