/*
 * Queries the media store for non-empty images to fill the gallery list, handing each loaded
 * cursor to the activity's adapter and clearing it on reset.
 */
package app.picture.listener;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import app.media.loader.GalleryCursorLoader;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.GalleryActivity;

public class GalleryLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public final GalleryActivity activity;

    public GalleryLoaderCallbacks(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // the closing parenthesis lets the selection carry a GROUP BY clause
        String condition = GalleryCursorLoader.usesGroupBy() ? "media_type=? AND _size>0) GROUP BY (bucket_id"
                : "media_type=? AND _size>0";

        return new GalleryCursorLoader(App.instance, condition,
                new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)});
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (activity.adapter != null) {
            activity.adapter.changeCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Null releases the adapter's reference to the cursor being reset.
        if (activity.adapter != null) {
            activity.adapter.changeCursor(null);
        }
    }
}
