/*
 * Reads and writes app-wide settings and flags in the preference store named by SP_NAME, through
 * SPUtil. Each accessor opens that store by name on every call, so this class caches nothing. Most
 * keys are global. The last-record, register-time and word-home-tip keys are prefixed with the
 * user id or uid from Account, so each account gets its own value, and those in-memory ids must be
 * set before these accessors are used. Account in turn keeps the live user signature here.
 */
package com.pellatro.factory.persistence.sp;

import android.content.Context;

import com.pellatro.common.utils.SPUtil;
import com.pellatro.factory.persistence.Account;

/**
 * App Pref
 */

public class IdentSPUtil {

    /**
     * Name of the store passed to SPUtil; changing it points every accessor at a different file
     * and leaves existing values behind.
     */
    public static final String SP_NAME = "Ident";

    private static final String KEY_COOKIE = "KEY_COOKIE";
    private static final String KEY_DB_VERSION = "KEY_DB_VERSION";
    private static final String KEY_FONT = "KEY_FONT";
    private static final String KEY_MAKE_NUM = "KEY_MAKE_NUM";
    private static final String KEY_WECHAT = "KEY_WECHAT";
    private static final String KEY_WECHAT_AD = "KEY_WECHAT_AD";
    private static final String KEY_DO_NUM_NET = "KEY_DO_NUM_NET";
    private static final String KEY_INIT_UPDATE_TIME = "KEY_INIT_UPDATE_TIME";
    private static final String KEY_ACTIVITY_INFO = "KEY_ACTIVITY_INFO";
    private static final String KEY_DEVICE_IDENTIFY = "KEY_DEVICE_IDENTIFY";
    private static final String KEY_SHOW_REGISTER_REWARD = "KEY_SHOW_REGISTER_REWARD";
    private static final String KEY_VIP_AUDIO_TIME = "KEY_VIP_AUDIO_TIME";
    private static final String KEY_VIP_LGSR_TIME = "KEY_VIP_LGSR_TIME";
    private static final String KEY_MODIFY_USER_NICKNAME = "KEY_MODIFY_USER_NICKNAME";

    private static final String KEY_IS_AGREE_PROTOCOL = "KEY_IS_AGREE_PROTOCOL";


    private static final String KEY_WORD_SETTING_VOICE = "KEY_WORD_SETTING_VOICE"; // 语音设置
    private static final String KEY_WORD_SETTING_AUTO_PLAY = "KEY_WORD_SETTING_AUTO_PLAY"; // 自动发音
    private static final String KEY_WORD_SETTING_WORD_KEY = "KEY_WORD_SETTING_WORD_KEY"; // 划词
    private static final String KEY_WORD_SETTING_TRANSLATE = "KEY_WORD_SETTING_TRANSLATE"; // 显示翻译

    private static final String KEY_LIVE_USER_SIG = "KEY_LIVE_USER_SIG";


    private static final String KEY_LAST_RECORD = "KEY_LAST_RECORD";
    private static final String KEY_LAST_RECORD_TYPE = "KEY_LAST_RECORD_TYPE";
    //中考试题标记
    private static final String KEY_MAKE_TEST_TAG = "MAKE_TEST_TAG";
    private static final String KEY_PLAN_NUM = "KEY_PLAN_NUM";

    private static final String KEY_NEW_GUIDE = "KEY_NEW_GUIDE";


    private static final String KEY_FIRST_LOGIN = "KEY_FIRST_LOGIN";



    private static final String FIRST_OPEN = "FIRST_OPEN";

    private static SPUtil getSPUtil() {
        return SPUtil.getInstance(SP_NAME);
    }

    public static boolean isFirstOpen() {
        // Defaults to true, so a fresh install counts as a first open until setFirstOpen(false) is
        // written.
        return getSPUtil().getBoolean(FIRST_OPEN, true);
    }

    public static void setFirstOpen(boolean isFirst) {
        getSPUtil().put(FIRST_OPEN, isFirst);
    }

    /**
     * This cookie lives in the Ident store, separate from the cookie Account keeps in its own
     * preferences file.
     */
    public static String getCookie(Context context) {
        return getSPUtil().getString(KEY_COOKIE);
    }

    public static void saveCookie(Context context, String cookie) {
        getSPUtil().put(KEY_COOKIE, cookie);
    }

    public static void setWechat(String wechat) {
        getSPUtil().put(KEY_WECHAT, wechat);
    }

    public static String getWechatAD() {
        return getSPUtil().getString(KEY_WECHAT_AD);
    }
    //新用户公众号跳转
    public static void setWechatAD(String wechatAD) {
        getSPUtil().put(KEY_WECHAT_AD, wechatAD);
    }


    public static String getWechat() {
        return getSPUtil().getString(KEY_WECHAT);
    }


