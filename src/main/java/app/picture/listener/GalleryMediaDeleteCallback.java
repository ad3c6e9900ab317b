/*
 * Handles the answer to a delete confirmation on the gallery media screen. On true it deletes each
 * selected item from the media store by file id, first passing it to Utils.trashPicture when
 * _key_recycler_ is on. Afterwards it reloads loader 1, marks the activity changed and leaves
 * selection mode. The view given to the constructor is made clickable again on either answer.
 */
package app.picture.listener;

import a.u.Utils;

import android.view.View;

import app.dialog.Listener;
import b.c.d.a.bean.GalleryMediaItem;
import app.media.loader.MediaQueryHelper;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.GalleryMediaActivity;

import java.util.List;

public class GalleryMediaDeleteCallback implements Listener {
    public final GalleryMediaActivity activity;
    /**
     * View whose clickability is restored on every path through onResult.
     */
    public final View view;

    public GalleryMediaDeleteCallback(GalleryMediaActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResult(Object result) {

        boolean res = (boolean) result;
        if (res) {
            try {
                List<GalleryMediaItem> selectedItems = activity.adapter
                        .getSelectedItems();
                // An exception ends the loop, so items after a failed one stay in place, but the
                // finally block still reloads and resets.
                for (GalleryMediaItem item : selectedItems) {

                    // Only the Utils.trashPicture call depends on the flag. The row is deleted by
                    // fileId either way.
                    if (Utils.getBoolean(App.instance, "_key_recycler_", true)) {
                        Utils.trashPicture(item.uri, item.displayName,
                                item.mimeType);
                    }
                    MediaQueryHelper.deleteById(
                            App.instance.getContentResolver(),
                            Long.toString(item.fileId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                androidx.loader.app.LoaderManager
                        .getInstance(activity).getLoader(1).forceLoad();
                activity.changed = true;
                if(activity.adapter != null) activity.adapter.setSelectionMode(false);
                view.setClickable(true);
            }
        }else
            view.setClickable(true);
    }
}
