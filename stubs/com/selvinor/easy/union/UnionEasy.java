// Stand-in for the channel (union) SDK com.selvinor.easy.union: no channel service is here.
package com.selvinor.easy.union;

import android.app.Application;
import android.util.Log;

public final class UnionEasy {
    private UnionEasy() {
    }

    public static void initApplication(Application application) {
        Log.i("UnionEasy", "initApplication " + application.getPackageName());
    }
}
