// Stand-in for the location SDK: one result, an android.location.Location plus an error code and
// the address parts the geocoder named (null where it named none).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** Location types of this stand-in: from the provider the fix came from. */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_GPS = 1;
    public static final int TYPE_NETWORK = 2;
    public static final int TYPE_OTHER = 3;

    int errorCode;
    String errorInfo = "success";
    int locationType = TYPE_NONE;
    String address;
    String country;
    String province;
    String city;
    String district;
    String street;
    String streetNum;
    String cityCode;
    String adCode;
    String aoiName;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    /**
     * The stub client never sets cityCode or adCode, so these return null here, whereas the real
     * SDK fills them when an address is requested.
     */
    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAoiName() {
        return aoiName;
    }

    /** A readable one-line summary. */
    public String toStr() {
        StringBuilder sb = new StringBuilder();
        sb.append("errorCode=").append(errorCode)
                .append(" errorInfo=").append(errorInfo);
        if (errorCode == 0) {
            sb.append(" type=").append(locationType)
                    .append(" lat=").append(getLatitude())
                    .append(" lon=").append(getLongitude())
                    .append(" accuracy=").append(getAccuracy())
                    .append(" country=").append(country)
                    .append(" province=").append(province)
                    .append(" city=").append(city)
                    .append(" district=").append(district)
                    .append(" street=").append(street)
                    .append(" streetNum=").append(streetNum)
                    .append(" address=").append(address);
        }
        return sb.toString();
    }
}
