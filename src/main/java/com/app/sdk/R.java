package com.app.sdk;

public final class R {
        public static final class xml {
                public static final int app_sdk_network_security_config=2131886080;

        }

}
