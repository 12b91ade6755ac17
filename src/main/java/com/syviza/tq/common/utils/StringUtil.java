package com.syviza.tq.common.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * "星期三" gives "周三"; other text is kept.
     */
    public static String formatDayDesc(String dayDesc) {
        if (dayDesc != null && dayDesc.startsWith("星期")) {
            return "周" + dayDesc.substring(2);
        }
        return dayDesc;
    }

    /**
     * "2026-12-16" gives "12/16"; other text is kept.
     */
    public static String formatDateDesc(String dateDesc) {
        if (dateDesc != null && dateDesc.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return dateDesc.substring(5, 7) + "/" + dateDesc.substring(8);
        }
        return dateDesc;
    }
}
