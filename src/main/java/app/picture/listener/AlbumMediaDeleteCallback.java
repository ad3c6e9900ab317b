/*
 * Handles the answer to a delete confirmation on the album screen. On true it removes each
 * selected item from the hidden store, first passing it to Utils.trashHidden when _key_recycler_
 * is on (default true). Whatever happens, it then marks the activity changed, leaves selection
 * mode and forces loader 2 to reload so the grid shows what remains.
 */
package app.picture.listener;

import a.u.Utils;

import app.dialog.Listener;
import b.c.d.a.bean.AlbumMediaItem;
import app.secret.store.SecretFiles;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.AlbumMediaActivity;

import java.util.List;

public class AlbumMediaDeleteCallback implements Listener {
    public final AlbumMediaActivity activity;

    public AlbumMediaDeleteCallback(AlbumMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {

        // The result must be a Boolean; false returns before any state is touched.
        boolean res = (boolean) result;
        if (!res)
            return;
        try {
            List<AlbumMediaItem> selectedItems = activity.adapter
                    .getSelectedItems();
            // An exception on one item ends the loop, so later items are not deleted, but the
            // finally block still runs.
            for (AlbumMediaItem item : selectedItems) {
                if (Utils.getBoolean(App.instance, "_key_recycler_", true)) {
                    Utils.trashHidden(item.encryptPath, item.title, item.mimeType);
                }
                SecretFiles.deleteSecretFile(activity.album.title,
                        activity.album.albumId, item.title, item.fileId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.changed = true;
            if (activity.adapter != null)
                activity.adapter.setSelectionMode(false);
            androidx.loader.app.LoaderManager
                    .getInstance(activity).getLoader(2).forceLoad();
        }
    }
}