    /**
     * 标记是否显示新用户奖励
     */
    public static void setIsShowRegisterRewardDialog(boolean isShow) {
        getSPUtil().put(KEY_SHOW_REGISTER_REWARD, isShow);
    }

    public static boolean getIsShowRegisterRewardDialog() {
        return getSPUtil().getBoolean(KEY_SHOW_REGISTER_REWARD, false);
    }


    public static int getLocalDBVersion() {
        // Zero when no version has been recorded.
        return getSPUtil()
                .getInt(KEY_DB_VERSION, 0);
    }

    public static void setLocalDBVersion(int localDBVersion) {
        getSPUtil().put(KEY_DB_VERSION, localDBVersion);
    }


    public static String getBaiduCookie(Context mContext) {
        return null;
    }


    public static int getFontSize() {
        return getSPUtil()
                .getInt(KEY_FONT, 0);
    }

    public static void setFontSize(int font) {
        getSPUtil()

                .put(KEY_FONT, font);
    }




    public static void setLastRecord(String lastRecord) {

        // The key is the user id followed by the base key, so user id 42 gives
        // "42KEY_LAST_RECORD". Before Account is loaded or logged in the id is 0, and values land
        // under "0KEY_LAST_RECORD".
        getSPUtil().put(Account.getUserIdStr() + KEY_LAST_RECORD, lastRecord);
    }

    public static String getLastRecord() {

        // Returns null when this user has no saved record.
        return getSPUtil().getString(Account.getUserIdStr() + KEY_LAST_RECORD, null);
    }

    public static void setLastRecordType(int type) {

        // Unlike the record itself, the type key has no user prefix, so all accounts share it.
        getSPUtil().put(KEY_LAST_RECORD_TYPE, type);
    }

    public static int getLastRecordType() {

        // -1 means no type has been stored yet.
        return getSPUtil().getInt(KEY_LAST_RECORD_TYPE, -1);
    }

    public static String getEval() {
        return getSPUtil().getString(KEY_MAKE_NUM);
    }

    public static void setEval(String eval) {
        getSPUtil().put(KEY_MAKE_NUM, eval);
    }

    public static String getMakeNum() {
        return getSPUtil().getString(KEY_DO_NUM_NET);
    }


    public static void setMakeNum(String makeNum) {
        getSPUtil().put(KEY_DO_NUM_NET, makeNum);
    }

    /**
     * 是否有中考真题数据
     */
    public static void setMakeTestTag(int has) {
        getSPUtil().put(KEY_MAKE_TEST_TAG, has);
    }

    public static int getMakeTestTag() {
        // -1 when the tag has never been stored.
        return getSPUtil().getInt(KEY_MAKE_TEST_TAG, -1);
    }


    /**
     * 提供完整升级的时间戳
     */
    public static String getInitTime() {
        // When nothing has been stored, returns a fixed default string instead of null.
        return getSPUtil().getString(KEY_INIT_UPDATE_TIME, "1586365261");
    }

    public static void setInitTime(String initTime) {
        getSPUtil().put(KEY_INIT_UPDATE_TIME, initTime);
    }

    /**
     * 所有运营活动的活动设置
     */
    public static void setActivity(String activityInfo) {
        getSPUtil().put(KEY_ACTIVITY_INFO, activityInfo);
    }

    public static String getActivityInfo() {
        return getSPUtil().getString(KEY_ACTIVITY_INFO, null);
    }

    /**
     * 获取设备的唯一id
     */
    public static String getIdentify() {
        return getSPUtil().getString(KEY_DEVICE_IDENTIFY, null);
    }

    public static void saveIdentify(String identify) {
        getSPUtil().put(KEY_DEVICE_IDENTIFY, identify);
    }

    /**
     * 获取听写VIP时间戳
     */
    public static long getVipAudioTime() {
        // 0 until setVipAudioTime has run once.
        return getSPUtil().getLong(KEY_VIP_AUDIO_TIME, 0);
    }

    /**
     * 设置听写VIP时间戳
     */
    public static void setVipAudioTime() {
        // Takes no argument; it records the wall-clock time in milliseconds at the moment of the
        // call.
        getSPUtil().put(KEY_VIP_AUDIO_TIME, System.currentTimeMillis());
    }

    /**
     * 获取LGSR VIP时间戳
     */
    public static long getVipLGSRTime() {
        return getSPUtil().getLong(KEY_VIP_LGSR_TIME, 0);
    }

    /**
     * 设置LGSR VIP时间戳
     */
    public static void setVipLGSRTime() {
        // Same as setVipAudioTime but under its own key, so the two timestamps are independent.
        getSPUtil().put(KEY_VIP_LGSR_TIME, System.currentTimeMillis());
    }

    /**
     * 设置备考计划书
     */
    public static void setPlanNumber(String planNumber) {
        getSPUtil().put(KEY_PLAN_NUM, planNumber);
    }

