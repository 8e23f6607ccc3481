/*
 * Route path constants, each built by appending a suffix to a private per-group root, e.g.
 * "/platform" + "/util".
 */
package com.galteno.common.router;

public class ARouterConstant {

    public static class UMeng {
        private static final String ROOT = "/umeng";
        public static final String PATH_UM_UTIL = ROOT + "/util";
    }

    public static class Platform {
        private static final String ROOT = "/platform";
        public static final String PATH_PLATFORM_UTIL = ROOT + "/util";
    }

}
