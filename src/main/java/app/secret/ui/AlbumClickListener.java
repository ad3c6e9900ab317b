/*
 * Handles a tap on one album row of the picker: hands that row's album to the picker's listener
 * when one is set, then closes the picker either way.
 */
package app.secret.ui;

import android.view.View;

import com.velmerex.picture.coffer.bean.Album;

public class AlbumClickListener implements View.OnClickListener {
    public final AlbumPickerDialog dialog;
    public final Album album;

    public AlbumClickListener(AlbumPickerDialog dialog, Album album) {
        this.dialog = dialog;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        if (AlbumPickerDialog.getCallback(dialog) != null) {
            dialog.listener.onResult(album);
        }
        dialog.dismiss();
    }
}
