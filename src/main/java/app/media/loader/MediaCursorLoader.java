/*
 * Queries the MediaStore files table with a caller-given selection, using MediaQueryHelper's URI
 * and projection, newest datetaken first. It returns the cursor as is, without date headers or a
 * tag_uri column.
 */
package app.media.loader;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.CursorLoader;

/**
 * 媒体文件查询类
 */
public class MediaCursorLoader extends CursorLoader {

    public MediaCursorLoader(Context context, String selection, String[] selectionArgs) {
        super(context, MediaQueryHelper.CONTENT_URI, MediaQueryHelper.PROJECTION, selection,
                selectionArgs, "datetaken DESC");
    }

    @Override
    public Cursor loadInBackground() {
        return super.loadInBackground();
    }
}
