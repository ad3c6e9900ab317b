/*
 * Plain holder for one vault album, which can be passed between screens as a Parcelable.
 */
package com.velmerex.picture.coffer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A vault album: a row of ALBUMS with the cover and the number of its hidden items.
 */
public class Album implements Parcelable {
    public String albumId;
    public String title;
    public String cover;
    public long createTime;
    public int count;

    public Album() {
    }

    public Album(String albumId, String title, String cover, long createTime, int count) {
        this.albumId = albumId;
        this.title = title;
        this.cover = cover;
        this.createTime = createTime;
        this.count = count;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: three strings, a long, then
     * an int. Changing one side without the other shifts every later field.
     */
    protected Album(Parcel in) {
        albumId = in.readString();
        title = in.readString();
        cover = in.readString();
        createTime = in.readLong();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeLong(createTime);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field the Parcelable machinery looks up by name to rebuild an Album,
     * or an array of them, from a Parcel.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
