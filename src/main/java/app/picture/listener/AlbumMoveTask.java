/*
 * Moves the gallery screen's selected items into the album chosen in a dialog. Each item is
 * imported to a secret file path under the album title, recorded through MediaMover and, when
 * _key_auto_delete_src_ is on (default true), deleted from the media store by file id. A progress
 * dialog shows a running done-of-total count and ends with success and failure totals and a close
 * button; a failing item is counted and the loop goes on.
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
import com.velmerex.picture.coffer.activity.GalleryMediaActivity;
import com.velmerex.picture.coffer.bean.Album;

import java.util.ArrayList;
import java.util.List;

public class AlbumMoveTask implements Listener {
	public final GalleryMediaActivity activity;

	public AlbumMoveTask(GalleryMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {

		Album destAlbum = (Album) result;

		ProgressDialog progressDialog;
		int count = 0;
		int failed = 0;
		activity.changed = true;
		boolean deleteSource = Utils.getBoolean(App.instance, "_key_auto_delete_src_", true);
		progressDialog = new ProgressDialog(activity);
		progressDialog.show();
		// Copied so the loop iterates its own list while it turns the adapter's selection mode
		// off.
		List<GalleryMediaItem> items = new ArrayList<>(activity.adapter.getSelectedItems());
		progressDialog.setMessage(String.format(activity.getString(R.string.moving),
				0, items.size()));
		for (GalleryMediaItem item : items) {
			try {
				String destPath = SecretFiles.getSecretFilePath(
						destAlbum.title,item.displayName);

				Utils.importPicture(App.instance, item.uri, destPath);
				MediaMover.getInstance().insertEncrypted(App.instance, destAlbum.albumId, item,
						destPath);
				if (deleteSource)
					MediaQueryHelper.deleteById(App.instance.getContentResolver(),
							Long.toString(item.fileId));
				count++;
			} catch (Exception e) {
				failed++;
				e.printStackTrace();
			} finally {
				// count + failed is the number attempted: with 5 items, 2 moved and 1 failed, it
				// reads 3 of 5.
				progressDialog.setMessage(String.format(
						activity.getString(R.string.moving), count + failed,
						items.size()));
				if (activity.adapter != null)
					activity.adapter.setSelectionMode(false);
			}
		}
		progressDialog.setMessage(String.format(activity.getString(R.string.move_result),
				count, failed));
		progressDialog.showCloseButton();
	}
}
