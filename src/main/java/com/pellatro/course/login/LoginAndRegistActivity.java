/*
 * Login screen opened for a result: a tab bar over a pager holding the password-login page and the
 * SMS-code-login page, with the two title strings labelling the tabs.
 */
package com.pellatro.course.login;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pellatro.common.common.app.Fragment;
import com.pellatro.common.common.widget.adapter.ViewPagerAdapter;
import com.pellatro.course.R;
import com.pellatro.course.base.BaseActivity;
import com.pellatro.course.login.fragment.LoginAccountFragment;
import com.pellatro.course.login.fragment.LoginPhoneFragment;

import java.util.Arrays;

/**
 * Login screen: password page and SMS-code page; a page closes the screen once its login succeeds.
 */
public class LoginAndRegistActivity extends BaseActivity {

    /**
     * Started for a result, so the caller receives onActivityResult with this requestCode when the
     * screen closes.
     */
    public static void show(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginAndRegistActivity.class), requestCode);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_regist;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        tv_title.setText("登录");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The page list and the title list are given in the same order: account page first, phone
        // page second.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(new LoginAccountFragment(), new LoginPhoneFragment()),
                Arrays.asList("密码登录", "验证码登录")));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
