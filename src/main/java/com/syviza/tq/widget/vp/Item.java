/*
 * Carries one pager page's identity and its cached weather, and flattens both into a Parcel so a
 * page can travel in a Bundle or Intent. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them: id, cCode, lat, lon, pos, then info. Changing one list without
 * the other misreads every field after the change.
 */
package com.syviza.tq.widget.vp;

import android.os.Parcel;
import android.os.Parcelable;

import com.syviza.tq.model.info.Info;

/**
 * One pager page: a saved city (id = numeric city code), a coordinate page (id 0, lat/lon) or the
 * placeholder page (id -1). info holds the last weather reply for the page.
 */
public class Item implements Parcelable {
    private long id;
    /**
     * Starts as an empty string, so an Item built with the no-argument constructor has a non-null
     * code, while lat and lon stay null until they are set.
     */
    private String cCode = "";
    private String lat;
    private String lon;
    private int pos;
    private Info info;

    public Item() {
    }

    public Item(long id, String cCode) {
        this.id = id;
        this.cCode = cCode;
    }

    protected Item(Parcel in) {
        id = in.readLong();
        cCode = in.readString();
        lat = in.readString();
        lon = in.readString();
        pos = in.readInt();
        // Read back with readSerializable, so Info has to be Serializable, the only type
        // writeSerializable accepts on the writing side; a null info is written and read back as
        // null.
        info = (Info) in.readSerializable();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(cCode);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeInt(pos);
        dest.writeSerializable(info);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getcCode() {
        return cCode;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }
}
