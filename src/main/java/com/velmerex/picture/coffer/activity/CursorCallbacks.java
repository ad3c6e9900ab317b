/*
 * Puts album-summary cursor results into MainActivity: each result is stored on the activity and
 * handed to its current adapter, and a reset clears both. Either way, the activity's layout toggle
 * is made clickable again 200 ms later.
 */
package com.velmerex.picture.coffer.activity;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.database.Cursor;
import android.os.Bundle;

import app.handler.MainHandler;
import app.media.loader.AlbumSummaryLoader;

import com.velmerex.picture.coffer.App;

/**
 * Loader callbacks for MainActivity's album list. Every id gets an AlbumSummaryLoader on the
 * application context.
 */
public class CursorCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    public final MainActivity mainActivity;

    public CursorCallbacks(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AlbumSummaryLoader(App.instance);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The cursor is stored on the activity first because setLayoutType builds each new adapter
        // from that field, so a later grid/list switch keeps the loaded data.
        MainActivity.swapCursor(mainActivity, cursor);
        // The adapter step is skipped when no adapter has been built yet; the stored cursor is
        // still picked up by the next setLayoutType.
        if (mainActivity.adapter != null) {
            mainActivity.adapter.changeCursor(cursor);
        }

        // Any pending re-enable is dropped before posting, so only one is queued and it runs 200
        // ms after the latest callback.
        MainHandler.getInstance().removeCallbacks(mainActivity.enableClickRunnable);
        MainHandler.getInstance().postDelayed(mainActivity.enableClickRunnable, 200L);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The field is cleared as well as the adapter, so an adapter built later by setLayoutType
        // starts without the reset cursor.
        mainActivity.cursor = null;
        if (mainActivity.adapter != null) {
            mainActivity.adapter.changeCursor(null);
        }

        MainHandler.getInstance().removeCallbacks(mainActivity.enableClickRunnable);
        MainHandler.getInstance().postDelayed(mainActivity.enableClickRunnable, 200L);
    }
}
