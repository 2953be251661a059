/*
 * Static helpers that store live-session timestamps in SPUtil preferences: one shared online time
 * and one pause time per record id, plus the APPID read at SDK start.
 */
package com.pellatro.tencentlive;

import com.pellatro.common.utils.SPUtil;

public class Constants {
    public static final String SP_LIVE_ONLINERIME = "SP_LIVE_ONLINERIME";
    public static final String SP_LIVE_PLAG_LOG = "SP_LIVE_PLAG_LOG";

    public static void setLiveOnlineTime(Long time) {
        // Unboxing with longValue() throws NullPointerException for a null argument.
        SPUtil.getInstance().put(SP_LIVE_ONLINERIME, time.longValue());
    }

    public static Long getLiveOnlineTime() {
        return SPUtil.getInstance().getLong(SP_LIVE_ONLINERIME);
    }




    public static void setLiveLogPauseTime(Long time, String id) {
        // The key is "recordId" plus the id, so id "42" is stored under "recordId42" and each id
        // keeps its own value.
        SPUtil.getInstance().put("recordId"+id, time.longValue());
    }

    public static Long getLiveLogPauseTime(String id) {
        return SPUtil.getInstance().getLong("recordId"+id);
    }


    //腾讯云身份配置
    public static int APPID = 0;
}
