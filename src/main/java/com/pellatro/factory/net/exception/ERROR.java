/*
 * Holds integer error codes. Positive values from 1000 to 1007 cover unknown, parse, network,
 * protocol, certificate, timeout and empty-parse failures, and negative values mark the app's own
 * conditions: a login error and empty data.
 */
package com.pellatro.factory.net.exception;

public class ERROR {
    /**
     * 未知错误
     */
    public static final int UNKNOWN         = 1000;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR     = 1001;
    /**
     * 网络错误
     */
    public static final int NETWORD_ERROR   = 1002;
    /**
     * 协议出错
     */
    public static final int HTTP_ERROR      = 1003;

    /**
     * 证书出错
     */
    public static final int SSL_ERROR     = 1005;

    /**
     * 连接超时
     */
    public static final int TIMEOUT_ERROR =  1006;

    /**
     * 解析空数据
     */
    public static final int PARSE_EmptyERROR =  1007;



    /**
     ******************以下为自身约定错误类型
     * ***********/


    /**
     * 登录错误
     */
    public static final int LOGIN_ERROR =  -1000;
    /**
     * 数据为空
     */
    public static final int DATA_EMPTY =  -2000;

}
