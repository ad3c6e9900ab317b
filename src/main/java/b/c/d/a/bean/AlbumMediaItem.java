package b.c.d.a.bean;

import android.database.Cursor;

import java.util.Objects;

public class AlbumMediaItem {
    public String albumId;
    public String fileId;
    public String encryptPath;
    public String title;
    public String mimeType;
    public String inTime;

    public AlbumMediaItem() {
    }

    /**
     * All six columns must be in the cursor's projection. inTime is read as text, so the integer
     * column comes back as its decimal string.
     */
    public static AlbumMediaItem fromCursor(Cursor cursor) {
        return new AlbumMediaItem(
                cursor.getString(cursor.getColumnIndex("albumId")),
                cursor.getString(cursor.getColumnIndex("fileId")),
                cursor.getString(cursor.getColumnIndex("encryptPath")),
                cursor.getString(cursor.getColumnIndex("title")),
                cursor.getString(cursor.getColumnIndex("mimeType")),
                cursor.getString(cursor.getColumnIndex("inTime")));
    }

    /**
     * The type is logged as "Entry" and inTime as "date".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Entry{");
        sb.append("albumId='").append(albumId).append('\'');
        sb.append(", fileId='").append(fileId).append('\'');
        sb.append(", encryptPath='").append(encryptPath).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", mimeType='").append(mimeType).append('\'');
        sb.append(", date='").append(inTime).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Two items are the same media when their fileId matches, so a selection rebuilt from the
     * cursor on every bind still finds its items. Items without a fileId (album covers) are told
     * apart by encryptPath, since Glide also keys its requests and caches on the model.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlbumMediaItem)) return false;
        AlbumMediaItem other = (AlbumMediaItem) o;
        if (fileId == null) {
            return other.fileId == null && Objects.equals(encryptPath, other.encryptPath);
        }
        return fileId.equals(other.fileId);
    }

    @Override
    public int hashCode() {
        return fileId == null ? Objects.hashCode(encryptPath) : fileId.hashCode();
    }

    public AlbumMediaItem(String albumId, String fileId, String encryptPath, String title, String mimeType, String inTime) {
        this.albumId = albumId;
        this.fileId = fileId;
        this.encryptPath = encryptPath;
        this.title = title;
        this.mimeType = mimeType;
        this.inTime = inTime;
    }
}
