/*
 * Feeds the album screen's adapter with a cursor of one album's media. onCreateLoader builds a
 * loader for the activity's album id, and the finish and reset callbacks swap the result into
 * activity.adapter. activity.album must be set before the loader is created.
 */
package app.picture.listener;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.database.Cursor;
import android.os.Bundle;

import app.media.loader.AlbumCursorLoader;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.AlbumMediaActivity;

public class AlbumLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public final AlbumMediaActivity activity;

    public AlbumLoaderCallbacks(AlbumMediaActivity activity) {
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

        // The id and args given here play no part; the query depends only on the album id.
        return new AlbumCursorLoader(
                App.instance, activity.album.albumId);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (activity.adapter != null) {
            // Passing null drops the adapter's hold on the cursor that is being reset.
            activity.adapter.changeCursor(null);
        }
    }
}
