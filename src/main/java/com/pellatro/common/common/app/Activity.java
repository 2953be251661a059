/*
 * Base activity that runs a fixed setup sequence in onCreate: window hook, entry transition,
 * translucent light status bar, permission helper and optional bus registration. Then, only if
 * initArgs accepts the intent extras, it runs setContentView, initBefore, initWidget and initData
 * in that order; otherwise it finishes at once. Subclasses override these hooks rather than
 * onCreate. A back press is first offered to each child fragment of this package's Fragment type,
 * and the activity finishes only if none consumes it. The toolbar helpers need mToolbar and
 * appBarLayout to have been assigned by a subclass.
 */
package com.pellatro.common.common.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pellatro.common.R;

import java.util.List;


public abstract class Activity extends AppCompatActivity {
    public  enum AnimType {
        ANIM_TYPE_DOWN_IN,
        ANIM_TYPE_RIGHT_IN,
        ANIM_TYPE_UP_IN,
        ANIM_TYPE_SCALE_CENTER
    }

    public TextView tv_left, tv_right, tv_title;
    public ImageView ivRight;
    protected AppBarLayout appBarLayout;
    protected Toolbar mToolbar;
    protected RxPermissions rxPermissions;
    protected static final int NO_TITLE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindows();
        // initAnim runs inside onCreate so overridePendingTransition applies to this activity's
        // entry. getAnimType is called this early, so overrides of it must not rely on fields set
        // later in setup.
        initAnim();
        initStatusBarColor();
        rxPermissions = new RxPermissions(this);
        if (needRegister()) {
           registerRxBus();
        }

        // getExtras() returns null when the intent carries no extras, so initArgs overrides must
        // accept a null bundle. Returning false skips all view setup and finishes the activity.
        if (initArgs(getIntent().getExtras())) {
            setContentView();
            initBefore();
            initWidget();
            initData();
        } else {
            finish();
        }
    }

    private void initStatusBarColor() {
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightMode(this);
    }

    protected void setContentView(){
    }

    protected void initBefore() {
    }

    protected void initWidget() {
        // The toolbar is set up only when a subclass returns a nonzero layout id from
        // getToolBarLayoutId; the default 0 skips initToolbar.
        if(getToolBarLayoutId()!=0){
            initToolbar();
        }
    }

    protected void initData() {
    }

    protected boolean needRegister() {
        return false;
    }

    protected void registerRxBus() {
    }

    protected abstract @LayoutRes
    int getContentLayoutId();

    protected @LayoutRes
    int getToolBarLayoutId() {
        return 0;
    }

    protected boolean initArgs(Bundle bundle) {
        return true;
    }

    protected void initToolbar() {

    }

    protected void initWindows() {
    }

    protected void backClick() {
        finish();
    }

    /**
     * colorId is a color resource id, not a color value; mToolbar and appBarLayout must both be
     * non-null here.
     */
    public void setToolBarBgColor(int colorId) {
        mToolbar.setBackgroundColor(getResources().getColor(colorId));
        appBarLayout.setBackgroundColor(getResources().getColor(colorId));
    }

    public void setBackIcon(int resId) {
        mToolbar.setNavigationIcon(resId);
    }

    protected void setTopLeftButton(int resId, View.OnClickListener clickListener) {
        mToolbar.setNavigationIcon(resId);
        mToolbar.setNavigationOnClickListener(clickListener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        List<androidx.fragment.app.Fragment> fragments = getSupportFragmentManager().getFragments();

        // Fragments are asked in the fragment manager's order, and the first whose onBackPressed
        // returns true ends the loop with the activity left open. Fragments that do not extend
        // this package's Fragment are skipped.
        if (fragments != null && fragments.size() > 0) {
            for (androidx.fragment.app.Fragment fragment : fragments) {
                if (fragment instanceof Fragment) {
                    if (((Fragment) fragment).onBackPressed()) {
                        return;
                    }
                }
            }
        }

        finish();
    }

    private void initAnim() {
        switch (getAnimType()) {
            case ANIM_TYPE_RIGHT_IN:
                this.overridePendingTransition(
                        R.anim.ac_slide_right_in, R.anim.ac_slide_left_out);
                break;
            case ANIM_TYPE_UP_IN:
                // An exit animation of 0 means the outgoing activity plays no exit animation.
                this.overridePendingTransition(R.anim.ac_slide_up_in, 0);
                break;
            case ANIM_TYPE_DOWN_IN:
                this.overridePendingTransition(R.anim.ac_slide_down_in, 0);
                break;
            case ANIM_TYPE_SCALE_CENTER:
                this.overridePendingTransition(R.anim.ac_scale_magnify_center, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Defaults to a right slide-in; override to choose another entry transition.
     */
    public AnimType getAnimType() {
        return AnimType.ANIM_TYPE_RIGHT_IN;
    }
}
