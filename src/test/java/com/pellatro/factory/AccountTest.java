/*
 * Checks how Account keeps a session in the "Account" SharedPreferences. It covers what login
 * saves and load restores, that the password is not stored as plain text, and that logout and a
 * zero uid both leave the user logged out.
 */
package com.pellatro.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellatro.AppTestBase;
import com.pellatro.factory.data.accout.User;
import com.pellatro.factory.persistence.Account;

import org.junit.Test;

public class AccountTest extends AppTestBase {

    /**
     * Builds a User from lenient JSON. For uid 7001 this gives userid 107001, phone "13800007001"
     * and realPass "pw 7001".
     */
    private static User user(int uid) {
        return Factory.getGson().fromJson("{uid:" + uid + ",userid:" + (100000 + uid)
                + ",phone:'1380000" + uid + "',realPass:'pw " + uid + "',nickname:'n'}", User.class);
    }

    private static SharedPreferences prefs() {
        return Factory.app().getSharedPreferences("Account", Context.MODE_PRIVATE);
    }

    @Test
    public void loginIsSavedWithPasswordEncryptedAndLoadRestoresIt() {
        Account.login("tok-1", "someone");
        Account.login(user(7001));
        assertTrue(Account.isLogin());
        assertEquals("13800007001", Account.getAccount());
        // Neither the saved password nor the saved user JSON may contain the plain password.
        assertNotEquals("pw 7001", prefs().getString("KEY_PS", ""));
        assertFalse(prefs().getString("KEY_USER", "").contains("pw 7001"));

        // An empty token does not replace "tok-1", and load then restores every field from the
        // preferences.
        Account.login("", "13800007001");
        assertEquals("tok-1", Account.getToken());
        Account.load();
        assertEquals("pw 7001", Account.getPassword());
        assertEquals("tok-1", Account.getToken());
        assertEquals(7001, Account.getUid());
        assertEquals(107001, Account.getUserId());
        assertEquals("13800007001", Account.getAccount());
    }

    @Test
    public void logoutEndsLoginButKeepsAccountAndLoginNeedsUid() {
        Account.login("tok-2", "13800007002");
        Account.login(user(7002));
        // Logout removes the token but keeps the account and the password.
        Account.setLogout();
        assertFalse(Account.isLogin());
        Account.load();
        assertFalse(Account.isLogin());
        assertEquals("13800007002", Account.getAccount());
        assertEquals("pw 7002", Account.getPassword());
        assertNull(prefs().getString("KEY_TOKEN", null));

        Account.login("tok-3", "13800000000");
        // uid 0 (phone "13800000") does not count as logged in, even with a token.
        Account.login(user(0));
        assertFalse(Account.isLogin());
    }
}
