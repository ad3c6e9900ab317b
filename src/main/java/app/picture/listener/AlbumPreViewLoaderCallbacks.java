package app.picture.listener;

import a.p.a.a_2;
import a.p.b.c;

import android.database.Cursor;
import android.os.Bundle;

import app.picker.adapter.CursorPagerAdapter;
import app.vault.photo.core.store.loader.PreViewAlbumCursorLoader;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.AlbumMediaPreViewActivity;

public class AlbumPreViewLoaderCallbacks implements a_2.a_3 {
    public final AlbumMediaPreViewActivity activity;

    public AlbumPreViewLoaderCallbacks(AlbumMediaPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public c<Cursor> a(int id, Bundle args) {

        return new PreViewAlbumCursorLoader(
                App.instance, activity.album.albumId);
    }

    @Override
    public void a(c loader, Object result) {
        Cursor data = (Cursor) result;
        if (data != null) {
            // An empty album leaves nothing to page through, so the preview closes.
            if (data.getCount() == 0)
                activity.onBackPressed();
            else {
                data.moveToFirst();
                if (activity.adapter != null)
                    activity.adapter.viewFactory = null;
                // A new adapter is built on every load instead of swapping the cursor into the old
                // one.
                activity.adapter = new CursorPagerAdapter(data, new AlbumPreViewAdapterFactory(activity));
                activity.viewPager.setAdapter(activity.adapter);
                activity.viewPager.a(activity.position, false);
            }

        }
    }

    /**
     * Reset does nothing, so the current adapter keeps its cursor.
     */
    @Override
    public void a(c loader) {
    }
}