    public static String getPlanNumber() {
        return getSPUtil().getString(KEY_PLAN_NUM);
    }

    /**
     * 是否显示新手引导
     */
    public static boolean getIsShowNewGuide() {

        // Reads true until setIsShowNewGuide(false) is written.
        return getSPUtil().getBoolean(KEY_NEW_GUIDE, true);
    }

    public static void setIsShowNewGuide(boolean isShow) {

        getSPUtil().put(KEY_NEW_GUIDE, isShow);
    }

    /**
     * 修改用户昵称的状态
     */
    public static void setModifyUserNicknameState(String state) {
        getSPUtil().put(KEY_MODIFY_USER_NICKNAME, state);
    }

    public static String getModifyUserNicknameState() {
        return getSPUtil().getString(KEY_MODIFY_USER_NICKNAME);
    }



    public static boolean getFirstLogin() {
        // True until setFirstLogin(false) is stored; the key is global, not per user.
        return getSPUtil().getBoolean(KEY_FIRST_LOGIN, true);
    }

    public static void setFirstLogin(boolean isFirst) {
        getSPUtil().put(KEY_FIRST_LOGIN, isFirst);
    }

    /**
     * 是否同意了协议
     */
    public static void setIsAgreeProtocol(boolean isAgree) {
        getSPUtil().put(KEY_IS_AGREE_PROTOCOL, isAgree);
    }

    public static boolean getIsAgreeProtocol() {
        // False until setIsAgreeProtocol(true) is stored.
        return getSPUtil().getBoolean(KEY_IS_AGREE_PROTOCOL, false);
    }


    /**
     * 注册时间
     */
    public static void setRegisterTime(long registerTime) {
        // The key is the uid plus "registerTimeTime", so uid 7 gives "7registerTimeTime". It uses
        // the uid, whereas the last-record key uses the separate user id.
        getSPUtil().put(Account.getUid() + "registerTime" + "Time", registerTime);
    }

    public static long getRegisterTime() {
        // 0 when this uid has no stored time.
        return getSPUtil().getLong(Account.getUid() + "registerTime" + "Time", 0);
    }


    public static boolean getIsShowWordHomeTip() {
        // A per-uid flag that defaults to true, so each account starts with it set until it is
        // cleared for that uid.
        return getSPUtil().getBoolean(Account.getUid() + "KEY_WORD_HOME_TIP", true);
    }

    public static void setIsShowWordHomeTip(boolean isShow) {
        getSPUtil().put(Account.getUid() + "KEY_WORD_HOME_TIP", isShow);
    }

    // ############################### 生词本设置 ###########################

    /**
     * 单词库设置，获取自动发音
     */
    public static boolean getWordIsAutoPlay() {
        // Auto-play, keyboard voice and show-translation all default to false.
        return getSPUtil().getBoolean(KEY_WORD_SETTING_AUTO_PLAY, false);
    }

    /**
     * 单词库设置，设置自动发音
     *
     * @param isAutoPlay
     */
    public static void setWordIsAutoPlay(boolean isAutoPlay) {
        getSPUtil().put(KEY_WORD_SETTING_AUTO_PLAY, isAutoPlay);
    }

    /**
     * 单词库设置，获取 语音设置
     */
    public static int getWordVoice() {
        // Defaults to 1 when no voice type has been stored.
        return getSPUtil().getInt(KEY_WORD_SETTING_VOICE, 1);
    }

    /**
     * 单词库设置，设置语音类型
     *
     * @param voiceType
     */
    public static void setWordVoiceType(int voiceType) {
        getSPUtil().put(KEY_WORD_SETTING_VOICE, voiceType);
    }

    /**
     * 单词库设置，获取单词键盘语音
     */
    public static boolean getWordKeybordVoice() {
        return getSPUtil().getBoolean(KEY_WORD_SETTING_WORD_KEY, false);
    }

    /**
     * 单词库设置，设置单词键盘语音
     */
    public static void setWordKeybordVoice(boolean isOpen) {
        getSPUtil().put(KEY_WORD_SETTING_WORD_KEY, isOpen);
    }


    /**
     * 单词库设置，设置显示翻译
     */
    public static void setWordIsShowTranlate(boolean isOpen) {
        getSPUtil().put(KEY_WORD_SETTING_TRANSLATE, isOpen);
    }

    /**
     * 单词库设置，显示翻译
     */
    public static boolean getWordIsShowTranlate() {

        return getSPUtil().getBoolean(KEY_WORD_SETTING_TRANSLATE, false);
    }


    public static String getLiveUserSig() {
        // Written through Account.setUserSig and read through Account.getUserSig. setLogout only
        // writes Account's own file, so this value survives it.
        return getSPUtil().getString(KEY_LIVE_USER_SIG);
    }

    public static void setKeyLiveUserSig(String userSig) {
        getSPUtil().put(KEY_LIVE_USER_SIG, userSig);
    }
}
