/*
 * Shows every row of the ALBUMS table as a list and reports the tapped album. setupViews loads the
 * albums through MediaMover and binds them to AlbumAdapter. Each bound row gets an
 * AlbumClickListener, which reads the dialog's listener through getCallback, reports the album and
 * dismisses. dismiss needs setupViews to have run first, since it clears the adapter of albumList.
 */
package app.secret.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.bean.Album;

import app.dialog.CenterDialog;
import app.dialog.Listener;
import b.c.d.a.db.MediaMover;

import java.util.ArrayList;

public class AlbumPickerDialog extends CenterDialog<Album> {
    public RecyclerView albumList;

    public AlbumPickerDialog(Context context) {
        super(context);
    }

    /**
     * Static access to the listener for AlbumClickListener, which checks it for null before
     * reporting.
     */
    public static Listener getCallback(AlbumPickerDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void setupViews() {
        albumList = findViewById(R.id.album_list);
        // Uses the application instance as context; queryAlbums returns an empty list rather than
        // null when its query fails.
        ArrayList<Album> albums = MediaMover.getInstance().queryAlbums(App.instance);
        AlbumAdapter adapter = new AlbumAdapter(albums);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        albumList.setLayoutManager(layoutManager);
        albumList.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        albumList.setAdapter(null);
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_album_picker;
    }

    public class AlbumAdapter extends RecyclerView.Adapter {
        public ArrayList<Album> albums;

        public AlbumAdapter(ArrayList<Album> albums) {
            this.albums = albums;
        }

        @Override
        public int getItemCount() {
            // A null list shows as empty.
            return albums == null ? 0 : albums.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates AlbumViewHolder.
            AlbumViewHolder h = (AlbumViewHolder) holder;
            Album album = albums.get(position);
            // The reserved title "__main_folder__" is shown with a localized label instead of the
            // stored text.
            if (album.title.equals("__main_folder__")) {
                h.titleText.setText(R.string.album_main_folder);
            } else {
                h.titleText.setText(album.title);
            }
            // The click listener is replaced on every bind, so a recycled row reports the album
            // now at its position.
            h.itemView.setOnClickListener(new AlbumClickListener(AlbumPickerDialog.this, album));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
        }

        public class AlbumViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;

            public AlbumViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.title);
            }
        }
    }
}
