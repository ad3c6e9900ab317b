/*
 * Shared access point to the album database. Writes go through the ContentResolver to the ALBUMS
 * and ENCRYPT URIs of AlbumContentProvider. queryAlbums and countEncrypted read data.db directly
 * through a lazily built AlbumDatabaseHelper. The dialogs use it to list, create and delete
 * albums.
 */
package b.c.d.a.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import b.c.d.a.bean.GalleryMediaItem;

import com.velmerex.picture.coffer.bean.Album;
import com.velmerex.picture.coffer.data.AlbumContentProvider;

import java.util.ArrayList;

public class MediaMover {
    public static MediaMover instance = null;

    /**
     * Double-checked creation under the class lock, so callers get one shared instance once it
     * exists.
     */
    public static MediaMover getInstance() {
        if (instance == null) {
            synchronized (MediaMover.class) {
                if (instance == null) {
                    instance = new MediaMover();
                }
            }
        }
        return instance;
    }

    public AlbumDatabaseHelper helper = null;

    /**
     * The helper is built with the Context of the first call and kept for every later call.
     */
    public AlbumDatabaseHelper getHelper(Context ctx) {
        if (helper == null) {
            helper = new AlbumDatabaseHelper(ctx);
        }
        return helper;
    }

    public void insertAlbum(Context ctx, String albumName, String albumId) {
        ContentValues values = new ContentValues();

        values.put("id", albumId);
        values.put("title", albumName);
        // createTime holds epoch milliseconds.
        values.put("createTime", System.currentTimeMillis());

        ctx.getContentResolver().insert(AlbumContentProvider.ALBUMS_URI, values);
    }

    public ArrayList<Album> queryAlbums(Context ctx) {
        ArrayList<Album> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getHelper(ctx).getReadableDatabase();
            cursor = db.rawQuery("select * from ALBUMS", null);
            while (cursor.moveToNext()) {
                Album album = new Album();
                album.albumId = cursor.getString(cursor.getColumnIndex("id"));
                album.title = cursor.getString(cursor.getColumnIndex("title"));
                album.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                // Runs one extra count query per album; the count feeds the delete dialog's
                // message.
                album.count = countEncrypted(ctx, album.albumId);
                results.add(album);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    public int countEncrypted(Context ctx, String albumId) {
        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getHelper(ctx).getReadableDatabase();
            cursor = db.rawQuery("select encryptPath from ENCRYPT where albumId = ?", new String[]{albumId});
            // Only the number of matching rows is used; 0 is returned when the query fails.
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Removes the album row, then every ENCRYPT row with that album id; this method touches no
     * files on disk.
     */
    public void deleteAlbum(Context ctx, String albumId) {
        ctx.getContentResolver().delete(AlbumContentProvider.ALBUMS_URI, "id = ?", new String[]{albumId});
        ctx.getContentResolver().delete(AlbumContentProvider.ENCRYPT_URI, "albumId = ?", new String[]{albumId});
    }

    public void insertEncrypted(Context ctx, String albumId, GalleryMediaItem imageItem, String encryptPath) {
        ContentValues values = new ContentValues();

        values.put("albumId", albumId);
        // fileId is the gallery item's long id, and the ENCRYPT table declares it UNIQUE.
        values.put("fileId", imageItem.fileId);
        values.put("encryptPath", encryptPath);
        values.put("title", imageItem.displayName);
        values.put("mimeType", imageItem.mimeType);
        values.put("inTime", System.currentTimeMillis());

        ctx.getContentResolver().insert(AlbumContentProvider.ENCRYPT_URI, values);
    }

    public void deleteEncrypted(Context ctx, String albumId, String fileId) {
        // Both ids must match, so a row is removed only from the given album.
        ctx.getContentResolver().delete(AlbumContentProvider.ENCRYPT_URI, "albumId = ? and fileId = ?", new String[]{albumId, fileId});
    }
}
