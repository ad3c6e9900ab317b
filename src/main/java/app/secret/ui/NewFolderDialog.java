/*
 * Creates a new album from a typed name. It checks the name, creates the folder through
 * SecretFiles, inserts an ALBUMS row with a random id, reports true and dismisses. A failed check
 * leaves the dialog open with an error text.
 */
package app.secret.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import a.u.Utils;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;

import app.dialog.BottomDialog;
import app.secret.store.SecretFiles;
import b.c.d.a.db.MediaMover;

import java.io.File;
import java.util.Random;

public class NewFolderDialog extends BottomDialog<Boolean> {
    public EditText nameInput;
    public TextView errorText;

    public NewFolderDialog(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        nameInput = findViewById(R.id.input);
        errorText = findViewById(R.id.error_text);
        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = nameInput.getText().toString();
                if (Utils.isEmpty(fileName)) {
                    errorText.setText(R.string.file_name_empty);
                    return;
                }
                // A name that is not one path component, such as "a/b" or "..", gets the same
                // message as an empty name.
                if (!isSingleName(fileName)) {
                    errorText.setText(R.string.file_name_empty);
                    return;
                }

                File testFile = new File(SecretFiles.getSecretPath(fileName));
                // The name is refused whenever a folder of that name already exists, whether or
                // not an album row points at it.
                if (testFile.exists()) {
                    errorText.setText(R.string.file_name_exist);
                    return;
                }

                SecretFiles.Holder.instance.createSecretDir(fileName);
                MediaMover mover = MediaMover.getInstance();
                // 64 random characters as the album id
                Random random = new Random();
                String albumId = "";
                for (int i = 0; i < 64; i++) {
                    // The alphabet has 65 characters (26 lower, 26 upper, 10 digits, then "-", "="
                    // and "_"), so nextInt(65) yields indices 0 to 64 and every index is valid.
                    albumId = albumId + "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM0123456789-=_".charAt(random.nextInt(65));
                }
                mover.insertAlbum(App.instance, fileName, albumId);
                if (listener != null) {
                    listener.onResult(true);
                }
                dismiss();
            }
        });

        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Leaves out the null and empty checks of its twin in AlbumDeleteDialog, since it runs only
     * after Utils.isEmpty has passed.
     */
    private static boolean isSingleName(String name) {
        return !name.contains(File.separator) && !name.contains("/")
                && !name.equals(".") && !name.equals("..");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_folder;
    }
}
