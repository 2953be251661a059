/*
 * Binds LoginAccountFragment's views and click handlers. The constructor looks up each view in the
 * inflated layout, assigns the fragment's fields and routes taps on tvLogin, tvRegister and
 * tvFindPassword to onViewClicked through debouncing listeners. The clicked views are kept in
 * fields so unbind can detach their listeners and drop every reference.
 */
package com.pellatro.course.login.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatro.course.R;

public class LoginAccountFragment_ViewBinding implements Unbinder {
  private LoginAccountFragment target;

  private View tvLoginView;
  private View tvRegisterView;
  private View tvFindPasswordView;

  /**
   * A required lookup fails if the layout lacks the id or holds a view of another type. tvRegister
   * and tvFindPassword only carry a listener and set no fragment field.
   */
  public LoginAccountFragment_ViewBinding(final LoginAccountFragment target, View source) {
    this.target = target;

    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", AppCompatEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFindPassword, "method 'onViewClicked'");
    tvFindPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Can run only once: the first call clears target, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    LoginAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.tvLogin = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners that call it.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvFindPasswordView.setOnClickListener(null);
    tvFindPasswordView = null;
  }
}
