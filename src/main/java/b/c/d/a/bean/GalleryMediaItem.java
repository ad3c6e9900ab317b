/*
 * Holds one gallery media row read from a Cursor; MediaMover.insertEncrypted copies its fileId,
 * displayName and mimeType into an ENCRYPT row. The two factories differ only in where uri comes
 * from, and equality depends on fileId alone.
 */
package b.c.d.a.bean;

import android.database.Cursor;

import app.media.loader.MediaQueryHelper;

public class GalleryMediaItem {
    public long fileId;
    public String uri;
    public String mimeType;
    public String displayName;
    public long dateTaken;

    public GalleryMediaItem(long fileId, String uri, String mimeType, String displayName, long dateTaken) {
        this.fileId = fileId;
        this.uri = uri;
        this.mimeType = mimeType;
        this.displayName = displayName;
        this.dateTaken = dateTaken;
    }

    /**
     * Reads uri from a "tag_uri" column, so the cursor must carry it besides "_id", "mime_type",
     * "_display_name" and "datetaken", and must be positioned on a row.
     */
    public static GalleryMediaItem fromCursor(Cursor cursor) {
        return new GalleryMediaItem(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getString(cursor.getColumnIndex("tag_uri")),
                cursor.getString(cursor.getColumnIndex("mime_type")),
                cursor.getString(cursor.getColumnIndex("_display_name")),
                cursor.getLong(cursor.getColumnIndex("datetaken")));
    }

    /**
     * Builds uri through MediaQueryHelper.uriFromCursor rather than reading a column, then stores
     * it as a string.
     */
    public static GalleryMediaItem fromCursorWithUri(Cursor cursor) {
        return new GalleryMediaItem(
                cursor.getLong(cursor.getColumnIndex("_id")),
                MediaQueryHelper.uriFromCursor(cursor).toString(),
                cursor.getString(cursor.getColumnIndex("mime_type")),
                cursor.getString(cursor.getColumnIndex("_display_name")),
                cursor.getLong(cursor.getColumnIndex("datetaken")));
    }


    @Override
    public boolean equals(Object obj) {
        // Two items with the same fileId are equal even when their uri or name differ.
        return fileId == ((GalleryMediaItem) obj).fileId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Picture{");
        sb.append("fileId=").append(fileId);
        sb.append(", uri='").append(uri).append('\'');
        sb.append(", mimeType='").append(mimeType).append('\'');
        sb.append(", displayName='").append(displayName).append('\'');
        sb.append(", dateTaken=").append(dateTaken);
        sb.append('}');
        return sb.toString();
    }
}
