package com.pellatro.course.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pellatro.common.common.app.PresenterActivity;
import com.pellatro.common.factory.presenter.BaseContract;
import com.pellatro.common.utils.NavigationUtil;
import com.pellatro.course.R;

/**
 * Screen base: the toolbar layout (unless getToolBarLayoutId returns 0) above the content layout,
 * ButterKnife bound to the whole screen; left toolbar text goes back, right text/icon calls rightClick.
 */
public abstract class BaseActivity<P extends BaseContract.Presenter> extends PresenterActivity<P> {

    public static void show(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    @Override
    protected void setContentView() {
        // With a toolbar, a vertical LinearLayout stacks it above the content.
        if (getToolBarLayoutId() != 0) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = getLayoutInflater();
            inflater.inflate(getToolBarLayoutId(), root, true);
            // The content is inflated against root but not attached, so its layout params parse.
            // Then height 0 with weight 1 gives it all the space below the toolbar.
            root.addView(inflater.inflate(getContentLayoutId(), root, false),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        } else {
            setContentView(getContentLayoutId());
        }
        // Binding comes after the whole tree exists, so ids in both the toolbar and the content
        // resolve.
        ButterKnife.bind(this);
    }

    @Override
    protected int getToolBarLayoutId() {
        // Subclasses return 0 to drop the toolbar.
        return R.layout.common_toolbar;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Runs after the base widgets are set up; subclasses that call super get the bottom
        // padding too.
        adapterNavigation();
    }

    @Override
    protected void initToolbar() {
        appBarLayout = findViewById(R.id.appBarLayout);
        mToolbar = findViewById(R.id.mToolbar);
        tv_left = findViewById(R.id.tv_left);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.ivRight);
        // The left toolbar text acts as back.
        tv_left.setOnClickListener(v -> backClick());
        tv_right.setOnClickListener(v -> rightClick());
        ivRight.setOnClickListener(v -> rightClick());
    }

    /**
     * Empty by default; screens with a right-hand action override it.
     */
    protected void rightClick() {
    }

    /**
     * Keeps the content above a bottom navigation bar; screens that lay out under it override this.
     */
    protected void adapterNavigation() {
        if (NavigationUtil.checkDeviceHasNavigationBar(this)) {
            // This padding replaces any padding the content frame already had.
            findViewById(android.R.id.content).setPadding(0, 0, 0, NavigationUtil.getBottomNavigatorHeight(this));
        }
    }

    /**
     * Page enter/leave hook (the screens pass the page's name); it does nothing.
     */
    protected void emptyMethod(String pageName) {
    }

    @Override
    protected P initPresenter() {
        // No presenter by default; screens that need one override this.
        return null;
    }
}
