/*
 * Implements the gallery adapter's click listener interface and holds the gallery activity,
 * declaring no methods of its own.
 */
package app.picture.listener;

import app.picker.adapter.GalleryAdapter;

import com.velmerex.picture.coffer.activity.GalleryActivity;

public class GalleryCallback implements GalleryAdapter.GalleryClickListener {
    public final GalleryActivity activity;

    public GalleryCallback(GalleryActivity activity) {
        this.activity = activity;
    }
}
