/*
 * Runs the same query as AlbumCursorLoader, one album's encrypted files with newest inTime first,
 * but returns the provider cursor as is. It has no date header rows and no fileId "-1" entries, so
 * each position maps to exactly one file.
 */
package app.media.loader;

import android.content.Context;
import android.database.Cursor;

import com.velmerex.picture.coffer.data.AlbumContentProvider;

import androidx.loader.content.CursorLoader;

/**
 * 加密文件查询类
 */
public class PreViewAlbumCursorLoader extends CursorLoader {

    /**
     * Lists the same six columns, in the same order, as AlbumCursorLoader.FILE_PROJECTION.
     */
    public static final String[] ALBUM_FILE_PROJECTION = new String[]{
            "albumId", "fileId", "encryptPath",
            "title", "mimeType", "inTime"
    };

    public PreViewAlbumCursorLoader(Context context, String albumId) {
        super(context, AlbumContentProvider.ENCRYPT_URI, ALBUM_FILE_PROJECTION,
                "albumId = ?", new String[]{albumId},
                "inTime DESC");
    }

    @Override
    public Cursor loadInBackground() {
        // Returns the cursor from super.loadInBackground() unchanged.
        return super.loadInBackground();
    }
}
