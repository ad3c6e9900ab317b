/*
 * Gives the span count for each position in the gallery media grid, using the view type from the
 * activity's current adapter.
 */
package app.picture.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import app.secret.store.CursorRecyclerAdapter;

import com.velmerex.picture.coffer.activity.GalleryMediaActivity;

public class GalleryMediaSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GalleryMediaActivity activity;

    public GalleryMediaSpanSizeLookup(GalleryMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // The adapter is read on each call, so a replaced adapter is used at once; with none set,
        // each position spans one column.
        CursorRecyclerAdapter adapter = activity.adapter;
        // items of view type 1 take the whole row of three columns
        return adapter != null
                && adapter.getItemViewType(position) == 1 ? 3
                : 1;
    }
}
