/*
 * Confirms and then removes an album: its database rows through MediaMover, then its folder on
 * disk. The confirm button drives two phases through the confirming flag. The first press swaps in
 * the progress view and runs deleteAlbumFiles, which ends by showing the result view. The second
 * press closes the dialog. The album field must be set before setupViews runs, since the message
 * and the deletion both read it.
 */
package app.secret.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.bean.Album;

import app.dialog.CenterDialog;
import app.secret.store.DeleteFileFilter;
import app.secret.store.SecretFiles;
import b.c.d.a.db.MediaMover;

import java.io.File;

public class AlbumDeleteDialog extends CenterDialog<Boolean> {
    /**
     * True until the first confirm press; after that the same button only dismisses.
     */
    public boolean confirming = true;
    public LinearLayout confirmLayout;
    public LinearLayout progressLayout;
    public LinearLayout resultLayout;
    public TextView titleView;
    public TextView messageView;
    public TextView cancelButton;
    public View divider;

    public Album album;

    public AlbumDeleteDialog(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        // Back and outside touches are ignored, so the dialog closes only through its buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        confirmLayout = findViewById(R.id.confirm_layout);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.album_info);
        progressLayout = findViewById(R.id.progress_layout);
        resultLayout = findViewById(R.id.result_layout);

        cancelButton = findViewById(R.id.cancel_button);
        divider = findViewById(R.id.divider);

        titleView.setText(R.string.album_delete_title);
        // The format receives the album title and its file count, e.g. an album "Trip" holding 12
        // files fills the placeholders with "Trip" and 12.
        messageView.setText(String.format(getContext().getString(R.string.album_delete_message), album.title, album.count));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirming) {
                    confirming = false;
                    confirmLayout.setVisibility(View.GONE);
                    messageView.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.album_deleting);
                    deleteAlbumFiles();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * The ALBUMS and ENCRYPT rows go first, so they are gone even if the folder step fails. Any
     * error from the file step is printed, and the listener, if set, still gets true. Afterwards
     * the confirm button returns with the result view, while cancel and the divider stay hidden.
     */
    public final void deleteAlbumFiles() {
        MediaMover.getInstance().deleteAlbum(getContext(), album.albumId);
        String secretName = album.title;
        try {
            // The title becomes a folder name only if it is one plain path component; "a/b", "..",
            // null or an empty title skip the disk step.
            if (isSingleName(secretName)) {
                File dir = new File(SecretFiles.getSecretPath(secretName));
                dir.listFiles(new DeleteFileFilter());
                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onResult(true);
        }
        confirmLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    private static boolean isSingleName(String name) {
        return name != null && !name.isEmpty() && !name.contains(File.separator) && !name.contains("/")
                && !name.equals(".") && !name.equals("..");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_album_delete;
    }
}
