/*
 * Covers password login, SMS login, registration and password reset through the screens a user
 * taps, with the base class's server given users and asked for the codes it issued. PersonalTest
 * also uses the static helpers here. openMePage opens MainActivity logged out on its Me page.
 * openLogin taps the name there and takes the login screen it starts. login completes a password
 * login and resumes MainActivity so the Me page refreshes. Each wrong code is chosen to differ
 * from the issued one: "111111" when the issued code is "000000", otherwise "000000".
 */
package com.pellatro.course.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pellatro.AppTestBase;
import com.pellatro.course.R;
import com.pellatro.course.ui.MainActivity;
import com.pellatro.course.ui.fragment.PersonCenterFragment;
import com.pellatro.factory.persistence.Account;
import com.pellatro.factory.persistence.sp.IdentSPUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /** Taps a view as the user does (ButterKnife's listeners take one tap a frame). */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Lets posted work run after the tap, so the caller sees its effects.
        idle();
    }

    public static void click(Activity activity, int id) {
        // Searches only the activity's own window. Views inside a dialog need the View overload
        // with the dialog's decor view.
        click(activity.getWindow().getDecorView(), id);
    }

    /**
     * MainActivity opened on its Me page (page 2), as the user reaches it, without a session
     * (utilcode's SPUtils keeps the cookie of an earlier test in the JVM).
     */
    public static ActivityController<MainActivity> openMePage() {
        // Empties the stored cookie before launch, so MainActivity starts logged out.
        IdentSPUtil.saveCookie(null, "");
        ActivityController<MainActivity> main = launch(MainActivity.class);
        main.get().findViewById(R.id.navigation_question_answer).performClick();
        idle();
        return main;
    }

    public static View mePage(Activity main) {
        // Looks the Me page up among the attached fragments rather than by page index. It fails
        // with an AssertionError when no PersonCenterFragment is attached.
        for (androidx.fragment.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonCenterFragment) return f.requireView();
        }
        throw new AssertionError("no Me page");
    }

    /** Taps the name on the Me page (not logged in) and returns the login screen it opens. */
    public static LoginAndRegistActivity openLogin(ActivityController<MainActivity> main) {
        click(mePage(main.get()), R.id.tvUserName);
        return next(main.get(), LoginAndRegistActivity.class);
    }

    /** Logs in by password through the Me page and comes back to it, as the user does. */
    public static void login(ActivityController<MainActivity> main, String phone, String password) {
        LoginAndRegistActivity login = openLogin(main);
        // MainActivity is paused while the login screen is in front, so the resume below acts as
        // the return from login.
        main.pause();
        View root = login.getWindow().getDecorView();
        type(root, R.id.etAccount, phone);
        type(root, R.id.etPassword, password);
        click(login, R.id.tvLogin);
        // A finishing login screen is what the tests take as a successful login.
        waitFor(login::isFinishing);
        main.resume();
    }

    @Test
    public void passwordLoginRefusesWrongPasswordThenShowsNameOnMePage() {
        server.addUser("13800000501", "secret1", "小明");
        ActivityController<MainActivity> main = openMePage();
        // While logged out, the Me page shows the login prompt in place of a name.
        waitFor(() -> text(mePage(main.get()), R.id.tvUserName).equals("请登录"));
        LoginAndRegistActivity login = openLogin(main);
        View root = login.getWindow().getDecorView();
        // The login button is disabled while both fields are still empty.
        assertFalse(root.findViewById(R.id.tvLogin).isEnabled());
        type(root, R.id.etAccount, "13800000501");
        type(root, R.id.etPassword, "wrong");
        click(root, R.id.tvLogin);
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password neither closes the login screen nor creates a session.
        assertFalse(login.isFinishing() || Account.isLogin());

        main.pause();
        type(root, R.id.etPassword, "secret1");
        click(root, R.id.tvLogin);
        waitFor(login::isFinishing);
        assertTrue(Account.isLogin());
        main.resume();
        waitFor(() -> text(mePage(main.get()), R.id.tvUserName).equals("小明"));
    }

    @Test
    public void smsLoginNeedsAgreementAndRefusesWrongCode() {
        String phone = "13800000502";
        ActivityController<MainActivity> main = openMePage();
        LoginAndRegistActivity login = openLogin(main);
        ((ViewPager) login.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        View page = login.getSupportFragmentManager().getFragments().get(1).requireView();
        // Asking for a code with no phone typed only shows a toast.
        click(page, R.id.tvGetCode);
        assertEquals(login.getString(R.string.please_input_phone_no), ShadowToast.getTextOfLatestToast());
        type(page, R.id.etPhone, phone);
        click(page, R.id.tvGetCode);
        waitFor(() -> server.lastCode(phone) != null);
        // Once a code has been issued, the get-code button is disabled.
        assertFalse(page.findViewById(R.id.tvGetCode).isEnabled());
        String code = server.lastCode(phone);

        type(page, R.id.etCode, code);
        // The correct code is still refused while the agreement box is unchecked.
        click(page, R.id.tvLogin);
        assertEquals("请您先浏览并同意用户协议哦！", ShadowToast.getTextOfLatestToast());
        click(page, R.id.loginCheck);
        // With the box now checked, a code that differs from the issued one isolates the
        // wrong-code reply.
        type(page, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        click(page, R.id.tvLogin);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing() || Account.isLogin());

        main.pause();
        type(page, R.id.etCode, code);
        click(page, R.id.tvLogin);
        waitFor(login::isFinishing);
        assertEquals(phone, Account.getAccount());
        main.resume();
        // The expected display name is built from the phone's last four digits, 0502.
        waitFor(() -> text(mePage(main.get()), R.id.tvUserName).equals("学员0502"));
    }

    @Test
    public void registerNeedsValidPhoneCodeAndAgreementThenLogsIn() {
        String phone = "13800000503";
        LoginAndRegistActivity login = openLogin(openMePage());
        click(login, R.id.tvRegister);
        RegisterActivity register = next(login, RegisterActivity.class);
        View root = register.getWindow().getDecorView();
        // Five digits, "12345", is not accepted as a phone number.
        type(root, R.id.etPhone, "12345");
        click(root, R.id.btnGetCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(root, R.id.etPhone, phone);
        click(root, R.id.btnGetCode);
        waitFor(() -> !root.findViewById(R.id.btnGetCode).isEnabled());
        String code = server.lastCode(phone);

        // On this screen the issued code goes into etPsw.
        type(root, R.id.etPsw, code);
        click(root, R.id.btnRigist);
        assertEquals("请您先浏览并同意用户协议哦！", ShadowToast.getTextOfLatestToast());
        click(root, R.id.loginCheck);
        type(root, R.id.etPsw, code.equals("000000") ? "111111" : "000000");
        click(root, R.id.btnRigist);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing() || Account.isLogin());
        type(root, R.id.etPsw, code);
        click(root, R.id.btnRigist);
        waitFor(register::isFinishing);
        assertTrue(Account.isLogin());
        assertEquals(phone, Account.getUser().getPhone());
    }

    @Test
    public void forgottenPasswordIsResetByCodeThenNewPasswordLogsIn() {
        String phone = "13800000504";
        server.addUser(phone, "old-pass", "n504");
        LoginAndRegistActivity login = openLogin(openMePage());
        click(login, R.id.tvFindPassword);
        ForgetPassActivity reset = next(login, ForgetPassActivity.class);
        View page = reset.getWindow().getDecorView();
        assertEquals("找回密码", text(page, R.id.tv_title));
        // An entry that is neither a phone number nor an e-mail address is refused with a toast.
        type(page, R.id.et_account, "not-an-account");
        click(reset, R.id.tv_get_code);
        assertEquals("请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_account, phone);
        click(reset, R.id.tv_get_code);
        waitFor(() -> server.lastCode(phone) != null && !reset.findViewById(R.id.tv_get_code).isEnabled());
        String code = server.lastCode(phone);
        type(page, R.id.et_new_pass, "new-pass");
        type(page, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(reset, R.id.btn_confirm);
        waitFor(() -> "密码修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // Retried with the issued code, the reset succeeds, the screen closes and a success toast
        // shows.
        type(page, R.id.et_code, code);
        click(reset, R.id.btn_confirm);
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // The login screen opened before the reset is still there, and it accepts the new
        // password.
        View root = login.getWindow().getDecorView();
        type(root, R.id.etAccount, phone);
        type(root, R.id.etPassword, "new-pass");
        click(root, R.id.tvLogin);
        waitFor(login::isFinishing);
        assertTrue(Account.isLogin());
    }
}
