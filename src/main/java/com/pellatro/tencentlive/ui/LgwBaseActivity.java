/*
 * Base screen for live classroom activities. It uses the TICManager held by the application,
 * together with a LiveRoomHelper and a MessageHelp that are not assigned here and must be set
 * before use. onCreate goes full screen and registers this activity for forced-offline and
 * expired-signature events, and onDestroy unregisters it. Quitting deletes the class on the server
 * and leaves the classroom. Use of the microphone or camera is gated by a permission check, and
 * the outcome is reported to teacherId through MessageHelp.
 */
package com.pellatro.tencentlive.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.trtc.TRTCCloud;
import com.pellatro.factory.net.HttpUtil;
import com.pellatro.tencentlive.LiveSDKApp;
import com.pellatro.tencentlive.MessageHelp;
import com.pellatro.tencentlive.core.LiveRoomHelper;
import com.pellatro.tencentlive.core.TICManager;
import com.pellatro.tencentlive.pop.ErrorPop;
import com.pellatro.tencentlive.ui.adapter.LiveMsgListAdapter;

import io.reactivex.functions.Consumer;

public class LgwBaseActivity extends FragmentActivity implements TICManager.TICIMStatusListener {
    protected static final String USER_ROLE = "USER_ROLE";
    protected static final String USER_ROOM = "USER_ROOM";

    protected static final String USER_ID = "USER_ID";
    protected static final String USER_SIG = "USER_SIG";
    final String TAG = "LgwBaseActivity";
    String logMsg = "";

    //=============================base function ===============================================

    protected TICManager mTicManager;
    protected TRTCCloud mTrtcCloud;

    protected RelativeLayout llTopTitle;
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected RecyclerView recyclerView;
    protected int mRoomId;
    protected String mUserID;
    protected String mUserSig;


