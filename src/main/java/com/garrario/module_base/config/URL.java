package com.garrario.module_base.config;

public class URL {
    /**
     * 开发环境
     */
    private static final String HTTP_DEV = "http://api-dev.example";
    /**
     * 测试环境
     */
    private static final String HTTP_TEST = "http://192.168.1.242:8001";
    /**
     * 正式环境
     */
    private static final String HTTP_PUB = "https://api.example";

    /**
     * 队列监听名称
     */
    public static final String PRIVATE_DOMAIN_NAME = "private_domain";
    public static final String PRIVATE_OUT_DOMAIN_NAME = "private_out_domain";
    public static final String FILE_UPLOAD_NAME = "file_upload";
    public static final String LIVE_BROADCAST_NAME = "live_broadcast";

    /**
     * 服务器地址设置: when the system property "app.server" is set, every address below is that
     * one, so that a run or a test reaches the stand-in server on this machine.
     */
    private static final String SERVER = System.getProperty("app.server");

    /**
     * 0:开发环境   1:正式环境   2:测试环境
     */
    public static int indexNet = 1;
    /**
     * These two stay on production whatever indexNet is, unlike getBaseURL; the server setting
     * replaces them too.
     */
    public static String FILE_UPLOAD_URL = SERVER != null ? SERVER : HTTP_PUB;
    public static String LIVE_BROADCAST_URL = SERVER != null ? SERVER : HTTP_PUB;

    /**
     * Maps indexNet 0, 1 and 2 to dev, production and test; any other value falls back to dev.
     */
    public static String getBaseURL() {
        if (SERVER != null) {
            return SERVER;
        }
        String url;
        switch (indexNet) {
            case 0: {
                url = HTTP_DEV;
                break;
            }
            case 1: {
                url = HTTP_PUB;
                break;
            }
            case 2: {
                url = HTTP_TEST;
                break;
            }
            default:
                url = HTTP_DEV;
        }
        return url;
    }

    public static int getHttpType() {
        return indexNet;
    }
}
