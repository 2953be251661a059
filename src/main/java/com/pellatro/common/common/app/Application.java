package com.pellatro.common.common.app;

import com.blankj.utilcode.util.Utils;
import com.pellatro.factory.Factory;

/**
 * Base application: sets up utilcode (SPUtils, toasts, logs use it) and the factory, which also
 * restores the stored login (Account.load), before any screen runs.
 */
public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: Factory.setup restores the login through SPUtils, which needs Utils.init
        // to have run first.
        Utils.init(this);
        Factory.setup(this);
    }
}
