// Stand-in for an obfuscated online-parameter SDK: answers from the app's remote-config defaults.
package a0;

import config.RemoteConfig;

public final class a_2 {
    private a_2() {
    }

    /** The online int parameter named key, or def. */
    public static int d(String key, int def) {
        return RemoteConfig.getInt(key, def);
    }
}
