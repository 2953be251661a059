/*
 * Each getInstance call wraps utilcode's SPUtils for the default or a named preferences file, and
 * every put and get method forwards straight to it, so values are kept per file and key.
 */
package com.pellatro.common.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Typed access to a SharedPreferences file (utilcode's SPUtils underneath).
 */
public class SPUtil {
    /**
     * Set once by the private constructor, so instances come only from the getInstance factories.
     */
    private final SPUtils sp;

    private SPUtil(SPUtils sp) {
        this.sp = sp;
    }

    /** The app's default preference file. */
    public static SPUtil getInstance() {
        return new SPUtil(SPUtils.getInstance());
    }

    /**
     * Selects the preferences file by name; each name is a separate store, so a key written under
     * one name is not seen under another.
     */
    public static SPUtil getInstance(String name) {
        return new SPUtil(SPUtils.getInstance(name));
    }

    public void put(String key, String value) {
        sp.put(key, value);
    }

    public void put(String key, int value) {
        sp.put(key, value);
    }

    public void put(String key, long value) {
        sp.put(key, value);
    }

    public void put(String key, boolean value) {
        sp.put(key, value);
    }

    /** "" when absent. */
    public String getString(String key) {
        return sp.getString(key);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /** 0 when absent (a stored duration or tick starts from nothing). */
    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
