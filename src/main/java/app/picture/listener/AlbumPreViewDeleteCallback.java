/*
 * Deletes the item shown in the album preview once a confirmation returns true. The item goes
 * through Utils.trashHidden when _key_recycler_ is on, then is removed from the hidden store under
 * the activity's album. Loader 4 is forced to reload even after a failure, so the pager reflects
 * what remains.
 */
package app.picture.listener;

import a.u.Utils;

import app.dialog.Listener;
import b.c.d.a.bean.AlbumMediaItem;
import app.secret.store.SecretFiles;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.activity.AlbumMediaPreViewActivity;

public class AlbumPreViewDeleteCallback implements Listener {
    public final AlbumMediaPreViewActivity activity;

    public AlbumPreViewDeleteCallback(AlbumMediaPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {

        // A false result returns before anything is deleted or reloaded.
        boolean res = (boolean) result;
        if (!res)
            return;
        try {
            AlbumMediaItem item = AlbumMediaPreViewActivity.currentMediaOf(activity);
            // Here the flag guards only the Utils.trashHidden call. The delete below runs either way.
            if (Utils.getBoolean(App.instance, "_key_recycler_", true))
                Utils.trashHidden(item.encryptPath, item.title,
                        item.mimeType);
            SecretFiles.deleteSecretFile(
                    AlbumMediaPreViewActivity.albumOf(activity).title, AlbumMediaPreViewActivity.albumOf(activity).albumId,
                    item.title, item.fileId);
            // changed is set only when the delete steps finish without throwing.
            activity.changed = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            androidx.loader.app.LoaderManager
                    .getInstance(activity).getLoader(4).forceLoad();
        }
    }
}
