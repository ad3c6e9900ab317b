package app.picture.listener;

import a.p.a.a_2;
import a.p.b.c;

import android.database.Cursor;
import android.os.Bundle;

import app.vault.photo.core.store.loader.MediaQueryHelper;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.GalleryMediaActivity;

/**
 * Loads the media of activity.gallery into the grid. query builds the loader from that gallery.
 */
public class GalleryMediaLoaderCallbacks implements a_2.a_3 {
    public final GalleryMediaActivity activity;

    public GalleryMediaLoaderCallbacks(GalleryMediaActivity activity) {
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

        return MediaQueryHelper.query(App.instance, activity.gallery);
    }

    /**
     * Passing null clears the cursor. Both callbacks skip the call while the adapter is not yet
     * created.
     */
    @Override
    public void a(c loader) {
        if (activity.adapter != null) {
            activity.adapter.changeCursor(null);
        }
    }
}