    /**
     * Requires etFullInputMsg to be assigned first. On the keyboard's send action, non-empty text
     * goes out as a chat message with nickName and groupNum, and the field is cleared either way.
     * Returning false lets the default editor action handling still run.
     */
    protected void addClick() {
        etFullInputMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(etFullInputMsg.getText().toString())) {
                        Log.e(TAG, etFullInputMsg.getText().toString());
                        messageHelp.sendChatMessage(etFullInputMsg.getText().toString(), nickName, groupNum);
                    }
                    etFullInputMsg.setText("");

                }
                return false;
            }
        });


    }

    protected ErrorPop errorPop;
    protected boolean isVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content view is set, because requestWindowFeature throws once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Assumes the application class is LiveSDKApp. The listener added next is removed in
        // onDestroy, so the shared manager does not keep a reference to a finished activity.
        mTicManager = ((LiveSDKApp) this.getApplication()).getTICManager();
        mTicManager.addIMStatusListener(this);
    }

    protected LiveMsgListAdapter msgListAdapter;

    protected void quitClass() {
        // The server delete is started with an empty subscribe, so leaving the classroom does not
        // wait for its result.
        HttpUtil.deleteClass(mRoomId).subscribe();
        // The activity finishes whether the quit succeeds or fails, but room resources are
        // released only on success.
        mTicManager.quitClassroom(false, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                postToast("退出课堂成功", true);
                if (liveRoomHelper != null) {
                    liveRoomHelper.releaseAll();
                }
                finish();
            }

            @Override
            public void onError(String module, int errorCode, String errorMsg) {
                postToast("退出课堂失败：" + errorMsg, false);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTicManager.removeIMStatusListener(this);
    }

    @Override
    public void onTICForceOffline() {
        postToast("您已被踢下线，请检查后重新登录", true);
    }

    @Override
    public void onTICUserSigExpired() {
        postToast("用户签名已过期！", true);
    }

    //=============================log function ===============================
    public void postToast(String msg) {
        postToast(msg, false);
    }

    /**
     * Logs at once on the calling thread. Then, on the UI thread, it shows a short toast when
     * toast is true and hands the message to addLog, which subclasses can override.
     */
    public void postToast(final String msg, final boolean toast) {
        Log.i(TAG, msg);
        runOnUiThread(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                if (toast) Toast.makeText(LgwBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
                addLog(msg, toast);
            }
        });
    }

    /**
     * Hook called on the UI thread for every posted message; by default it only writes a debug
     * log.
     */
    protected void addLog(String msg, boolean toast) {
        Log.d(TAG, msg);
    }

    //============================login ===========================================
    public void onLoginClick(final TICManager.TICCallback mCallBack) {
        if (TextUtils.isEmpty(mUserID) || TextUtils.isEmpty(mUserSig)) {
            postToast("请检查账号信息是否正确");
        } else {
            mTicManager.login(mUserID, mUserSig, new TICManager.TICCallback() {
                @Override
                public void onSuccess(Object data) {
                    Log.d("测试测试", "成功");
                    mCallBack.onSuccess(data);
                    onJoinClsssroomClick();
                }

                @Override
                public void onError(String module, int errorCode, String errorMsg) {
                    Log.d("测试测试", "失败");
                    mCallBack.onError(module, errorCode, errorMsg);
                    postToast(mUserID + ":登录失败, err:" + errorCode + "  msg: " + errorMsg);
                }
            });
        }
    }

    private void onJoinClsssroomClick() {
        postToast("正在进入课堂，请稍等。。。", true);
    }

    protected EditText etFullInputMsg;

    /**
     * nickName goes with chat messages and mic or camera replies, while groupNum is used only for
     * chat.
     */
    public int groupNum;
    public String nickName;

    // 开麦使用,发送开麦消息
    public String teacherId;

    public int getGroupNum() {
        return groupNum;
    }

    protected LiveRoomHelper liveRoomHelper;
    protected MessageHelp messageHelp;

    /**
     * Requests microphone, camera and storage together. RxPermissions emits true only when all
     * three are granted, so denying any one of them sends a refusal instead of starting capture.
     */
    protected void checkPerrsiom(final boolean isVideo) {
        new RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    startAudioOrVideo(isVideo);
                } else {
                    refuseStartAudioOrVideo(isVideo);
                }
            }
        });

    }

    static final int REQUEST_CODE = 1;

    /**
     * Turns on the camera for video, or audio capture only otherwise, records the mode, and then
     * tells teacherId that the request was accepted.
     */
    private void startAudioOrVideo(boolean isVideo) {
        this.isVideo = isVideo;
        if (isVideo) {
            liveRoomHelper.startLocalVideo(true);
        } else {
            liveRoomHelper.enableAudioCapture(true);
        }
        messageHelp.sendAgreeVideoOrMicMessage(nickName, teacherId, isVideo);
    }

    /**
     * Tells the server that audio is closed and, for video, that video is closed too. It then
     * stops the local camera or the audio capture and sends the close messages.
     */
    public void closeAudioOrVideo(boolean isVideo) {
        HttpUtil.closeAudioOrVideo(mRoomId, "audio", 0).subscribe();
        if (isVideo) {
            HttpUtil.closeAudioOrVideo(mRoomId, "video", 0).subscribe();
        }
        if (isVideo) {
            liveRoomHelper.startLocalVideo(false);
        } else {
            liveRoomHelper.enableAudioCapture(false);
        }
        messageHelp.sendColseVideo(nickName, teacherId);
        messageHelp.sendColseVideo();
    }


    public void refuseStartAudioOrVideo(boolean isVideo) {
        messageHelp.sendRefuseVideoOrMic(nickName, teacherId, isVideo);
    }

    /**
     * Builds a new ErrorPop on each call. With isQuite true the button leaves through
     * onBackPressed; otherwise it only closes the popup.
     */
    public void showJoinError(String error, final boolean isQuite) {
        errorPop = new ErrorPop(this);
        errorPop.setTvTextContent(error);
        errorPop.setOnListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQuite) {
                    onBackPressed();
                } else {
                    errorPop.dismiss();
                }
            }
        });
        errorPop.showPop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
        // Live video is paused and resumed only once a teacherId is known; for example, with an
        // empty teacherId, onPause only hides the keyboard.
        if (!TextUtils.isEmpty(teacherId))
            liveRoomHelper.stopLiveVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(teacherId))
            liveRoomHelper.resumeLiveVideo();
    }
}
