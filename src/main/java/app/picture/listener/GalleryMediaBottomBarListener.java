/*
 * Shows the gallery media screen's bottom bar during selection mode and removes it from the layout
 * otherwise, as the adapter reports.
 */
package app.picture.listener;

import android.view.View;

import app.picker.adapter.GalleryMediaAdapter;

import com.velmerex.picture.coffer.activity.GalleryMediaActivity;

public class GalleryMediaBottomBarListener implements GalleryMediaAdapter.PreviewListener {
    public final GalleryMediaActivity activity;

    public GalleryMediaBottomBarListener(GalleryMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionModeChanged(boolean visible) {
        // When the bar is null the change is dropped.
        if (activity.bottomBar != null) {
            activity.bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
