package com.pellatro.factory.net;

/**
 * Pages the app shows in its web view; with the pellatro.server setting they come from that host.
 */
public class NetWorkUrl {
    /**
     * Read once, when the class is first loaded, so the pellatro.server property must be set
     * before any use.
     */
    private static final String HOST = System.getProperty("pellatro.server", "https://www.study-site.example/cn/");

    public static final String DOCUMENT_USER_PROTOCOL = HOST + "document/user-protocol";
    public static final String DOCUMENT_PRIVATE_PROTOCOL = HOST + "document/private-protocol";
}
