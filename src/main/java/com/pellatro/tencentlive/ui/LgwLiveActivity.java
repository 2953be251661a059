/*
 * Runs a student's live-classroom screen. onCreate reads the user and room, logs in through the
 * inherited TIC layer, and builds MessageHelp, LiveRoomHelper and the four tab fragments only
 * after login succeeds, so those stay null until then. Teacher requests reach receiveApplyMessage
 * and become permission checks, close calls or an exit. Questions arrive over RxBus and drive an
 * answer card pop. Two RxJava timers run beside this: one counts online time for the evaluation
 * pop, the other saves a per-record tick count in Constants each second and uploads a log every 60
 * ticks, pausing with the activity.
 */
package com.pellatro.tencentlive.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.pellatro.common.common.app.Fragment;
import com.pellatro.common.common.widget.adapter.ViewPagerAdapter;
import com.pellatro.common.rx.RxHelper;
import com.pellatro.common.utils.LogUtil;
import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.data.live.CommIdData;
import com.pellatro.factory.data.live.FileData;
import com.pellatro.factory.data.live.LiveEvaluateParam;
import com.pellatro.factory.data.live.LiveReportData;
import com.pellatro.factory.net.BaseObserver;
import com.pellatro.factory.net.HttpUtil;
import com.pellatro.factory.persistence.Account;
import com.pellatro.tencentlive.Constants;
import com.pellatro.tencentlive.LiveConstant;
import com.pellatro.tencentlive.MessageHelp;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.core.LiveRoomHelper;
import com.pellatro.tencentlive.core.TICManager;
import com.pellatro.tencentlive.data.ReceiveMsgData;
import com.pellatro.tencentlive.pop.LiveSignPop;
import com.pellatro.tencentlive.pop.LiveSignSuccessPop;
import com.pellatro.tencentlive.ui.fragment.LiveChatFragment;
import com.pellatro.tencentlive.ui.fragment.LiveFileFragment;
import com.pellatro.tencentlive.ui.fragment.LiveQuestionFragment;
import com.pellatro.tencentlive.ui.fragment.LiveReportFragment;
import com.pellatro.tencentlive.util.MeasureUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LgwLiveActivity extends LgwBaseActivity implements View.OnClickListener {

    private static final String TAG = "LgwLiveActivity";

    private static final int CROP_CHOOSE = 10;

    /**
     * Set in onRequestPermissionsResult for each denied permission: false when a rationale should
     * be shown, true otherwise; granted entries leave it unchanged.
     */
    boolean isAgrrePermissions;

    private LiveChatFragment liveChatFragment;//互动区
    private LiveQuestionFragment liveQuestionFragment;//问答区
    private LiveFileFragment liveFileFragment;//课堂作业
    private LiveReportFragment liveReportFragment;//课堂报告

    public boolean mCanRedo = false;
    public boolean mCanUndo = false;

    private LiveAnswerCardPop answerCardPop;//答题卡

    /**
     * Holds timer ticks: each tick of the online timer overwrites it, stopping adds the time
     * stored in Constants, and showCommentPop sends it and resets it to zero.
     */
    private long onlineDuration;//在线时长
    /**
     * Given by joinClassOkAndStartTime; an empty value stops the online timer, and showCommentPop
     * sends it with the evaluation.
     */
    private String commId;
    private Disposable liveTimeDisposable;//计时器

    /**
     * Built on the first showCommentPop and reused; reactionPop is replaced on every request.
     */
    LiveCommentActivity commentPop;
    LiveApplyReactionPop reactionPop;

    private Disposable logTimeDisposable;//上传直播时长记录
    /**
     * While non-empty, onResume restarts the log timer and uploadLiveLog sends it; a stop request
     * clears it.
     */
    private String recordId;

    /**
     * The title goes under USER_ROLE, which getLiveInfo reads back as the nickname; the room id is
     * an int extra.
     */
    public static void launcherClassroomLiveActivity(Context context, int roomId, String roomName, String title) {
        Intent intent = new Intent(context, LgwLiveActivity.class);
        intent.putExtra(USER_ROOM, roomId);
        intent.putExtra(USER_ROLE, title);
        intent.putExtra("USER_TITLE", roomName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound first, and getLiveInfo must fill user id, sig and
        // room before login. Everything that needs the TIC manager is built in the success
        // callback, while the question event and answer pop are set up at once without waiting for
        // login.
        super.onCreate(savedInstanceState);


        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.activity_class_live_new, null);
        setContentView(view);

        initView();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getLiveInfo();

        onLoginClick(new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                initLiveSetting(view);
            }

            @Override
            public void onError(String module, int code, String desc) {
                // A failed login shows the join error with its second flag set and a toast
                // carrying the error code.
                showJoinError("进入课堂失败",true);
                postToast("进入课堂失败：" + code);
            }
        });

        addQuestionEvent();
        initQuestionPop();
    }

    /**
     * The room id falls back to 0 when the intent has no USER_ROOM extra.
     */
    private void getLiveInfo(){
        mUserID = Account.getUser().getUsername();
        mUserSig = Account.getUserSig();
        mRoomId = getIntent().getIntExtra(USER_ROOM, 0);
        nickName = getIntent().getStringExtra(USER_ROLE);
    }

    /**
     * Runs only after a successful login, because MessageHelp and LiveRoomHelper both need the
     * logged-in TIC manager; the fragments are then wired to these helpers.
     */
    private void initLiveSetting(View view) {
        messageHelp = new MessageHelp(mRoomId,mTicManager);
        messageHelp.setNickeName(nickName);

        mTrtcCloud = mTicManager.getTRTCClound();

        liveRoomHelper = new LiveRoomHelper();
        liveRoomHelper.init(messageHelp,this,mUserID,mRoomId,mTicManager,view);

        initViewPager();
    }

    /**
     * The answer status marker starts hidden and the answer button starts disabled (see
     * addAnswerCardClick) until a question arrives.
     */
    private void initView(){
        findViewById(R.id.tv_double_room_back_button).setOnClickListener(this);
        findViewById(R.id.iv_left_back).setOnClickListener(this);
        etFullInputMsg = findViewById(R.id.etInputFull);
        llTopTitle = findViewById(R.id.ll_top_title);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);


        findViewById(R.id.tv_answer_pop_status).setVisibility(View.GONE);
        addAnswerCardClick();
        addClick();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_double_room_back_button: {
                // In full screen the back button only rotates back to portrait instead of leaving
                // the room.
                if (liveRoomHelper != null && liveRoomHelper.isFullScreen) {
                    MeasureUtil.toggleScreenOrientation(LgwLiveActivity.this);
                } else {
                    onBackPressed();
                }
                break;
            }
            case R.id.iv_left_back: {
                onBackPressed();
                break;
            }
            default:
                break;

        }
    }

    boolean isBackPressed = false;

    /**
     * isBackPressed is set first so onDestroy does not run this exit path again. A running online
     * timer is disposed and its ticks are added to the time stored in Constants, e.g. 120 ticks
     * plus a stored 300 stores 420. Leaving the room is then done by quitClass.
     */
    @Override
    public void onBackPressed() {
        isBackPressed = true;
        if (liveTimeDisposable != null && !liveTimeDisposable.isDisposed()) {
            liveTimeDisposable.dispose();
            onlineDuration += Constants.getLiveOnlineTime();
            Constants.setLiveOnlineTime(onlineDuration);
        }
        quitClass();
    }

    @Override
    public void onTICForceOffline() {
        super.onTICForceOffline();
        showJoinError("您已被踢下线",true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permissions[index])) {
                        // 没有授权申请的权限
                        postToast(permissions[index] + " 权限未申请", true);
                        isAgrrePermissions = false;
                    }else {
                        isAgrrePermissions = true;
                    }
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public LiveRoomHelper getLiveRoomHelper() {
        return liveRoomHelper;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged:===" + newConfig.orientation);
        // Portrait restores the small view and the title bar. Any other orientation is treated as
        // full screen.
        // Before login there is no liveRoomHelper yet, and only the title bar changes.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (liveRoomHelper != null) liveRoomHelper.setSmallScreenView();
            llTopTitle.setVisibility(View.VISIBLE);
        } else {
            llTopTitle.setVisibility(View.GONE);
            if (liveRoomHelper != null) liveRoomHelper.setFullScreenView();
        }
        super.onConfigurationChanged(newConfig);
    }

    //老师申请开视频
    public void receiveApplyMessage(ReceiveMsgData msgData) {
        // Opening the mic goes straight to the permission check with no prompt, while opening the
        // camera first asks through a pop. Closing passes false for mic and true for camera, and a
        // quit status runs the back-press exit. Any other status is ignored.
        switch (msgData.getStatus()) {
            case LiveConstant.LIVE_STATUS_OPEN_MIC:
                checkPerrsiom(false);
                break;
            case LiveConstant.LIVE_STATUS_OPEN_CAMERA:
                showApplyReactionPop(msgData.getStatus(),"老师邀请你开视频");
                break;
            case LiveConstant.LIVE_STATUS_COLSE_MIC:
                closeAudioOrVideo(false);
                break;
            case LiveConstant.LIVE_STATUS_COLSE_CAMERA:
                closeAudioOrVideo(true);
                break;
            case LiveConstant.LIVE_STATUS_QUITE_ROOM:
                onBackPressed();
                break;
        }
    }

    //开启开视频计时上传在线时长
    public void joinClassOkAndStartTime(String commId, boolean isClose) {
        this.commId = commId;
        // An empty commId or a close request ends a running timer and folds the time stored in
        // Constants into onlineDuration, once. Otherwise a new timer replaces the previous one and
        // onlineDuration with its running tick count.
        if (TextUtils.isEmpty(commId) || isClose) {
            if (liveTimeDisposable != null && !liveTimeDisposable.isDisposed()) {
                liveTimeDisposable.dispose();
                onlineDuration += Constants.getLiveOnlineTime();
            }
        } else {
            if (liveTimeDisposable != null) {
                liveTimeDisposable.dispose();
            }
            // The previous timer was disposed just above, so this stream's ticks overwrite
            // onlineDuration from its first tick onward rather than adding to it.
            liveTimeDisposable = RxHelper.time().subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    onlineDuration = aLong;
                }
            });
        }
    }

    //允许拒绝老师请求开喇叭或者开视频
    public void showApplyReactionPop(final int status,String message) {
        reactionPop = new LiveApplyReactionPop(this);
        reactionPop.setTvTextContent(message);
        reactionPop.setOnListner(new LiveApplyReactionPop.OnReactionPopLisenter() {
            @Override
            public void onRefuse() {
                switch (status) {
                    case LiveConstant.LIVE_STATUS_OPEN_MIC: {
                        refuseStartAudioOrVideo(false);
                        break;
                    }
                    case LiveConstant.LIVE_STATUS_OPEN_CAMERA: {
                        refuseStartAudioOrVideo(true);
                        break;
                    }
                }
            }

            @Override
            public void onAccept() {
                switch (status) {
                    case LiveConstant.LIVE_STATUS_OPEN_MIC: {
                        checkPerrsiom(false);
                        break;
                    }
                    case LiveConstant.LIVE_STATUS_OPEN_CAMERA: {
                        checkPerrsiom(true);
                        break;
                    }
                }
            }
        });
        reactionPop.showPop();
    }

    //开启评论弹窗
    public void showCommentPop() {
        LiveEvaluateParam param = new LiveEvaluateParam();
        param.setCommId(commId);
        param.setDuration(onlineDuration);
        param.setRoomId(mRoomId);
        param.setUid(Account.getUid());

        // In full screen the screen is rotated back to portrait before the pop is shown.
        if (liveRoomHelper.isFullScreen) {
            MeasureUtil.toggleScreenOrientation(LgwLiveActivity.this);
        }

        // The pop is built once and reused; each call hands it the param built above.
        if (commentPop == null) {
            commentPop = new LiveCommentActivity(this, param);
        }
        commentPop.setEvaluateParam(param);

        // Both the local count and the stored online time go to zero, so the next evaluation
        // counts only time after this one.
        onlineDuration = 0;
        Constants.setLiveOnlineTime(0L);

        commentPop.setOnListener(new LiveCommentActivity.OnReactionPopLisenter() {
            @Override
            public void onAccept(LiveEvaluateParam mParam) {
                HttpUtil.commitLiveComment(mParam).subscribe(new BaseObserver<LiveReportData>() {
                    @Override
                    protected void onSuccess(LiveReportData reportData) {
                        if (liveReportFragment != null) {
                            liveReportFragment.setData(reportData);
                        }
                        // Index 3 is the report tab, by the page order set in initViewPager.
                        selectPagePosition(3);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Besides the default handling in BaseObserver, the error message is shown
                        // as a short toast.
                        ToastUtils.showShort(e.getMessage());
                    }
                });
            }
        });
        commentPop.showPop();
    }

    /**
     * Positions follow initViewPager: 0 chat, 1 answer card, 2 homework, 3 report; the change is
     * animated.
     */
    public void selectPagePosition(int position) {
        viewPager.setCurrentItem(position, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (logTimeDisposable != null && !logTimeDisposable.isDisposed()) {
            logTimeDisposable.dispose();
        }

        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        if(!isBackPressed){
            onBackPressed();
        }
        RxBus.getDefault().unregister(this);
    }

    /**
     * The button stays disabled until addQuestionEvent enables it. A click shows the card only in
     * full screen.
     */
    private void addAnswerCardClick() {
        findViewById(R.id.tv_answer_pop).setEnabled(false);
        findViewById(R.id.tv_answer_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerCardPop != null && liveRoomHelper.isFullScreen) {
                    answerCardPop.showPop();
                }
            }
        });
    }

    private void addQuestionEvent() {
        // Each question event hides the status marker first. The card is filled and shown only in
        // full screen; outside full screen the event is dropped. Status 1 also enables the answer
        // button and shows the marker.
        RxBus.getDefault().subscribe(this, LiveConstant.RX_BUS_MSG_QUESTION, new RxBus.Callback<ReceiveMsgData>() {
            @Override
            public void onEvent(ReceiveMsgData msgData) {
                findViewById(R.id.tv_answer_pop_status).setVisibility(View.GONE);
                if (answerCardPop != null && liveRoomHelper.isFullScreen) {
                    answerCardPop.setData(msgData);
                    answerCardPop.showPop();
                    if (msgData.getStatus() == 1 && liveRoomHelper.isFullScreen) {
                        findViewById(R.id.tv_answer_pop).setEnabled(true);
                        findViewById(R.id.tv_answer_pop_status).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Committing an answer hides the marker and forwards it to the question fragment with the last
     * flag set to true. That fragment is created only after login.
     */
    private void initQuestionPop() {
        if (answerCardPop == null) {
            answerCardPop = new LiveAnswerCardPop(this);
        }
        answerCardPop.setCardListener(new LiveAnswerCardPop.OnPopAnswerCardListener() {
            @Override
            public void onCommit(String questionId, String answer, boolean isRight, boolean isUpdate) {
                findViewById(R.id.tv_answer_pop_status).setVisibility(View.GONE);
                liveQuestionFragment.commitAnswer(questionId, answer, isRight, isUpdate, true);
            }
        });
    }

    /**
     * The page limit equals the page count (4), so no tab is torn down when swiping. The fragments
     * then stay present to receive setTeacherId, setFileList and setGroupNum. Titles are listed in
     * the same order as the pages.
     */
    private void initViewPager() {
        List<Fragment> mPagers = new ArrayList<>();
        liveChatFragment = new LiveChatFragment();
        liveChatFragment.setmRoomId(mRoomId,nickName,liveRoomHelper,messageHelp);

        liveQuestionFragment = new LiveQuestionFragment();
        liveQuestionFragment.setMessageHelp(messageHelp, nickName);

        liveReportFragment = new LiveReportFragment();
        liveFileFragment = new LiveFileFragment();


        mPagers.add(liveChatFragment);
        mPagers.add(liveQuestionFragment);
        mPagers.add(liveFileFragment);
        mPagers.add(liveReportFragment);
        List<String> mTitles = Arrays.asList("互动区", "答题卡", "课堂作业", "学习报告");

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), mPagers, mTitles);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(mPagers.size());
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The id is always kept in teacherId, but the chat fragment only receives it if it has been
     * built after login.
     */
    public void setTeacherId(String uid) {
        teacherId = uid;
        if (liveChatFragment != null) {
            liveChatFragment.setTeacherId(uid);
        }
    }

    /**
     * A list that arrives before login has no fragment to go to and is not kept.
     */
    public void setFileList(List<FileData> data) {
        if (liveFileFragment != null) {
            liveFileFragment.setFileData(data);
        }
    }

    //进入直播间弹窗签到
    public void dealShowSignPop() {
        LiveSignPop signPop = new LiveSignPop(this);
        signPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signPop.dismiss();
                toLiveSign();
            }
        });
        signPop.showPop();
    }

    //签到弹窗
    private void toLiveSign() {
        // The success pop appears only when the server result reports success; errors fall to
        // BaseObserver's default handling.
        HttpUtil.liveSign(mRoomId, nickName).subscribe(new BaseObserver<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    LiveSignSuccessPop successPop = new LiveSignSuccessPop(LgwLiveActivity.this);
                    successPop.showPop();
                }
            }
        });
    }

    //根据老师端状态上传上课时间日志
    public void joinClassAndStartUploadLog(String id, boolean isStop) {
        // A start call resumes counting from the tick saved for this id in Constants.
        recordId = id;
        LogUtil.logI("日志计时", "收到通知：recordId" + recordId);
        if (isStop) {
            if (logTimeDisposable != null) {
                logTimeDisposable.dispose();
            }
            logTimeDisposable = null;
            // Stopping resets the saved tick for this record to zero, so a later start counts from
            // 1 again, and forgets the record, so onResume does not restart the timer.
            Constants.setLiveLogPauseTime(0L, id);
            recordId = null;
        } else {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (logTimeDisposable != null) {
            logTimeDisposable.dispose();
            logTimeDisposable = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(recordId)){
            startTimer();
        }
    }

    /**
     * intervalRange starts one past the saved tick, and its count makes the last value
     * Long.MAX_VALUE - 1 without overflow. The first value comes after one second, then one each
     * second. recordId is read at each tick, not captured. Example: saved 59 emits 60 after one
     * second and uploads at once; saved 0 first uploads at tick 60.
     */
    private void startTimer() {
        if (logTimeDisposable != null) {
            logTimeDisposable.dispose();
        }
        logTimeDisposable = Flowable.intervalRange(
                Constants.getLiveLogPauseTime(recordId) + 1,
                Long.MAX_VALUE - Constants.getLiveLogPauseTime(recordId) - 1, 1, 1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Constants.setLiveLogPauseTime(aLong, recordId);
                        if (aLong % 60 == 0 && aLong != 0) {
                            uploadLiveLog();
                        }
                    }
                });
    }

    /**
     * Nothing is sent without a recordId; the server's reply is ignored.
     */
    private void uploadLiveLog() {
        if (TextUtils.isEmpty(recordId)) {
            return;
        }
        HttpUtil.joinLiveLog(recordId).subscribe(new BaseObserver<CommIdData>() {
            @Override
            protected void onSuccess(CommIdData commIdData) {

            }
        });
    }

    /**
     * The count is kept in groupNum and passed on only once the chat fragment exists.
     */
    public void setGroupNum(int num) {
        groupNum = num;
        if (liveChatFragment != null) {
            liveChatFragment.setGroupNum(num);
        }
    }
}
