/*
 * Pager adapter over a fixed list of ready-made ImageViews: each is added to the container when
 * paged in and removed when paged out, and the same view objects are reused.
 */
package com.pellatro.course.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Guide pages: one page per given ImageView.
 */
public class GuideVpAdapter extends PagerAdapter {
    private final List<ImageView> views;

    public GuideVpAdapter(Context context, List<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, since instantiateItem returns it.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view must leave the container before instantiateItem can add it again, as a view can
        // have only one parent.
        container.removeView((View) object);
    }
}
