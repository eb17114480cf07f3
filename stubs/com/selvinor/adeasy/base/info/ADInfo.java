// Stand-in for the ad mediation SDK com.selvinor.adeasy: no ads are served; it only lets the app's code run.
package com.selvinor.adeasy.base.info;

public class ADInfo {
    public String type;
    public String platform;
}
