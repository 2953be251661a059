/*
 * Looks up SettingActivity's views under a root view, stores them in the activity's fields, and
 * sends clicks on ten of them to the activity's single onViewClicked method. The constructor does
 * all lookups at once, so the layout must already be in place when it runs. Click views are also
 * kept in private fields here because unbind needs them after the activity's fields are cleared.
 * unbind undoes the whole binding and works only once per instance.
 */
package com.pellatro.course.ui.presonal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatro.course.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives views and clicks; it is set to null by unbind, and that null marks
   * the bindings as cleared.
   */
  private SettingActivity target;

  /**
   * The ten clickable views are kept separately from the target's fields so unbind can still
   * detach their listeners, including the logout row, which has no field on the target.
   */
  private View viewSetHeadContainer;

  private View viewSettingUserNameContainer;

  private View viewSetNickNameContainer;

  private View viewSetModifyPhoneContainer;

  private View viewSetModifyEmailContainer;

  private View viewSetModifyPwdContainer;

  private View viewSetGovContainer;

  private View viewRlServicePhone;

  private View viewTvQuitAccount;

  private View viewRlAccountLogout;

  /**
   * Searches the whole window from its decor view, so setContentView must already have run or the
   * required lookups fail.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view goes through the same steps: look it up once, cast it into the target
   * field, keep it locally, then attach the click listener.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the quoted field if the id is missing from the
    // layout or the view has another type.
    target.centerUserImg = Utils.findRequiredViewAsType(source, R.id.center_user_img, "field 'centerUserImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.set_head_container, "field 'setHeadContainer' and method 'onViewClicked'");
    target.setHeadContainer = Utils.castView(view, R.id.set_head_container, "field 'setHeadContainer'", RelativeLayout.class);
    viewSetHeadContainer = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click has
    // been handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view calls the same handler, so onViewClicked must tell rows apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    target.userNameNext = Utils.findRequiredViewAsType(source, R.id.user_name_next, "field 'userNameNext'", ImageView.class);
    target.settingUserNameTv = Utils.findRequiredViewAsType(source, R.id.setting_user_name_tv, "field 'settingUserNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_user_name_container, "field 'settingUserNameContainer' and method 'onViewClicked'");
    target.settingUserNameContainer = Utils.castView(view, R.id.setting_user_name_container, "field 'settingUserNameContainer'", RelativeLayout.class);
    viewSettingUserNameContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nickNameNext = Utils.findRequiredViewAsType(source, R.id.nick_name_next, "field 'nickNameNext'", ImageView.class);
    target.settingNickNameTv = Utils.findRequiredViewAsType(source, R.id.setting_nick_name_tv, "field 'settingNickNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_nick_name_container, "field 'setNickNameContainer' and method 'onViewClicked'");
    target.setNickNameContainer = Utils.castView(view, R.id.set_nick_name_container, "field 'setNickNameContainer'", RelativeLayout.class);
    viewSetNickNameContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneNext = Utils.findRequiredViewAsType(source, R.id.phone_next, "field 'phoneNext'", ImageView.class);
    target.settingPhoneTv = Utils.findRequiredViewAsType(source, R.id.setting_phone_tv, "field 'settingPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_modify_phone_container, "field 'setModifyPhoneContainer' and method 'onViewClicked'");
    target.setModifyPhoneContainer = Utils.castView(view, R.id.set_modify_phone_container, "field 'setModifyPhoneContainer'", RelativeLayout.class);
    viewSetModifyPhoneContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emailNext = Utils.findRequiredViewAsType(source, R.id.email_next, "field 'emailNext'", ImageView.class);
    target.settingEmailTv = Utils.findRequiredViewAsType(source, R.id.setting_email_tv, "field 'settingEmailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_modify_email_container, "field 'setModifyEmailContainer' and method 'onViewClicked'");
    target.setModifyEmailContainer = Utils.castView(view, R.id.set_modify_email_container, "field 'setModifyEmailContainer'", RelativeLayout.class);
    viewSetModifyEmailContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pwdNext = Utils.findRequiredViewAsType(source, R.id.pwd_next, "field 'pwdNext'", ImageView.class);
    target.settingPasswordTv = Utils.findRequiredViewAsType(source, R.id.setting_password_tv, "field 'settingPasswordTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_modify_pwd_container, "field 'setModifyPwdContainer' and method 'onViewClicked'");
    target.setModifyPwdContainer = Utils.castView(view, R.id.set_modify_pwd_container, "field 'setModifyPwdContainer'", RelativeLayout.class);
    viewSetModifyPwdContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.settingNetIv = Utils.findRequiredViewAsType(source, R.id.setting_net_iv, "field 'settingNetIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.set_gov_container, "field 'setGovContainer' and method 'onViewClicked'");
    target.setGovContainer = Utils.castView(view, R.id.set_gov_container, "field 'setGovContainer'", RelativeLayout.class);
    viewSetGovContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLgwUrl = Utils.findRequiredViewAsType(source, R.id.tv_lgw_url, "field 'tvLgwUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_service_phone, "field 'rlServicePhone' and method 'onViewClicked'");
    target.rlServicePhone = Utils.castView(view, R.id.rl_service_phone, "field 'rlServicePhone'", RelativeLayout.class);
    viewRlServicePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The quit entry is bound as a TextView, not as a RelativeLayout like the other rows, so its
    // cast checks for TextView.
    view = Utils.findRequiredView(source, R.id.tvQuitAccount, "field 'tvQuitAccount' and method 'onViewClicked'");
    target.tvQuitAccount = Utils.castView(view, R.id.tvQuitAccount, "field 'tvQuitAccount'", TextView.class);
    viewTvQuitAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
    // The logout row is bound only for clicks, so there is no target field to fill and its
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.rl_account_logout, "method 'onViewClicked'");
    viewRlAccountLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a repeated call fail at the check above instead of working on
    // stale state.
    this.target = null;

    // Setting the fields to null drops the activity's references to the views; all 23 bound fields
    // are cleared.
    target.centerUserImg = null;
    target.setHeadContainer = null;
    target.userNameNext = null;
    target.settingUserNameTv = null;
    target.settingUserNameContainer = null;
    target.nickNameNext = null;
    target.settingNickNameTv = null;
    target.setNickNameContainer = null;
    target.phoneNext = null;
    target.settingPhoneTv = null;
    target.setModifyPhoneContainer = null;
    target.emailNext = null;
    target.settingEmailTv = null;
    target.setModifyEmailContainer = null;
    target.pwdNext = null;
    target.settingPasswordTv = null;
    target.setModifyPwdContainer = null;
    target.settingNetIv = null;
    target.setGovContainer = null;
    target.tvLgwUrl = null;
    target.rlServicePhone = null;
    target.tvQuitAccount = null;
    target.tvServicePhone = null;

    // Listeners are removed through the privately kept views, because the target fields were
    // nulled above and the logout row never had one.
    viewSetHeadContainer.setOnClickListener(null);
    viewSetHeadContainer = null;
    viewSettingUserNameContainer.setOnClickListener(null);
    viewSettingUserNameContainer = null;
    viewSetNickNameContainer.setOnClickListener(null);
    viewSetNickNameContainer = null;
    viewSetModifyPhoneContainer.setOnClickListener(null);
    viewSetModifyPhoneContainer = null;
    viewSetModifyEmailContainer.setOnClickListener(null);
    viewSetModifyEmailContainer = null;
    viewSetModifyPwdContainer.setOnClickListener(null);
    viewSetModifyPwdContainer = null;
    viewSetGovContainer.setOnClickListener(null);
    viewSetGovContainer = null;
    viewRlServicePhone.setOnClickListener(null);
    viewRlServicePhone = null;
    viewTvQuitAccount.setOnClickListener(null);
    viewTvQuitAccount = null;
    viewRlAccountLogout.setOnClickListener(null);
    viewRlAccountLogout = null;
  }
}
