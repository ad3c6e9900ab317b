/*
 * Loads gallery images for the preview pager, from every bucket or from the activity's bucket
 * only. It then finds the row whose _ID matches activity.fileId and opens the pager at that row.
 * Each load replaces the pager adapter with a new one built on the cursor, and a reset does
 * nothing.
 */
package app.picture.listener;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;

import app.picker.adapter.CursorPagerAdapter;
import app.media.loader.MediaCursorLoader;
import app.media.loader.MediaQueryHelper;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.PreViewActivity;
import com.velmerex.picture.coffer.bean.Gallery;

public class PreViewLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public final PreViewActivity activity;

    public PreViewLoaderCallbacks(PreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        try {
            // A fileId of -1 means there is no item to find, so the pager starts at 0; when no row
            // matches, position keeps its earlier value.
            if (activity.fileId == -1)
                activity.position = 0;
            // finding position
            else if (data != null) {
                int size = data.getCount();
                // Linear scan: with fileId 42 in the third row, the loop stops at i = 2 and the
                // pager opens on page 2.
                for (int i = 0; i < size; i++) {
                    data.moveToPosition(i);
                    long id = data.getLong(data.getColumnIndex(MediaColumns._ID));
                    if (id == activity.fileId) {
                        activity.position = i;
                        break;
                    }
                }
            } else
                activity.position = 0;
        } catch (Exception ee) {
            // NO-OP
        }

        // The search left the cursor on the matched row, so it is rewound before the adapter takes
        // it.
        if (data != null) {
            try {
                data.moveToFirst();
                // The previous adapter's factory is dropped before a new adapter and factory
                // replace it.
                if (activity.cursorAdapter != null)
                    activity.cursorAdapter.viewFactory = null;
                activity.cursorAdapter = new CursorPagerAdapter(data, new PreViewAdapterFactory(activity));
                activity.viewPager.setAdapter(activity.cursorAdapter);
                activity.viewPager.setCurrentItem(activity.position, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader;
        // Both queries keep only rows with a positive _size; the all-bucket case binds
        // MediaQueryHelper.MEDIA_TYPE_ARGS, while the bucket case binds the image media type and
        // bucketId.
        if (Gallery.ALL_BUCKET_ID.equals(activity.bucketId)) {
            loader = new MediaCursorLoader(App.instance,
                    "media_type = ? AND _size > 0 ", MediaQueryHelper.MEDIA_TYPE_ARGS);

        } else {
            String[] bucketArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    activity.bucketId};
            loader = new MediaCursorLoader(App.instance,
                    "media_type = ? AND bucket_id = ? AND _size > 0 ", bucketArgs);
        }

        return loader;
    }
}
