/*
 * Moves the single previewed gallery item into the album chosen in a dialog. The picture is
 * imported to a secret file path under the album title, recorded through MediaMover and deleted
 * from the media store when _key_auto_delete_src_ is on. The activity is flagged deleted before
 * the work starts, and a progress dialog ends with a one-item success or failure result and a
 * close button.
 */
package app.picture.listener;

import a.u.Utils;

import app.dialog.Listener;
import app.secret.ui.ProgressDialog;
import b.c.d.a.db.MediaMover;
import b.c.d.a.bean.GalleryMediaItem;
import app.secret.store.SecretFiles;
import app.media.loader.MediaQueryHelper;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.activity.PreViewActivity;
import com.velmerex.picture.coffer.bean.Album;

public class PreViewDeleteTask implements Listener {
	public final PreViewActivity activity;
	public final GalleryMediaItem item;

	public PreViewDeleteTask(PreViewActivity activity, GalleryMediaItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onResult(Object result) {

		Album destAlbum = (Album) result;
		// Set before the move, so the flag stays true even when the move throws.
		PreViewActivity.setDeleted(activity, true);
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.show();
		int count = 0;
		try {
			progressDialog.setMessage(String.format(activity.getString(R.string.moving), count,
					1));
			String destPath = SecretFiles.getSecretFilePath(destAlbum.title,item.displayName);

			Utils.importPicture(App.instance, item.uri, destPath);
			MediaMover.getInstance().insertEncrypted(App.instance, destAlbum.albumId, item, destPath);
			 if (Utils.getBoolean(App.instance, "_key_auto_delete_src_", true)) {
				MediaQueryHelper.deleteById(App.instance.getContentResolver(),
						Long.toString(item.fileId));
			}
			count++;
			progressDialog.setMessage(String.format(activity.getString(R.string.move_result),
					count, 0));
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.setMessage(String.format(activity.getString(R.string.move_result),
					0, 1));
		} finally {
			progressDialog.showCloseButton();
		}

	}
}
