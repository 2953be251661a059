/*
 * Exercises the Me page and a logged-in user's settings screen: the agreement pages, nickname,
 * phone, e-mail and password changes, customer service, copying the site address, account
 * cancellation, logout and avatar upload. Setup runs through LoginTest's helpers, and settings()
 * adds a fresh user for each phone number, so tests don't share accounts. Dialogs are read from
 * ShadowDialog's latest dialog. Views are found by id or through the find search. Codes come from
 * server.lastCode, and each wrong code is made to differ from the issued one.
 */
package com.pellatro.course.ui.presonal;

import static com.pellatro.course.login.LoginTest.click;
import static com.pellatro.course.login.LoginTest.login;
import static com.pellatro.course.login.LoginTest.mePage;
import static com.pellatro.course.login.LoginTest.openMePage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellatro.AppTestBase;
import com.pellatro.course.R;
import com.pellatro.course.login.ForgetPassActivity;
import com.pellatro.course.login.LoginAndRegistActivity;
import com.pellatro.course.ui.DealActivity;
import com.pellatro.course.ui.MainActivity;
import com.pellatro.course.view.pop.ModifyUserHelp;
import com.pellatro.course.view.pop.ModifyUserPop;
import com.pellatro.factory.net.NetWorkUrl;
import com.pellatro.factory.persistence.Account;
import com.pellatro.factory.persistence.sp.IdentSPUtil;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PersonalTest extends AppTestBase {

    /**
     * Taps a RecyclerView row by adapter position. The row must already be laid out, because
     * findViewHolderForAdapterPosition returns null otherwise and the tap would throw.
     */
    private static void clickItem(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Depth-first search that tests a view before its children and returns the first match, or
     * null when nothing matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The newest dialog must be showing, and its decor view is returned for lookups.
     */
    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Logs in through the Me page with a new user and opens the settings from it. */
    private static SettingActivity settings(ActivityController<MainActivity> main, String phone) {
        // Phone "13800000602" gives the nickname "昵称02" through substring(9), and the password
        // "pass-13800000602".
        server.addUser(phone, "pass-" + phone, "昵称" + phone.substring(9));
        login(main, phone, "pass-" + phone);
        // Only the nickname prefix is checked before the name is tapped to open the settings.
        waitFor(() -> text(mePage(main.get()), R.id.tvUserName).startsWith("昵称"));
        click(mePage(main.get()), R.id.tvUserName);
        return next(main.get(), SettingActivity.class);
    }

    @Test
    public void mePageOpensAgreementsAndAsksLoginBeforeSettings() {
        ActivityController<MainActivity> main = openMePage();
        View me = mePage(main.get());
        // While logged out, item 0 leads to the login screen, and items 1 and 2 open the two
        // agreement pages.
        clickItem(me, R.id.rvPersonal, 0);
        next(main.get(), LoginAndRegistActivity.class);
        clickItem(me, R.id.rvPersonal, 1);
        assertDeal(main.get(), "用户协议", NetWorkUrl.DOCUMENT_USER_PROTOCOL);
        clickItem(me, R.id.rvPersonal, 2);
        assertDeal(main.get(), "隐私协议", NetWorkUrl.DOCUMENT_PRIVATE_PROTOCOL);

        server.addUser("13800000601", "pw601", "六零一");
        login(main, "13800000601", "pw601");
        // The same Me page view is reused after login, so the name changes in place, and item 0
        // now opens the settings.
        waitFor(() -> text(me, R.id.tvUserName).equals("六零一"));
        clickItem(me, R.id.rvPersonal, 0);
        next(main.get(), SettingActivity.class);
    }

    /** The agreement page the Me page's item opens: its title, and the document loaded. */
    private static void assertDeal(Activity main, String title, String url) {
        View deal = next(main, DealActivity.class).getWindow().getDecorView();
        assertEquals(title, text(deal, R.id.tv_title));
        // The WebView is found by type anywhere in the page, and its last loaded URL is compared.
        assertEquals(url, shadowOf((WebView) find(deal, v -> v instanceof WebView)).getLastLoadedUrl());
    }

    @Test
    public void settingsEditNicknamePhoneEmailAndPassword() {
        ActivityController<MainActivity> main = openMePage();
        SettingActivity setting = settings(main, "13800000602");
        View root = setting.getWindow().getDecorView();
        assertEquals("13800000602", text(root, R.id.setting_phone_tv));
        // The new user has no e-mail yet, so the e-mail row shows R.string.str_setting_now.
        assertEquals(setting.getString(R.string.str_setting_now), text(root, R.id.setting_email_tv));

        click(root, R.id.set_nick_name_container);
        SetNickNameActivity nick = next(setting, SetNickNameActivity.class);
        // One character is refused with the 2-8 length toast, while three characters, "新昵称", are
        // accepted.
        type(nick.getWindow().getDecorView(), R.id.et_input, "新");
        click(nick, R.id.tv_right);
        assertEquals("昵称长度只能在2-8之间哦！", ShadowToast.getTextOfLatestToast());
        type(nick.getWindow().getDecorView(), R.id.et_input, "新昵称");
        click(nick, R.id.tv_right);
        waitFor(nick::isFinishing);
        assertEquals("新昵称", text(root, R.id.setting_nick_name_tv));

        click(root, R.id.set_modify_phone_container);
        assertEquals("修改手机号", text(dialog(), R.id.tv_pop_title));
        // Phone and e-mail are changed through the same ModifyUserPop flow, told apart here by the
        // dialog title.
        changeWithCode("13800000612", R.id.setting_phone_tv, root);
        click(root, R.id.set_modify_email_container);
        assertEquals("设置邮箱", text(dialog(), R.id.tv_pop_title));
        changeWithCode("s602@mail.example", R.id.setting_email_tv, root);
        // The pop is opened directly with TYPE_PASSWORD to check that its first field masks input,
        // and it is dismissed before the password screen is opened.
        new ModifyUserPop(setting).setModifyType(ModifyUserHelp.TYPE_PASSWORD).showPop();
        TextView old = dialog().findViewById(R.id.et_input_account);
        assertTrue(old.getTransformationMethod() instanceof PasswordTransformationMethod);
        ShadowDialog.getLatestDialog().dismiss();

        click(root, R.id.set_modify_pwd_container);
        ForgetPassActivity change = next(setting, ForgetPassActivity.class);
        View page = change.getWindow().getDecorView();
        assertEquals("修改密码", text(page, R.id.tv_title));
        // The e-mail set above is used to get the code, and the new password ends up stored in
        // Account.
        type(page, R.id.et_account, "s602@mail.example");
        click(page, R.id.tv_get_code);
        waitFor(() -> server.lastCode("s602@mail.example") != null);
        type(page, R.id.et_code, server.lastCode("s602@mail.example"));
        type(page, R.id.et_new_pass, "changed");
        click(page, R.id.btn_confirm);
        waitFor(change::isFinishing);
        assertEquals("changed", Account.getPassword());

        // Pausing and resuming make the Me page refresh and show the nickname changed in settings.
        main.pause();
        main.resume();
        waitFor(() -> text(mePage(main.get()), R.id.tvUserName).equals("新昵称"));
    }

    /** In the open ModifyUserPop: a wrong code is refused, the issued one changes the field. */
    private static void changeWithCode(String account, int field, View settings) {
        // Works on the pop the caller opened. The wrong code must leave it open, because the retry
        // types into the same fields.
        View pop = dialog();
        type(pop, R.id.et_input_account, account);
        click(pop, R.id.tv_get_code);
        waitFor(() -> server.lastCode(account) != null);
        String code = server.lastCode(account);
        type(pop, R.id.et_input_code, code.equals("000000") ? "111111" : "000000");
        click(pop, R.id.tv_ok);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(pop, R.id.et_input_code, code);
        click(pop, R.id.tv_ok);
        // Success writes the new value into the given settings row and closes the dialog.
        waitFor(() -> text(settings, field).equals(account));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingTheMePageBeforeItsRefreshAnswersKeepsTheLogin() {
        ActivityController<MainActivity> main = openMePage();
        server.addUser("13800000605", "pw605", "六零五");
        login(main, "13800000605", "pw605");
        waitFor(() -> text(mePage(main.get()), R.id.tvUserName).equals("六零五"));
        // A local nickname that differs from the server's reveals whether the later answer was
        // applied.
        Account.getUser().setNickname("旧名");
        main.pause().resume(); // the page asks for the user again
        main.pause().stop().destroy(); // and is gone before the answer
        // The answer arrives after the activity is destroyed, yet it still updates the stored user
        // and keeps the login.
        waitFor(() -> "六零五".equals(Account.getUser().getNickname()));
        assertTrue(Account.isLogin());
    }

    @Test
    public void settingsServicePhoneCopyUrlCancellationAndLogout() {
        ActivityController<MainActivity> main = openMePage();
        SettingActivity setting = settings(main, "13800000603");
        View root = setting.getWindow().getDecorView();

        click(root, R.id.rl_service_phone);
        assertEquals("联系客服", text(dialog(), R.id.tv_pop_title));
        // The number shown keeps its dashes, but the dial intent carries only the digits.
        assertEquals("400-000-0000", text(dialog(), R.id.tv_content));
        click(dialog(), R.id.tv_ok);
        assertEquals("tel:4000000000", shadowOf(setting.getApplication()).getNextStartedActivity().getData().toString());

        click(root, R.id.set_gov_container);
        ClipboardManager clip = (ClipboardManager) setting.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the row copies the displayed site address to the clipboard.
        assertEquals(text(root, R.id.tv_lgw_url), clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(root, R.id.rl_account_logout);
        Activity cancel = next(setting, AccountCancellationActivity.class);
        assertEquals("账号注销", text(cancel.getWindow().getDecorView(), R.id.tv_title));

        // MainActivity is paused before logout, so its resume below refreshes the Me page.
        main.pause();
        click(root, R.id.tvQuitAccount);
        // The confirm button is found by its text.
        find(dialog(), v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        idle();
        assertTrue(setting.isFinishing());
        assertFalse(Account.isLogin());
        // Logout also empties the stored cookie.
        assertEquals("", IdentSPUtil.getCookie(setting));
        main.resume();
        waitFor(() -> text(mePage(main.get()), R.id.tvUserName).equals("请登录"));
    }

    @Test
    public void avatarIsPickedCroppedCompressedAndUploaded() throws Exception {
        SettingActivity setting = settings(openMePage(), "13800000604");
        shadowOf(setting.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        click(setting, R.id.set_head_container);
        // Row 1 of the chooser dialog starts the ACTION_GET_CONTENT picker.
        clickItem(dialog(), R.id.recycler, 1);
        // The picker returns no image before any was picked: there is nothing to crop.
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(shadowOf(setting).peekNextStartedActivity() == null);
        click(setting, R.id.set_head_container);
        clickItem(dialog(), R.id.recycler, 1);
        Intent pick = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 400x300 PNG written to the cache directory is returned as the picked image's file Uri.
        File photo = new File(setting.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();

        // The crop intent is only peeked, so it stays queued for next() and can still be answered
        // below.
        Intent crop = shadowOf(setting).peekNextStartedActivity();
        ClipImageActivity clip = next(setting, ClipImageActivity.class);
        click(clip, R.id.bt_ok);
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // The crop screen's result is handed back to the settings screen, which then uploads the
        // image.
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored image path must be /upload/avatar/, then digits, an underscore, word
        // characters and .jpg. The message shows the path when it doesn't match.
        assertTrue(Account.getUser().getImage(), Account.getUser().getImage().matches("/upload/avatar/\\d+_\\w+\\.jpg"));
    }
}
