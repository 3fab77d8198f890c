/*
 * Declares route paths for services fetched through the router. Interface fields are implicitly
 * public static final, so each one is a compile-time constant.
 */
package com.garrario.module_base.router;

public interface RouterServicePath {

    interface Live {
        String LIVE = "/live";
        String LIVE_MAIN_SERVICE = LIVE + "/main_service";
    }

    interface Home {
        String HOME = "/home";
        String PRE_LOADING_SERVICE = HOME + "/pre_loading_service";
    }

    /**
     * app 更新
     */
    interface Update {
        String UPDATE = "/update";
        String APP_UPDATE = UPDATE + "/app_update";
    }
}
