/*
 * Loads one album's media for the preview pager and rebuilds the pager adapter around each new
 * cursor, reopening at the activity's saved position. The loader is keyed by the activity's album
 * id, and an empty result leaves the screen through onBackPressed.
 */
package app.picture.listener;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.database.Cursor;
import android.os.Bundle;

import app.picker.adapter.CursorPagerAdapter;
import app.media.loader.PreViewAlbumCursorLoader;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.AlbumMediaPreViewActivity;

public class AlbumPreViewLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public final AlbumMediaPreViewActivity activity;

    public AlbumPreViewLoaderCallbacks(AlbumMediaPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        return new PreViewAlbumCursorLoader(
                App.instance, activity.album.albumId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            // With no rows there is nothing to page through, so the screen backs out.
            if (data.getCount() == 0)
                activity.onBackPressed();
            else {
                data.moveToFirst();
                // The old adapter's factory is cleared before a brand new adapter replaces it,
                // instead of the cursor being swapped in place.
                if (activity.adapter != null)
                    activity.adapter.viewFactory = null;
                activity.adapter = new CursorPagerAdapter(data, new AlbumPreViewAdapterFactory(activity));
                activity.mViewPager.setAdapter(activity.adapter);
                activity.mViewPager.setCurrentItem(activity.position, false);
            }

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
