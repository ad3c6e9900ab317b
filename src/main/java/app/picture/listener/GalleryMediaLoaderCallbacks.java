/*
 * Connects the gallery media screen's adapter to the cursor loader that MediaQueryHelper.create
 * builds for the activity's gallery. Finished loads replace the adapter's cursor, and a reset
 * clears it.
 */
package app.picture.listener;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.database.Cursor;
import android.os.Bundle;

import app.media.loader.MediaQueryHelper;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.GalleryMediaActivity;

public class GalleryMediaLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public final GalleryMediaActivity activity;

    public GalleryMediaLoaderCallbacks(GalleryMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (activity.adapter != null) {
            activity.adapter.changeCursor(data);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The loader depends only on activity.gallery, so that field must be set before the loader
        // is created.
        return MediaQueryHelper.create(App.instance, activity.gallery);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (activity.adapter != null) {
            activity.adapter.changeCursor(null);
        }
    }
}
