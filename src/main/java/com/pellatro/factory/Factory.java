package com.pellatro.factory;

import android.app.Application;

import com.google.gson.Gson;
import com.pellatro.factory.persistence.Account;

/**
 * App-wide holders: the Application and one shared Gson.
 */
public class Factory {
    private static final Gson GSON = new Gson();
    private static Application app;

    /**
     * Called once by the Application: keeps it for app() and restores the stored login.
     */
    public static void setup(Application application) {
        app = application;
        // app is set first, so app() already returns it while the stored login is read.
        Account.load();
    }

    public static Application app() {
        // Null until setup() runs.
        return app;
    }

    public static Gson getGson() {
        return GSON;
    }
}
