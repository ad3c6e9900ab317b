package app.picture.listener;

import a.p.a.a_2;
import a.p.b.c;

import android.database.Cursor;
import android.os.Bundle;

import app.vault.photo.core.store.loader.AllMediaCursorLoader;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.ImageRecyclerActivity;

/**
 * Feeds the cursor of all media into the adapter. A reset clears it.
 */
public class ImageRecyclerLoaderCallbacks implements a_2.a_3 {
    public final ImageRecyclerActivity activity;

    public ImageRecyclerLoaderCallbacks(ImageRecyclerActivity activity) {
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

        return new AllMediaCursorLoader(App.instance);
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
