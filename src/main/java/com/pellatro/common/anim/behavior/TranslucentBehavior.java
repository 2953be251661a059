/*
 * Fades a Toolbar in as the AppBarLayout it depends on moves. CoordinatorLayout calls
 * onDependentViewChanged on each move of that app bar. The toolbar's alpha is then set to the app
 * bar's vertical offset divided by the toolbar's bottom edge, capped at 1.
 */
package com.pellatro.common.anim.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {

    private int mToolBarHeight;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, final Toolbar child, View dependency) {
        // The toolbar's bottom is read once, on the first call, and reused as the distance over
        // which it fully fades in.
        if (mToolBarHeight==0){
            mToolBarHeight = child.getBottom();
        }
        // Example: with a bottom of 200 and the app bar at y -50, alpha is 0.25; at y -300 the
        // ratio 1.5 is clamped to 1.
        float percent = Math.abs(dependency.getY()) / mToolBarHeight;
        if (percent > 1) {
           percent = 1;
        }
        child.setAlpha(1*percent);
        return true;
    }
}
