/*
 * Drives LgwLiveActivity under Robolectric from MainActivity's live entry form through sign-in,
 * chat, mic and camera invitations, quizzes, homework files, evaluation, timers, rotation and
 * leaving. Each test clears TIMCloud, TRTCCloud and the inbox in before, adds a room and a user to
 * the shared server, and enters through fillAndEnter. Teacher messages are injected with push or
 * sendTo, and what the student sends to the teacher is read back from the static inbox.
 * Robolectric shadows supply the started intents, the latest dialog and the shown toasts, which
 * popup and toasted read. The timer tests swap RxJava's computation scheduler for a TestScheduler,
 * and the After hook resets it.
 */
package com.pellatro.tencentlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatro.AppTestBase;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellatro.common.factory.data.DataSource;
import com.pellatro.common.utils.OpenFileUtil;
import com.pellatro.course.login.LoginAndRegistActivity;
import com.pellatro.course.ui.MainActivity;
import com.pellatro.factory.persistence.Account;
import com.pellatro.factory.presenter.login.LoginHelper;
import com.pellatro.tencentlive.data.MsgData;
import com.pellatro.tencentlive.ui.LgwLiveActivity;
import com.tencent.imsdk.TIMCloud;
import com.tencent.imsdk.TIMMessage;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The live class as a student reaches it from the live page, with the test acting as teacher and cloud. */
public class LiveClassTest extends AppTestBase {
    /**
     * User id the test logs in as on both clouds; push sends from it by default, and sendTo always
     * does.
     */
    static final String TEACHER = "teacher_1";
    /** What reached the teacher: group and one-to-one messages. */
    static final List<String> inbox = new CopyOnWriteArrayList<>();
    /**
     * Shared by openRoom, login and the first test, so room numbers and phones stay distinct
     * within one run; nothing resets it.
     */
    private static int serial = 0;

    @Before
    public void before() {
        // Every test starts from an empty cloud and a cleared inbox.
        cloud();
    }

    /** An empty cloud, and the app holding the permissions it asks for. */
    public static void cloud() {
        TIMCloud.reset();
        TRTCCloud.reset();
        inbox.clear();
        // Granted on the application's shadow, so checks for these three permissions succeed in
        // the activities under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void schedulers() {
        // Undoes the TestScheduler handler that the timer tests install, so later tests get the
        // normal computation scheduler again.
        RxJavaPlugins.reset();
    }

    /** A new room (passcode 2468) opened by the teacher, who is in its group. */
    public static int openRoom(int groups) {
        // Rooms count up from 7001; e.g. with serial at 4 the room is 7005, which also names its
        // chat group.
        int room = 7000 + ++serial;
        // The groups count goes to the server; the chat test opens two and expects the student
        // placed in group 1.
        server.addRoom(room, "雅思口语直播课", "2468", groups);
        TIMCloud.createGroup(String.valueOf(room));
        // Each message the teacher receives has its custom-data bytes decoded as UTF-8 and
        // appended to inbox.
        TIMCloud.login(TEACHER, "sig", msg -> inbox.add(new String(msg.getCustomData(), StandardCharsets.UTF_8)));
        // Joining the group named after the room lets the teacher receive what the student posts
        // there.
        TIMCloud.joinGroup(String.valueOf(room), TEACHER);
        return room;
    }

    /** A new user logged in through LoginHelper as the password page does; returns the phone. */
    public static String login(String nickname) {
        // Phones are 1778800 plus the serial padded to four digits; e.g. serial 12 gives
        // 17788000012.
        String phone = "1778800" + String.format("%04d", ++serial);
        server.addUser(phone, "pw2468", nickname);
        // Success is ignored here, and a data error throws to fail the test; completion is awaited
        // through Account.isLogin instead.
        LoginHelper.loginAccount(phone, "pw2468", new DataSource.Callback<Object>() {
            public void onDataLoaded(Object o) { }

            public void onDataNotAvailable(int res) { throw new AssertionError("login failed"); }
        });
        waitFor(Account::isLogin);
        return phone;
    }

