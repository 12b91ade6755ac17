package com.syviza.tq.model.info;

import java.io.Serializable;
import java.util.List;

/**
 * One city's weather as the server sends it.
 */
public class Info implements Serializable {
    private BaseEntity base;
    private NowEntity now;
    private List<Hour36Entity> hour36;
    private List<Day3Entity> day3;
    private List<Day7Entity> day7;
    private Pm25Entity pm25;

    public BaseEntity getBase() {
        return base;
    }

    public NowEntity getNow() {
        return now;
    }

    public List<Hour36Entity> getHour36() {
        return hour36;
    }

    public List<Day3Entity> getDay3() {
        return day3;
    }

    public List<Day7Entity> getDay7() {
        return day7;
    }

    public Pm25Entity getPm25() {
        return pm25;
    }

    public static class BaseEntity implements Serializable {
        private String code;

        public String getCode() {
            return code;
        }
    }

    public static class NowEntity implements Serializable {
        // 城市代码
        private int code;
        private String icon;
        private String descr;
        private String tm;
        private String pubInfo;
        private String wf;
        private String wp;

        public int getCode() {
            return code;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescr() {
            return descr;
        }

        public String getTm() {
            return tm;
        }

        public String getPubInfo() {
            return pubInfo;
        }

        public String getWf() {
            return wf;
        }

        public String getWp() {
            return wp;
        }
    }

    public static class Hour36Entity implements Serializable {
        private String hour;
        private String tm;
        private String icon;

        public String getHour() {
            return hour;
        }

        public String getTm() {
            return tm;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class Day3Entity implements Serializable {
        private String dayDesc;
        private String th;
        private String tl;
        private String p1;

        public String getDayDesc() {
            return dayDesc;
        }

        public String getTh() {
            return th;
        }

        public String getTl() {
            return tl;
        }

        public String getP1() {
            return p1;
        }
    }

    public static class Day7Entity implements Serializable {
        private String dayDesc;
        private String dateDesc;
        private String grade1;
        private String grade2;
        private String p1;
        private String p2;
        private String th;
        private String tl;
        private String wf;
        private String wp;

        public String getDayDesc() {
            return dayDesc;
        }

        public String getDateDesc() {
            return dateDesc;
        }

        public String getGrade1() {
            return grade1;
        }

        public String getGrade2() {
            return grade2;
        }

        public String getP1() {
            return p1;
        }

        public String getP2() {
            return p2;
        }

        public String getTh() {
            return th;
        }

        public String getTl() {
            return tl;
        }

        public String getWf() {
            return wf;
        }

        public String getWp() {
            return wp;
        }
    }

    public static class Pm25Entity implements Serializable {
        private int v;
        private String d;
        private int l;

        public int getV() {
            return v;
        }

        public String getD() {
            return d;
        }

        public int getL() {
            return l;
        }
    }
}
