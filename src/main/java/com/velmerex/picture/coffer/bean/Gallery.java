/*
 * Parcelable holder with the same fields as one GalleryCursorLoader row: bucket_id,
 * bucket_display_name, uri as cover, and count.
 */
package com.velmerex.picture.coffer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bucket of the phone's pictures, or the "all" bucket (ALL_BUCKET_ID) that holds every picture.
 * cover is the uri of the bucket's newest picture.
 */
public class Gallery implements Parcelable {
    /**
     * String.valueOf(-1) is the text "-1", which GalleryCursorLoader writes as the bucket_id of
     * its all row.
     */
    public static final String ALL_BUCKET_ID = String.valueOf(-1);

    public String bucketId;
    public String bucketDisplayName;
    public String cover;
    public int count;

    public Gallery(String bucketId, String bucketDisplayName, String cover, int count) {
        this.bucketId = bucketId;
        this.bucketDisplayName = bucketDisplayName;
        this.cover = cover;
        this.count = count;
    }

    /**
     * Fields are read in the order writeToParcel writes them: three strings, then the count as an
     * int.
     */
    protected Gallery(Parcel in) {
        bucketId = in.readString();
        bucketDisplayName = in.readString();
        cover = in.readString();
        count = in.readInt();
    }

    public boolean isAllBucket() {
        // The constant is the receiver of equals, so a null bucketId returns false instead of
        // throwing.
        return ALL_BUCKET_ID.equals(bucketId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucketId);
        dest.writeString(bucketDisplayName);
        dest.writeString(cover);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };
}