    /**
     * Launches MainActivity, taps the course tab that holds the live entry form, and idles the
     * main looper so the tab is in place.
     */
    static MainActivity livePage() {
        MainActivity main = launch(MainActivity.class).get();
        main.findViewById(R.id.navigation_course_act).performClick();
        idle();
        return main;
    }

    /**
     * Types room, passcode and nickname through the decor view and taps enter; the room check or
     * login redirect that follows is left to the caller.
     */
    static void fillAndEnter(MainActivity main, String room, String pass, String nick) {
        View root = main.getWindow().getDecorView();
        type(root, R.id.etRoomId, room);
        type(root, R.id.etPassword, pass);
        type(root, R.id.etNickName, nick);
        root.findViewById(R.id.tvEnter).performClick();
    }

    /** The live class that the live page starts, created but not yet on screen. */
    static ActivityController<LgwLiveActivity> created(int room, String nick) {
        MainActivity main = livePage();
        fillAndEnter(main, String.valueOf(room), "2468", nick);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Only onCreate runs, so callers can change configuration or wait for the join before
        // start, resume and visible; enter, by contrast, launches fully.
        return build(LgwLiveActivity.class, shadowOf(main).getNextStartedActivity()).create();
    }

    /** Enters the room from the live page and waits until the backend's sign-in popup is up. */
    public static ActivityController<LgwLiveActivity> enter(int room, String nick) {
        MainActivity main = livePage();
        fillAndEnter(main, String.valueOf(room), "2468", nick);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<LgwLiveActivity> c = launch(LgwLiveActivity.class,
                shadowOf(main).getNextStartedActivity());
        // Waiting for the sign-in popup means the class was joined before the caller pushes
        // messages or reads inbox.
        waitFor(() -> popup(R.id.liveTvSign) != null);
        return c;
    }

    /** The showing popup holding the view id, or null. */
    public static View popup(int id) {
        // Only the latest dialog is looked at, so a popup covered by a newer dialog is reported as
        // null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.findViewById(id) : null;
    }

    static void push(int room, String json) {
        push(room, TEACHER, json);
    }

    static void push(int room, String from, String json) {
        TIMCloud.sendGroupMessage(String.valueOf(room), new TIMMessage(from, json.getBytes(StandardCharsets.UTF_8)));
        // Idling afterwards lets the activity handle the message before the caller asserts.
        idle();
    }

    static void sendTo(String user, String json) {
        // A one-to-one message from the teacher to that user, used here for mic and camera
        // commands.
        TIMCloud.sendMessage(user, new TIMMessage(TEACHER, json.getBytes(StandardCharsets.UTF_8)));
        idle();
    }

    @SuppressWarnings("unchecked")
    static List<MsgData> chat(Activity a, int listId) {
        // Returns the backing list of the BaseQuickAdapter on that RecyclerView; the cast assumes
        // the adapter holds MsgData.
        return ((BaseQuickAdapter<MsgData, ?>) ((RecyclerView) a.findViewById(listId)).getAdapter()).getData();
    }

