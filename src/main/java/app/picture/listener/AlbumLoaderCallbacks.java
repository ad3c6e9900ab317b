package app.picture.listener;

import a.p.a.a_2;
import a.p.b.c;

import android.database.Cursor;
import android.os.Bundle;

import app.vault.photo.core.store.loader.AlbumCursorLoader;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.AlbumMediaActivity;

/**
 * Feeds the cursor of the current album into the grid adapter.
 */
public class AlbumLoaderCallbacks implements a_2.a_3 {
    public final AlbumMediaActivity activity;

    public AlbumLoaderCallbacks(AlbumMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c loader, Object result) {
        Cursor data = (Cursor) result;
        if (activity.adapter != null) {
            activity.adapter.changeCursor(data);
        }
    }

    @Override
    public c<Cursor> a(int id, Bundle args) {

        return new AlbumCursorLoader(
                App.instance, activity.album.albumId);
    }

    /**
     * Passing null clears the adapter's cursor. Both callbacks skip the call while the adapter is
     * not yet created.
     */
    @Override
    public void a(c loader) {
        if (activity.adapter != null) {
            activity.adapter.changeCursor(null);
        }
    }
}
