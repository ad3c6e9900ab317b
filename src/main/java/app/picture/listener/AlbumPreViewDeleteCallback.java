package app.picture.listener;

import a.u.b0;

import app.dialog.Listener;
import app.vault.photo.core.model.AlbumMediaItem;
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

        boolean res = (boolean) result;
        if (!res)
            return;
        try {
            AlbumMediaItem item = AlbumMediaPreViewActivity.getCurrentMedia(activity);
            // Here the flag guards only the b0.a call. The delete below runs either way.
            if (b0.a(App.instance, "_key_recycler_", true))
                b0.a(item.displayName, item.fileName,
                        item.mimeType);
            SecretFiles.deleteSecretFile(
                    AlbumMediaPreViewActivity.getAlbum(activity).title, item.fileId, item.fileName,
                    item.path);
            // Set only when the delete did not throw.
            activity.changed = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the delete threw.
            a.p.a.a_2
                    .a(activity).a(4).b();
        }
    }
}
