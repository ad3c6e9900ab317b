package app.picture.listener;

import a.p.a.a_2;
import a.p.b.c;

import android.database.Cursor;
import android.os.Bundle;

import app.vault.photo.core.store.loader.GalleryCursorLoader;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.GalleryActivity;

/**
 * Loads gallery folders into the adapter. A reset clears the adapter's cursor.
 */
public class GalleryLoaderCallbacks implements a_2.a_3 {
    public final GalleryActivity activity;

    public GalleryLoaderCallbacks(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public c<Cursor> a(int id, Bundle args) {
        // the closing parenthesis lets the selection carry a GROUP BY clause
        String condition = GalleryCursorLoader.usesGroupBy() ? "media_type=? AND _size>0) GROUP BY (bucket_id"
                : "media_type=? AND _size>0";

        // The one argument binds the media_type placeholder. _size>0 leaves out zero-byte rows.
        return new GalleryCursorLoader(App.instance, condition, new String[]{String.valueOf(1)});
    }

    @Override
    public void a(c loader, Object result) {
        Cursor data = (Cursor) result;
        if (activity.adapter != null) {
            activity.adapter.changeCursor(data);
        }
    }

    @Override
    public void a(c loader) {
        if (activity.adapter != null) {
            activity.adapter.changeCursor(null);
        }
    }
}
