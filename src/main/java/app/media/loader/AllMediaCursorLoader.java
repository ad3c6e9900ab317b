/*
 * Runs a query over every row at the provider's RECYCLER_URI, newest inTime first, and hands the
 * CursorLoader result through unchanged. The result has just the four PROJECTION columns and no
 * header rows.
 */
package app.media.loader;

import android.content.Context;
import android.database.Cursor;

import com.velmerex.picture.coffer.data.AlbumContentProvider;

import androidx.loader.content.CursorLoader;

/**
 * Album查询类
 */
public class AllMediaCursorLoader extends CursorLoader {

    public static final String[] PROJECTION = new String[] {
            "title","path",
            "mimeType","inTime"
    };

    public AllMediaCursorLoader(Context context) {
        super(context, AlbumContentProvider.RECYCLER_URI, PROJECTION, null, null,"inTime desc");
    }

    @Override
    public Cursor loadInBackground() {
        return super.loadInBackground();
    }

}
