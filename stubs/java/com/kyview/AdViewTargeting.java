// Stand-in for the ad SDK: global ad settings. The placeholder ads only store these values.
package com.kyview;

public class AdViewTargeting {

    public enum BannerSwitcher { DEFAULT, CANCLOSED }

    public enum InstlSwitcher { DEFAULT, CANCLOSED }

    public enum InstlDisplayMode { DIALOG_MODE }

    private static BannerSwitcher bannerSwitcher = BannerSwitcher.DEFAULT;
    private static InstlSwitcher instlSwitcher = InstlSwitcher.DEFAULT;
    private static InstlDisplayMode instlDisplayMode = InstlDisplayMode.DIALOG_MODE;
    private static boolean secConfirm = false;

    private AdViewTargeting() {
    }

    public static void setBannerSwitcherMode(BannerSwitcher mode) {
        bannerSwitcher = mode;
    }

    public static void setSecConfirm(boolean confirm) {
        secConfirm = confirm;
    }

    public static void setInstlSwitcherMode(InstlSwitcher mode) {
        instlSwitcher = mode;
    }

    public static void setInstlDisplayMode(InstlDisplayMode mode) {
        instlDisplayMode = mode;
    }
}
