/*
 * Supplies the image recycler screen with a cursor from AllMediaCursorLoader, which takes no query
 * arguments, and passes each result to the activity's adapter.
 */
package app.picture.listener;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.database.Cursor;
import android.os.Bundle;

import app.media.loader.AllMediaCursorLoader;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.ImageRecyclerActivity;

public class ImageRecyclerLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public final ImageRecyclerActivity activity;

    public ImageRecyclerLoaderCallbacks(ImageRecyclerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // While the adapter is null a finished cursor is dropped, and nothing shows until a later
        // load.
        if (activity.adapter != null) {
            activity.adapter.changeCursor(data);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        return new AllMediaCursorLoader(App.instance);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (activity.adapter != null) {
            activity.adapter.changeCursor(null);
        }
    }
}
