/*
 * Shows the signed-in user's account fields and routes each row tap to a popup, another screen,
 * the clipboard or the dialer. setUi fills the views from Account.getUser and runs again whenever
 * true arrives on REFRESH_USER_DATA. This class posts that event after a head upload, and
 * SetNickNameActivity posts it after a nickname change. Changing the head image runs as a chain:
 * the select popup picks camera or album, RxPicker returns an image, ClipImageActivity crops it
 * under request code 410, onActivityResult compresses the result, and uploadHeader sends it as
 * multipart form data. Logging out clears the cookie and the account, then closes the screen.
 */
package com.pellatro.course.ui.presonal;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.PhoneUtils;
import com.caimuhao.rxpicker.RxPicker;
import com.caimuhao.rxpicker.bean.ImageItem;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.pellatro.common.utils.CopyUtil;
import com.pellatro.common.utils.ImageUtil;
import com.pellatro.common.utils.LogUtil;
import com.pellatro.common.utils.ToastUtils;
import com.pellatro.common.utils.glide.GlideUtil;
import com.pellatro.course.R;
import com.pellatro.course.base.BaseActivity;
import com.pellatro.course.login.ForgetPassActivity;
import com.pellatro.course.view.pop.CommonTextTipAndClickPop;
import com.pellatro.course.view.pop.ModifyUserHelp;
import com.pellatro.course.view.pop.ModifyUserPop;
import com.pellatro.course.view.pop.SelectImageBottomPop;
import com.pellatro.factory.data.UploadImageBean;
import com.pellatro.factory.data.accout.User;
import com.pellatro.factory.net.BaseObserver;
import com.pellatro.factory.net.HttpUtil;
import com.pellatro.factory.net.exception.ResponseThrowable;
import com.pellatro.factory.persistence.Account;
import com.pellatro.factory.persistence.sp.IdentSPUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.center_user_img)
    CircleImageView centerUserImg;
    @BindView(R.id.setting_user_name_tv)
    TextView settingUserNameTv;
    @BindView(R.id.user_name_next)
    ImageView userNameNext;
    @BindView(R.id.setting_user_name_container)
    RelativeLayout settingUserNameContainer;
    @BindView(R.id.setting_phone_tv)
    TextView settingPhoneTv;
    @BindView(R.id.phone_next)
    ImageView phoneNext;
    @BindView(R.id.setting_email_tv)
    TextView settingEmailTv;
    @BindView(R.id.email_next)
    ImageView emailNext;
    @BindView(R.id.setting_nick_name_tv)
    TextView settingNickNameTv;
    @BindView(R.id.nick_name_next)
    ImageView nickNameNext;
    @BindView(R.id.setting_password_tv)
    TextView settingPasswordTv;
    @BindView(R.id.pwd_next)
    ImageView pwdNext;
    @BindView(R.id.set_head_container)
    RelativeLayout setHeadContainer;
    @BindView(R.id.set_modify_phone_container)
    RelativeLayout setModifyPhoneContainer;
    @BindView(R.id.set_modify_email_container)
    RelativeLayout setModifyEmailContainer;
    @BindView(R.id.set_nick_name_container)
    RelativeLayout setNickNameContainer;
    @BindView(R.id.set_modify_pwd_container)
    RelativeLayout setModifyPwdContainer;
    @BindView(R.id.rl_service_phone)
    RelativeLayout rlServicePhone;
    @BindView(R.id.tvQuitAccount)
    TextView tvQuitAccount;

    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    @BindView(R.id.setting_net_iv)
    ImageView settingNetIv;
    @BindView(R.id.tv_lgw_url)
    TextView tvLgwUrl;
    @BindView(R.id.set_gov_container)
    RelativeLayout setGovContainer;


    /**
     * The three popups are created on first use and reused for later taps.
     */
    private CommonTextTipAndClickPop callServicePop;
    private ModifyUserPop modifyUserPop;
    private SelectImageBottomPop selectImageBottomPop;
    /**
     * Path of the image last returned by the picker, read when building the Uri for the crop step.
     */
    private String imagePath;
    /**
     * Request code that ties the crop launch in gotoClipActivity to its result in
     * onActivityResult.
     */
    private final int REQUEST_CODE_CHIP = 410;


    @Override
    protected void initToolbar() {
        super.initToolbar();

        tv_title.setText("账号设置");
    }

    @Override
    protected void onResume() {
        super.onResume();

        emptyMethod("进入了账号设置界面");
    }

    @Override
    public void onPause() {
        super.onPause();

        emptyMethod("离开了账号设置界面");
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The views are filled once before subscribing. After that they refresh only on events
        // carrying true; false is ignored.
        setUi();


        RxBus.getDefault().subscribe(this, "REFRESH_USER_DATA", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean aBoolean) {
                if (aBoolean) {
                    setUi();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed screen no longer hears REFRESH_USER_DATA.
        RxBus.getDefault().unregister(this);
    }

    private void setUi() {

        User user = Account.getUser();

        // With no stored user the method returns at once, and the views keep whatever they already
        // showed.
        if (user == null) {
            return;
        }

        // The head image is loaded only when the user has an image path, which is appended to the
        // site base address, with ic_portrait as placeholder. An empty path leaves the current
        // image in place.
        if (!TextUtils.isEmpty(user.getImage())) {

            GlideUtil.loadCircleImage(centerUserImg, "https://www.coursesite.example" + user.getImage(), R.mipmap.ic_portrait);
        }
        settingUserNameTv.setText(user.getUsername());
        settingPhoneTv.setText(user.getPhone());

        // An empty email or nickname shows the "set now" string in red as a prompt; a value that
        // is set shows in the light font colour.
        if (TextUtils.isEmpty(user.getUseremail())) {
            settingEmailTv.setText(R.string.str_setting_now);
            settingEmailTv.setTextColor(getResources().getColor(R.color.bg_red));
        } else {
            settingEmailTv.setText(user.getUseremail());
            settingEmailTv.setTextColor(getResources().getColor(R.color.font_dark_light));
        }
        if (TextUtils.isEmpty(user.getNickname())) {
            settingNickNameTv.setText(R.string.str_setting_now);
            settingNickNameTv.setTextColor(getResources().getColor(R.color.bg_red));
        } else {
            settingNickNameTv.setText(user.getNickname());
            settingNickNameTv.setTextColor(getResources().getColor(R.color.font_dark_light));
        }
        // The password row never shows the real password, only a fixed masked string.
        settingPasswordTv.setText(R.string.str_set_no_see_pwd);
        settingPasswordTv.setTextColor(getResources().getColor(R.color.font_dark_light));

    }

    @OnClick({R.id.rl_service_phone, R.id.setting_user_name_container, R.id.set_modify_phone_container, R.id.set_modify_email_container, R.id.set_nick_name_container, R.id.set_modify_pwd_container, R.id.set_head_container, R.id.tvQuitAccount, R.id.set_gov_container,R.id.rl_account_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_service_phone:

                callService();

                break;

            case R.id.setting_user_name_container:
                // The user name cannot be edited here, so this row only shows a tip.
                ToastUtils.showShort(getResources().getString(R.string.str_set_modify_user_name_fail_tip));
                break;
            case R.id.set_modify_phone_container:
                // Phone and email share one popup whose type is switched before each show.
                modifyUserPop(ModifyUserHelp.TYPE_PHONE);
                break;
            case R.id.set_modify_email_container:
                modifyUserPop(ModifyUserHelp.TYPE_EMAIL);
                break;
            case R.id.set_nick_name_container:
                SetNickNameActivity.show(SettingActivity.this, SetNickNameActivity.class);
                break;
            case R.id.set_modify_pwd_container:
                ForgetPassActivity.show(this, true);
                break;
            case R.id.set_head_container:

                showSelectImage();
                break;
            case R.id.tvQuitAccount:
                showPop();
                break;

            case R.id.set_gov_container:

                // Copies whatever text tvLgwUrl currently shows, then confirms with a toast.
                CopyUtil.copyText(this, tvLgwUrl.getText().toString());
                ToastUtils.showShort(R.string.str_set_copy_success);
                break;

            case R.id.rl_account_logout:

                show(this, AccountCancellationActivity.class);
                break;


        }
    }

    private void callService() {


        if (callServicePop == null) {

            callServicePop = new CommonTextTipAndClickPop(SettingActivity.this);
        }
        // The number to dial is the text shown in tvServicePhone with hyphens removed, so
        // "010-1234" dials "0101234". The dialer opens only after the popup's right button is
        // pressed.
        callServicePop.setTitleAndContent("联系客服", tvServicePhone.getText().toString()).setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                PhoneUtils.dial(tvServicePhone.getText().toString().replace("-", ""));
            }
        }).showPop();

    }

    private void showSelectImage() {

        if (selectImageBottomPop == null) {

            selectImageBottomPop = new SelectImageBottomPop(SettingActivity.this);
        }

        // The listener is set again on each call, replacing the previous one on the reused popup.
        selectImageBottomPop.setOnSelectListener(new SelectImageBottomPop.OnSelectListener() {
            @Override
            public void onSelected(int type) {
                // 402：拍照，403：相册
                if (type == SelectImageBottomPop.TYPE_CAMERA) {

                    gotoCamera(true);
                } else if (type == SelectImageBottomPop.TYPE_ALBUM) {
                    gotoCamera(false);
                }
            }
        }).showPop();
    }

    private void gotoCamera(boolean camera) {

        // Only the first returned image is used; the camera flag chooses between taking a photo
        // and picking from the album.
        RxPicker.of()
                .single(false)
                .camera(camera)
                .limit(0, 1)
                .start(SettingActivity.this)
                .subscribe(new Consumer<List<ImageItem>>() {
                    @Override
                    public void accept(List<ImageItem> images) throws Exception {
                        // When no image is returned, imagePath keeps its value from an earlier
                        // pick; with no pick yet there is nothing to crop.
                        if (images != null && images.size() > 0) {

                            imagePath = images.get(0).getPath();
                        }
                        LogUtil.i("测试测试" + imagePath);

                        // A null imagePath passes a null Uri, which gotoClipActivity ignores, so
                        // no crop starts.
                        gotoClipActivity(imagePath == null ? null : Uri.fromFile(new File(imagePath)));

                    }
                });
    }

    /**
     * Starts ClipImageActivity with the image Uri as intent data; its result comes back to
     * onActivityResult under REQUEST_CODE_CHIP.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_CHIP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 结果码不等于取消时候
        switch (requestCode) {
            case REQUEST_CODE_CHIP:
                // A crop result other than OK falls through to default and does nothing, so
                // cancelling the crop leaves the head image unchanged.
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }

                    LogUtil.i("测试测试" + uri.getPath());

                    // This local imagePath holds the compressed copy's path and hides the field,
                    // which keeps the path of the picked original.
                    String imagePath = ImageUtil.compressImage(this, uri.getPath());


                    uploadHeader(imagePath);
                    break;
                }
            default:
                break;
        }
    }

    private void uploadHeader(String imagePath) {

        File file = new File(imagePath);

        // A missing file returns before the loading view is shown, so there is nothing to hide.
        if (!file.exists()) {
            return;
        }

        showLoading("上传图片中");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file is sent as a form part named "upload" under its own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);

        HttpUtil.modifyHeadImage(body).subscribe(new BaseObserver<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean response) {

                // Only code 1 stores the returned file as the new photo. The message toast and the
                // refresh event happen for any code, so setUi redraws from whatever Account now
                // holds.
                if (response.getCode() == 1) {
                    Account.setPhoto(response.getFile());
                }

                hideLoading();
                ToastUtils.showShort(response.getMessage());

                RxBus.getDefault().post(true, "REFRESH_USER_DATA");
            }

            @Override
            public void onFail(ResponseThrowable e) {
                super.onFail(e);

                // Failure hides the loading view and shows the error message without touching the
                // stored photo.
                hideLoading();
                ToastUtils.showShort(e.getMessage());
            }
        });
    }

    private void modifyUserPop(int type) {

        if (modifyUserPop == null) {

            modifyUserPop = new ModifyUserPop(SettingActivity.this);

        }

        modifyUserPop.setModifyType(type).showPop();
    }

    private void showPop() {

        // The account is cleared only from the confirm button; dismissing the dialog leaves the
        // user signed in.
        new XPopup.Builder(this).asConfirm("", "点击确定退出当前账户", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                logOut();
            }
        })
                .show();

    }

    private void logOut() {
        // Both the saved cookie and the Account login state are cleared before this screen
        // finishes.
        IdentSPUtil.saveCookie(SettingActivity.this, "");


        Account.setLogout();

        finish();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }


}
