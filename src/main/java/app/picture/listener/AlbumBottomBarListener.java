/*
 * Shows the album screen's bottom bar while the adapter is in selection mode and hides it
 * otherwise; the adapter reports each mode change through onSelectionModeChanged.
 */
package app.picture.listener;

import android.view.View;

import app.picker.adapter.AlbumMediaAdapter;

import com.velmerex.picture.coffer.activity.AlbumMediaActivity;

public class AlbumBottomBarListener implements AlbumMediaAdapter.SelectionListener {
    public final AlbumMediaActivity activity;

    public AlbumBottomBarListener(AlbumMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionModeChanged(boolean visible) {
        if (activity.bottomBar != null) {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            activity.bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
