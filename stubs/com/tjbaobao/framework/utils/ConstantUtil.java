// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.utils;

import com.tjbaobao.framework.base.BaseApplication;

import java.io.File;

/** The app's folders, each ending with a separator and made on first use. */
public final class ConstantUtil {
    private ConstantUtil() {
    }

    private static String folder(String name) {
        File dir = new File(BaseApplication.context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getFilesPath() {
        return folder("files");
    }

    public static String getImageFilesPath() {
        return folder("image");
    }

    public static String getMyAppPath() {
        return folder("app");
    }
}
