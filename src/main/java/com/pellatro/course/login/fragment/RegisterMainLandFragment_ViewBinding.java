/*
 * Connects a RegisterMainLandFragment to its inflated layout: the constructor looks up each view
 * by id, stores it in the fragment's fields, and routes clicks on five of them to the one
 * onViewClicked method, passing the clicked view. unbind undoes all of this and may run only once
 * per binding.
 */
package com.pellatro.course.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatro.course.R;

/**
 * Binds RegisterMainLandFragment views and debounced clicks for btnGetCode, btnRigist, llToLogin,
 * tvUserProtocol and tvPrivateProtocol.
 */
public class RegisterMainLandFragment_ViewBinding implements Unbinder {
  private RegisterMainLandFragment target;

  /**
   * Each clickable view is kept here as well as in the fragment, so unbind can still clear its
   * listener after the fragment's fields are nulled.
   */
  private View btnGetCodeView;
  private View btnRigistView;
  private View llToLoginView;
  private View tvUserProtocolView;
  private View tvPrivateProtocolView;

  public RegisterMainLandFragment_ViewBinding(final RegisterMainLandFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, naming the field in the message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    View view;
    // The view is fetched once and then cast, so the same object receives both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", TextView.class);
    btnGetCodeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.etPsw, "field 'etPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRigist, "field 'btnRigist' and method 'onViewClicked'");
    target.btnRigist = Utils.castView(view, R.id.btnRigist, "field 'btnRigist'", Button.class);
    btnRigistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llToLogin, "field 'llToLogin' and method 'onViewClicked'");
    target.llToLogin = Utils.castView(view, R.id.llToLogin, "field 'llToLogin'", LinearLayout.class);
    llToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserProtocol, "field 'tvUserProtocol' and method 'onViewClicked'");
    target.tvUserProtocol = Utils.castView(view, R.id.tvUserProtocol, "field 'tvUserProtocol'", TextView.class);
    tvUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivateProtocol, "field 'tvPrivateProtocol' and method 'onViewClicked'");
    target.tvPrivateProtocol = Utils.castView(view, R.id.tvPrivateProtocol, "field 'tvPrivateProtocol'", TextView.class);
    tvPrivateProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginCheck is bound without a click handler here.
    target.loginCheck = Utils.findRequiredViewAsType(source, R.id.loginCheck, "field 'loginCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterMainLandFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnGetCode = null;
    target.etPsw = null;
    target.btnRigist = null;
    target.llToLogin = null;
    target.tvUserProtocol = null;
    target.tvPrivateProtocol = null;
    target.loginCheck = null;

    // Removing the listeners stops views that outlive this binding from calling back into the
    // fragment.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnRigistView.setOnClickListener(null);
    btnRigistView = null;
    llToLoginView.setOnClickListener(null);
    llToLoginView = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
    tvPrivateProtocolView.setOnClickListener(null);
    tvPrivateProtocolView = null;
  }
}