    /** A toast with the text was shown (plain or with its own view). */
    public static boolean toasted(String text) {
        // Toasts with their own view are searched for views carrying the text, besides
        // ShadowToast.showedToast; a match from either counts.
        ArrayList<View> found = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null) t.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return ShadowToast.showedToast(text) || !found.isEmpty();
    }

    public static View row(View root, int listId, int position) {
        RecyclerView rv = root.findViewById(listId);
        // A 50 ms idle lets the RecyclerView lay out its rows first; a position that is not yet
        // bound gives a null holder and a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void rotate(ActivityController<?> c, String qualifier) {
        // The qualifier, e.g. "+land", changes the resources that configurationChange then hands
        // to the activity.
        RuntimeEnvironment.setQualifiers(qualifier);
        c.configurationChange();
        idle();
    }

    @Test
    public void livePageSendsToLoginThenChecksRoomAndPasscode() {
        // A student who is not logged in is sent to LoginAndRegistActivity. After logging in
        // there, a wrong room or a wrong passcode only shows a toast, and the right pair starts
        // the live class.
        int room = openRoom(0);
        // The user is added to the server but not logged in, so entering has to go through the
        // login page.
        String phone = "1778811" + String.format("%04d", ++serial);
        server.addUser(phone, "pw2468", "小林");
        MainActivity main = livePage();
        fillAndEnter(main, String.valueOf(room), "2468", "小林");
        LoginAndRegistActivity login = next(main, LoginAndRegistActivity.class);
        View form = login.getWindow().getDecorView();
        type(form, R.id.etAccount, phone);
        type(form, R.id.etPassword, "pw2468");
        form.findViewById(R.id.tvLogin).performClick();
        waitFor(login::isFinishing);
        assertTrue(Account.isLogin());

        fillAndEnter(main, "999999", "2468", "小林");
        waitFor(() -> toasted("教室不存在"));
        fillAndEnter(main, String.valueOf(room), "1357", "小林");
        waitFor(() -> toasted("口令输入错误！"));
        // Neither rejected attempt may have started an activity.
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);
        fillAndEnter(main, String.valueOf(room), "2468", "林同学");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LgwLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(room, live.getIntExtra("USER_ROOM", 0));
        // The nickname typed on the form travels in the USER_ROLE extra, not the account's own
        // nickname.
        assertEquals("林同学", live.getStringExtra("USER_ROLE"));
    }

    @Test
    public void leavingTheLivePageBeforeTheRoomAnswersStartsNothing() {
        int room = openRoom(0);
        login("小蒋");
        ActivityController<MainActivity> c = launch(MainActivity.class);
        c.get().findViewById(R.id.navigation_course_act).performClick();
        idle();
        // Clearing the user sig lets the test see when the room request has answered and set it
        // again.
        Account.setUserSig("");
        fillAndEnter(c.get(), String.valueOf(room), "2468", "蒋同学");
        // Destroying the page before that answer must keep the late answer from starting the live
        // class.
        c.pause().stop().destroy();
        waitFor(() -> !TextUtils.isEmpty(Account.getUserSig()));
        assertTrue(shadowOf(c.get()).peekNextStartedActivity() == null);
    }

    @Test
    public void rotatingOrLeavingBeforeTheClassroomLoginAnswers() {
        int room = openRoom(0);
        login("小韩");
        ActivityController<LgwLiveActivity> c = created(room, "韩同学");
        // A copy of the current configuration turned to landscape, delivered while the activity is
        // only created and its classroom login has not yet answered.
        Configuration land = new Configuration(c.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.configurationChange(land);
        assertEquals(View.GONE, c.get().findViewById(R.id.ll_top_title).getVisibility());
        // In this state the back button still quits the class with the exit toast, unlike the
        // landscape test after a full entry.
        c.get().findViewById(R.id.tv_double_room_back_button).performClick();
        waitFor(() -> toasted("退出课堂成功"));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void homeworkThatComesBeforeTheScreenIsUpIsListedOnIt() {
        int room = openRoom(0);
        // The homework is on the server before the student joins.
        server.addHomework(room, "写作范文.pdf", "范文");
        login("小曹");
        ActivityController<LgwLiveActivity> c = created(room, "曹同学");
        waitFor(() -> popup(R.id.liveTvSign) != null); // joined: the class's files came with it
        // Brought on screen only after the join, so the file list must keep what arrived while the
        // activity was merely created.
        c.start().postCreate(null).resume().visible();
        // Closing the sign-in popup uncovers the page; tab 2 is the file list.
        popup(R.id.liveIvClose).performClick();
        ((TabLayout) c.get().findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle();
        assertEquals("写作范文", text(row(c.get().getWindow().getDecorView(), R.id.rvFile, 0), R.id.tvFileName));
    }

    @Test
    public void joinSignsInAndChatsWithTheTeacher() {
        int room = openRoom(0);
        login("小王");
        LgwLiveActivity live = enter(room, "王同学").get();
        // The student's entry notice is the first message the teacher receives.
        assertTrue(inbox.get(0).contains("进入课堂"));
        Dialog sign = ShadowDialog.getLatestDialog();
        popup(R.id.liveTvSign).performClick();
        // Tapping sign dismisses that popup, and a newer dialog with a sign view takes its place.
        waitFor(() -> ShadowDialog.getLatestDialog() != sign && popup(R.id.liveTvSign) != null);
        assertTrue(!sign.isShowing());

        live.findViewById(R.id.llSmallComment).performClick();
        idle();
        // Typed into the comment dialog's input, then sent from the same dialog.
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.et_message_input, "老师好");
        popup(R.id.btn_send).performClick();
        idle();
        // The sent JSON carries the text, and the message shows in both the main chat list and the
        // comment list.
        assertTrue(inbox.get(inbox.size() - 1), inbox.get(inbox.size() - 1).contains("\"text\":\"老师好\""));
        assertEquals("老师好", chat(live, R.id.chatRv).get(0).getText());
        assertEquals("老师好", chat(live, R.id.rvComment).get(0).getText());

        // A teacher message with groupNumber -1 goes to everyone; its &nbsp; entity must be shown
        // as a plain space.
        push(room, "{\"type\":0,\"nickName\":\"李老师\",\"text\":\"大家&nbsp;好\",\"teacher\":\"1\",\"groupNumber\":-1}");
        assertEquals("大家 好", chat(live, R.id.chatRv).get(1).getText());
        assertEquals("李老师", chat(live, R.id.rvComment).get(1).getNickName());
    }

    @Test
    public void chatShowsOwnGroupPublicAndTeacherMessagesOnly() {
        int room = openRoom(2);
        login("小周");
        LgwLiveActivity live = enter(room, "周同学").get();
        String uid = String.valueOf(Account.getUid());
        // With two groups, the student's entry report places this uid in group 1.
        assertTrue(inbox.toString().contains("{\"uid\":\"" + uid + "\",\"groupNumber\":1}"));
        String chat = "{\"type\":0,\"nickName\":\"%s\",\"text\":\"%s\",\"teacher\":%s,\"groupNumber\":%d}";
        push(room, "stu901", ""); // a message with nothing to read is passed over
        push(room, "stu901", String.format(chat, "甲", "二组悄悄话", "false", 2));
        push(room, "stu901", String.format(chat, "甲", "一组讨论", "false", 1));
        push(room, "stu901", String.format(chat, "甲", "全体公聊", "false", -1));
        // A teacher message is shown even though it names group 2.
        push(room, String.format(chat, "李老师", "老师点评二组", "\"1\"", 2));
        // A type -2 message moves this uid to group 2, after which group 2 chat is shown and group
        // 1 chat is dropped.
        push(room, "{\"type\":-2,\"status\":0,\"groupArry\":[{\"uid\":\"" + uid + "\",\"groupNumber\":2}]}");
        push(room, "stu901", String.format(chat, "甲", "二组再讨论", "false", 2));
        push(room, "stu901", String.format(chat, "甲", "一组再讨论", "false", 1));
        List<String> shown = new ArrayList<>();
        for (MsgData m : chat(live, R.id.chatRv)) shown.add(m.getText());
        // Of the six chat messages with text, the group 2 one before the move and the group 1 one
        // after it are dropped: 6 - 2 = 4, the same count as in the comment list.
        assertEquals("[一组讨论, 全体公聊, 老师点评二组, 二组再讨论]", shown.toString());
        assertEquals(4, chat(live, R.id.rvComment).size());
    }

    @Test
    public void raisedHandAndTeacherInvitationsSwitchMicAndCamera() {
        int room = openRoom(0);
        login("小赵");
        LgwLiveActivity live = enter(room, "赵同学").get();
        View page = live.getWindow().getDecorView();
        String me = Account.getUser().getUsername();
        List<String> media = new CopyOnWriteArrayList<>();
        // A second TRTCCloud entered as the teacher records each change in the student's audio and
        // video availability.
        TRTCCloud teacher = new TRTCCloud();
        teacher.setListener(new TRTCCloudListener() { // the teacher hears the student's streams
            public void onUserAudioAvailable(String id, boolean on) { media.add("audio " + on); }

            public void onUserVideoAvailable(String id, boolean on) { media.add("video " + on); }

            public void onUserSubStreamAvailable(String id, boolean on) { }
        });
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = TEACHER;
        params.roomId = room;
        teacher.enterRoom(params);
        TRTCCloud.setRemoteStreams(room, TEACHER, true, false, false);
        idle();

        // Raising the hand sets the waiting status and sends a type 2, status 1 request with the
        // nickname and the room.
        live.findViewById(R.id.llContactTeacher).performClick();
        assertEquals("等待老师确认中....", text(page, R.id.tvMicStatus));
        assertTrue(inbox.toString().contains("\"type\":2,\"status\":1,\"nickName\":\"赵同学\",\"roomId\":\"" + room));

        // Status 2 pops an invitation; accepting it publishes video and answers the teacher with
        // status 5.
        sendTo(me, "{\"type\":1,\"status\":2}");
        assertEquals("老师邀请你开视频", text(popup(R.id.tvText), R.id.tvText));
        popup(R.id.tvOk).performClick();
        idle();
        assertTrue(media.toString(), media.contains("video true"));
        assertTrue(inbox.get(inbox.size() - 1).contains("\"status\":5"));
        assertEquals("视频已连接", text(page, R.id.tvMicStatus));

        // Status 8 withdraws the video, and the button returns to raising the hand.
        sendTo(me, "{\"type\":1,\"status\":8}");
        assertTrue(media.contains("video false"));
        assertEquals("举手发言", text(page, R.id.tvMicStatus));

        // Status 1 connects audio with no acceptance tap here; the latest media event must be
        // audio on.
        sendTo(me, "{\"type\":1,\"status\":1}");
        assertEquals("audio true", media.get(media.size() - 1));
        assertEquals("语音已连接", text(page, R.id.tvMicStatus));
    }

    /**
     * Question template filled by String.format with status, questionId, quesType and rightAnswer;
     * serial number 3 and four options stay fixed. In these tests quesType 1 is single choice and
     * 2 is multiple choice.
     */
    static final String QUESTION = "{\"type\":-1,\"status\":%d,\"questionId\":%d,\"quesType\":%d,\"serialNum\":3,"
            + "\"optionNum\":4,\"rightAnswer\":\"%s\",\"nickName\":\"乙\",\"isRight\":\"1\"}";

    @Test
    public void quizAnsweredOnTheFullScreenCardReachesTheBackend() {
        int room = openRoom(0);
        login("小钱");
        ActivityController<LgwLiveActivity> c = enter(room, "钱同学");
        LgwLiveActivity live = c.get();
        // The full-screen toggle only requests landscape; rotate then delivers the landscape
        // configuration.
        live.findViewById(R.id.tvFullOrSmall).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        rotate(c, "+land");

        // Status 1 publishes question 77 with right answer B; the pager moves to page 1 and the
        // landscape card pops up with the same heading.
        push(room, String.format(QUESTION, 1, 77, 1, "B"));
        assertEquals(1, ((ViewPager) live.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("3.单选题", text(live.getWindow().getDecorView(), R.id.tvQuestionSort));
        View card = popup(R.id.tvPopCommit).getRootView();
        assertEquals("3.单选题", text(card, R.id.tvPopQuestionNum));
        // Row 1 is option B.
        row(card, R.id.rvPopQuestion, 1).performClick();
        card.findViewById(R.id.tvPopCommit).performClick();
        waitFor(() -> inbox.toString().contains("\"status\":6"));
        String sent = inbox.get(inbox.size() - 1);
        assertTrue(sent, sent.contains("\"isRight\":\"1\"") && sent.contains("\"userAnswer\":\"B\""));
        // The backend's accuracy of 100 and 50 points on both the card and the page show the
        // answer was recorded as right.
        assertEquals("100", report(room).get("accuracy").getAsString());
        assertEquals("雷豆:50", text(card, R.id.tvPopLeiDou));
        assertEquals("雷豆：50", text(live.getWindow().getDecorView(), R.id.tvUserLeiDou));

        // A multi-choice one: another's result counts once though the card is hidden and shown
        // again, and an emptied choice is refused while the options still take taps.
        push(room, String.format(QUESTION, 1, 80, 2, "A,C"));
        // Status 6 reports another student's result for question 80.
        push(room, String.format(QUESTION, 6, 80, 2, "A,C"));
        card.findViewById(R.id.tvPopHide).performClick();
        live.findViewById(R.id.tv_answer_pop).performClick();
        idle();
        // Hiding and reopening the card must not count that result again, so it reads 1 right, 0
        // wrong.
        assertEquals("答题情况：1人对,0人错", text(card, R.id.tvPopAnswerStatus));
        // Two taps on row 0 select and clear it, leaving nothing chosen, so the commit is refused
        // with a toast.
        row(card, R.id.rvPopQuestion, 0).performClick();
        row(card, R.id.rvPopQuestion, 0).performClick();
        card.findViewById(R.id.tvPopCommit).performClick();
        assertTrue(toasted("答案不能为空哦"));
        // Selecting row 0 again and committing sends A as the answer.
        row(card, R.id.rvPopQuestion, 0).performClick();
        card.findViewById(R.id.tvPopCommit).performClick();
        waitFor(() -> inbox.get(inbox.size() - 1).contains("\"userAnswer\":\"A\""));
    }

    @Test
    public void multipleChoiceRightAnswerIsSortedBeforeComparing() {
        int room = openRoom(0);
        login("小孙");
        LgwLiveActivity live = enter(room, "孙同学").get();
        popup(R.id.liveIvClose).performClick();
        // The right answer arrives as C,A and the student picks rows 2 and 0, i.e. C then A; the
        // sent A,C is judged right, so order does not matter.
        push(room, String.format(QUESTION, 1, 78, 2, "C,A"));
        View page = live.getWindow().getDecorView();
        assertEquals("3.多选题", text(page, R.id.tvQuestionSort));
        row(page, R.id.rvQuestion, 2).performClick();
        row(page, R.id.rvQuestion, 0).performClick();
        page.findViewById(R.id.tvCommit).performClick();
        waitFor(() -> inbox.toString().contains("\"status\":6"));
        assertTrue(inbox.get(inbox.size() - 1).contains("\"isRight\":\"1\",\"userAnswer\":\"A,C\""));
        // Another student's right result adds to the student's own: 2 right, 0 wrong.
        push(room, String.format(QUESTION, 6, 78, 2, "C,A"));
        assertEquals("答题情况：2人对,0人错", text(page, R.id.tvOtherStatus));
        // Status 2 reveals the answer, shown sorted.
        push(room, String.format(QUESTION, 2, 78, 2, "C,A"));
        assertEquals("答案：A,C", text(page, R.id.tvUserAnswer));

        // The next one is revealed before the student answered it.
        push(room, String.format(QUESTION, 1, 79, 2, "D,B"));
        // A reveal with no answer given still shows the right answer sorted, D,B becoming B,D.
        push(room, String.format(QUESTION, 2, 79, 2, "D,B"));
        assertEquals("答案：B,D", text(page, R.id.tvUserAnswer));
    }

    /** Downloads the first homework file of the class's list; returns its row. */
    public static View downloadFirstHomework(LgwLiveActivity live) {
        ((TabLayout) live.findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle();
        View page = live.getWindow().getDecorView();
        row(page, R.id.rvFile, 0).findViewById(R.id.ivDownloadStatus).performClick();
        // The download is done when its finished toast shows; the row is fetched again afterwards
        // for the caller.
        waitFor(() -> toasted("作业可在个人中心>我的下载中查看"));
        return row(page, R.id.rvFile, 0);
    }

    @Test
    public void homeworkFilesAreListedDownloadedAndOpened() throws Exception {
        int room = openRoom(0);
        server.addHomework(room, "听力讲义.pdf", "第一讲 听力");
        login("小李");
        LgwLiveActivity live = enter(room, "李同学").get();
        popup(R.id.liveIvClose).performClick();
        // File message template: status 3 hands out file 9 as homework and status 4 withdraws it;
        // its URL points at the server.
        String file = "{\"type\":-1,\"status\":%d,\"fileId\":\"9\",\"fileName\":\"口语范文\",\"fileUrl\":\"" + server.baseUrl() + "x.doc\"}";
        push(room, String.format(file, 3));
        assertTrue(toasted("老师下发作业啦"));
        RecyclerView list = live.findViewById(R.id.rvFile);
        // The server's file plus the pushed one.
        assertEquals(2, list.getAdapter().getItemCount());
        push(room, String.format(file, 4));
        // After the withdrawal only the server's file remains.
        assertEquals(1, list.getAdapter().getItemCount());

        View row = downloadFirstHomework(live);
        assertEquals("听力讲义", text(row, R.id.tvFileName));
        // Saved in the download folder under its full name, with the server's content.
        File saved = new File(OpenFileUtil.getDownloadPath(), "听力讲义.pdf");
        assertEquals("第一讲 听力", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        row.findViewById(R.id.llLiveFile).performClick();
        // Tapping a downloaded row opens it with an ACTION_VIEW intent on the saved path.
        Intent open = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(saved.getPath(), open.getData().getPath());
    }

    @Test
    public void evaluationFormSendsRatingsAndShowsTheClassReport() {
        int room = openRoom(0);
        login("小吴");
        LgwLiveActivity live = enter(room, "吴同学").get();
        popup(R.id.liveIvClose).performClick();
        // Type -1, status 5 opens the evaluation form.
        push(room, "{\"type\":-1,\"status\":5}");
        // Waits until the form's list holds all 8 items.
        waitFor(() -> popup(R.id.rvSore) != null && ((RecyclerView) popup(R.id.rvSore)).getAdapter().getItemCount() == 8);
        View form = popup(R.id.rvSore).getRootView();
        idle();
        // Committing before any rating is refused with a toast.
        form.findViewById(R.id.tvCommitComment).performClick();
        assertTrue(toasted("您还有选项没有填写哦！"));
        fill(form);
        assertEquals("完美", text(row(form, R.id.rvSore, 7), R.id.tvSelectScore));
        form.findViewById(R.id.tvCommitComment).performClick();
        ViewPager pages = live.findViewById(R.id.view_pager);
        // A committed form turns the pager to page 3, the class report.
        waitFor(() -> pages.getCurrentItem() == 3);
        View report = live.getWindow().getDecorView();
        assertEquals("吴同学同学，你在【雅思口语直播课】上课情况如下：", text(report, R.id.tvRanlDes));
        assertEquals("B-", text(report, R.id.ivRank));
        List<RecyclerView> ranks = new ArrayList<>();
        // The report holds three ranking lists that share one id, and each must include this
        // student.
        lists(report, R.id.rvRankCorrect, ranks);
        assertEquals(3, ranks.size());
        for (RecyclerView rank : ranks) {
            String rows = new Gson().toJson(((BaseQuickAdapter<?, ?>) rank.getAdapter()).getData());
            assertTrue(rows, rows.contains("\"nickname\":\"吴同学\""));
        }
    }

    /** Rates every item of the evaluation form with five stars and writes both comments. */
    static void fill(View form) {
        // Rows 1, 2, 4, 5 and 7 carry rating bars; the other rows are not touched.
        for (int i : new int[]{1, 2, 4, 5, 7}) {
            View bar = row(form, R.id.rvSore, i).findViewById(R.id.rat_diff);
            // An ACTION_UP at x 10000, far past the bar's width, sets the rating to its maximum.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 5, 0));
        }
        type(form, R.id.etCommentInput, "讲得清楚");
        type(form, R.id.etInputSurgesstion, "多些练习");
    }

    @Test
    public void teacherStartAndStopDriveTheTimersAndEachEvaluationSendsItsOwnTime() {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now runs on the test clock and moves only with
        // advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        int room = openRoom(0);
        login("小陈");
        ActivityController<LgwLiveActivity> c = enter(room, "陈同学");
        popup(R.id.liveIvClose).performClick();
        Constants.setLiveOnlineTime(30L); // what earlier sessions of the class saved
        String task = "{\"type\":-1,\"status\":%d,\"commId\":\"c" + room + "\",\"recordTaskId\":\"r" + room + "\"}";
        // These 10 s pass before the start and add nothing.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        push(room, String.format(task, 7)); // the teacher starts the class's timers
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        push(room, String.format(task, 8)); // and stops them, twice
        // A repeated stop must change nothing.
        push(room, String.format(task, 8));
        // Pausing and resuming must not restart the stopped timers, so the next 70 s add nothing.
        c.pause().resume();
        clock.advanceTimeBy(70, TimeUnit.SECONDS);
        idle();
        // The time log's pause time for this record task is zero.
        assertEquals(0L, (long) Constants.getLiveLogPauseTime("r" + room));

        push(room, "{\"type\":-1,\"status\":5}");
        waitFor(() -> popup(R.id.rvSore) != null && ((RecyclerView) popup(R.id.rvSore)).getAdapter().getItemCount() == 8);
        fill(popup(R.id.rvSore).getRootView());
        popup(R.id.tvCommitComment).performClick();
        waitFor(() -> report(room).get("duration").getAsString().equals("40")); // 10 s started, 30 s saved

        // After a fresh start, the second evaluation must send only its own 50 s, not 40 + 50.
        push(room, String.format(task, 7));
        clock.advanceTimeBy(50, TimeUnit.SECONDS);
        push(room, "{\"type\":-1,\"status\":5}");
        popup(R.id.tvCommitComment).performClick();
        waitFor(() -> report(room).get("duration").getAsString().equals("50"));
    }

    @Test
    public void leavingUploadsTheTimeLogAndQuitsTheClass() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        int room = openRoom(0);
        login("小郑");
        long before = Constants.getLiveOnlineTime(); // what classes closed before this one saved
        LgwLiveActivity live = enter(room, "郑同学").get();
        // 60 s on the test clock must show in the report while the student is still in class.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        waitFor(() -> report(room).get("duration").getAsString().equals("60"));
        live.findViewById(R.id.iv_left_back).performClick();
        waitFor(() -> toasted("退出课堂成功"));
        assertTrue(live.isFinishing());
        // Leaving adds this class's 60 s to the saved online total.
        assertEquals(before + 60, (long) Constants.getLiveOnlineTime());
    }

    /** The student's figures in the backend's class report (asked with no online time of its own). */
    static JsonObject report(int room) {
        // Posts roomId and the logged-in uid as a form and returns the JSON's data object;
        // try-with-resources closes the response. An IOException is rethrown unchecked, so
        // callers, including waitFor lambdas, need no checked handling.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/live/student-statistics")
                .post(new FormBody.Builder().add("roomId", "" + room).add("uid", "" + Account.getUid()).build()).build()).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class).getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void landscapeIsFullScreenAndItsBackButtonOnlyTurnsBack() {
        int room = openRoom(0);
        login("小冯");
        ActivityController<LgwLiveActivity> c = enter(room, "冯同学");
        LgwLiveActivity live = c.get();
        // Portrait height of the content area, compared after turning back.
        int height = live.findViewById(R.id.liveContent).getHeight();
        rotate(c, "+land");
        assertEquals(View.GONE, live.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_bottom_comment).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ll_top_title).getVisibility());
        // In landscape the back button requests portrait and leaves the activity running.
        live.findViewById(R.id.tv_double_room_back_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertTrue(!live.isFinishing());
        rotate(c, "+port");
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ll_bottom_comment).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_top_title).getVisibility());
        // The content area's layout height returns to its portrait value.
        assertEquals(height, live.findViewById(R.id.liveContent).getLayoutParams().height);
    }

    /**
     * Depth-first walk that adds every view with the id, in tree order; a matching view that is
     * not a RecyclerView fails the cast.
     */
    static void lists(View v, int id, List<RecyclerView> into) {
        if (v.getId() == id) into.add((RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), id, into);
    }
}
