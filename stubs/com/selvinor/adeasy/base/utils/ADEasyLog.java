// Stand-in for the ad mediation SDK com.selvinor.adeasy: no ads are served; it only lets the app's code run.
package com.selvinor.adeasy.base.utils;

import java.util.HashSet;
import java.util.Set;

public final class ADEasyLog {
    private static int detailLevel;
    private static final Set<Integer> filterTypes = new HashSet<>();

    private ADEasyLog() {
    }

    public static void setDetailLevel(int level) {
        detailLevel = level;
    }

    public static void addFilterType(int... types) {
        for (int type : types) {
            filterTypes.add(type);
        }
    }
}
