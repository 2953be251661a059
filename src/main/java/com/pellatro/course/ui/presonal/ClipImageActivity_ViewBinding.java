package com.pellatro.course.ui.presonal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatro.course.R;
import com.pellatro.course.view.image.ClipViewLayout;

/**
 * Binds the crop screen's clip view and its two buttons, and sends both button clicks to
 * onViewClicked, which tells them apart by view id. The button views are kept so that unbind can
 * remove their listeners and drop the references.
 */
public class ClipImageActivity_ViewBinding implements Unbinder {
  private ClipImageActivity target;

  private View btnCancelView;

  private View btOkView;

  public ClipImageActivity_ViewBinding(ClipImageActivity target) {
    // With only the activity given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ClipImageActivity_ViewBinding(final ClipImageActivity target, View source) {
    this.target = target;

    target.clipViewLayout1 = Utils.findRequiredViewAsType(source, R.id.clipViewLayout1, "field 'clipViewLayout1'", ClipViewLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", TextView.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ClipImageActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipViewLayout1 = null;
    target.btnCancel = null;
    target.btOk = null;

    // Listeners are removed so the views stop referring to the activity.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
