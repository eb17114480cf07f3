// Stand-in for the ad mediation SDK com.selvinor.adeasy: no ads are served; it only lets the app's code run.
package com.selvinor.adeasy.imp;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

public interface ADEasyApplicationImp {
    int getCompleteLevel();

    PlatformConfig createAdPlatformConfig(String group);

    void onInitAfter();
}
