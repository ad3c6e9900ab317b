/*
 * Binds album rows from a cursor into a RecyclerView; the grid and list subclasses only choose the
 * row layout. Each bind reads one row into an Album, loads its cover thumbnail, titles it with its
 * item count and wires two click handlers. A row tap opens the album's media screen and a badge
 * tap passes the Album to the listener; both do nothing while the listener is null, which it
 * becomes on detach.
 */
package app.picker.adapter;

import androidx.loader.app.LoaderManager;
import a.u.Utils;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.secret.store.CursorRecyclerAdapter;
import b.c.d.a.bean.AlbumMediaItem;

import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.activity.AlbumMediaActivity;
import com.velmerex.picture.coffer.activity.MainActivity;
import com.velmerex.picture.coffer.bean.Album;

public abstract class AlbumAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Receives the Album built from the row whose badge was tapped.
     */
    public interface AlbumClickListener {
        void onAlbumClick(Album album);
    }

    /**
     * Null until the owner sets it; both click handlers test it, so clearing it on detach disables
     * them.
     */
    public AlbumClickListener listener = null;

    public AlbumAdapter(RecyclerView recyclerView, Cursor cursor) {
        super(recyclerView, cursor);
    }

    @Override
    public String getIdColumnName() {
        // Reports createTime as the id column to the base adapter, not the id column that bind
        // reads.
        return "createTime";
    }

    @Override
    public int getViewTypeForCursor(int position, Cursor data) {
        // A single view type, so onCreateViewHolder in the subclasses ignores viewType.
        return 0;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor data) {

        ((AlbumViewHolder) holder).bind(data);

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.listener = null;
    }

    /**
     * Every layout a subclass inflates must contain the thumbnail, title and badge ids, since
     * findViewById returns null for a missing id.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public TextView titleView;
        public ImageView badgeView;

        public AlbumViewHolder(View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.thumbnail);
            titleView = itemView.findViewById(R.id.title);
            badgeView = itemView.findViewById(R.id.badge);
        }

        public void bind(Cursor data) {

            // These column names must match the cursor the adapter was given.
            Album album = new Album(
                    data.getString(data.getColumnIndex("id")),
                    data.getString(data.getColumnIndex("title")),
                    data.getString(data.getColumnIndex("cover")),
                    data.getLong(data.getColumnIndex("createTime")),
                    data.getInt(data.getColumnIndex("count"))
            );

            AlbumMediaItem item = new AlbumMediaItem();
            item.encryptPath = album.cover;

            // Requests a 72 dp thumbnail converted to pixels, with the placeholder mipmap in both
            // drawable slots; the item carries only the cover in encryptPath.
            Utils.loadThumbnail(thumbView.getContext(), Utils.dp2px(thumbView.getContext(), 72), R.mipmap.ic_placeholder, R.mipmap.ic_placeholder, thumbView, item);

            // Album id "000" shows the localized main album name and hides the badge, so it can
            // never reach onAlbumClick. Example: any other album titled "Trips" with count 12
            // shows "Trips(12)".
            if (album.albumId.equals("000")) {

                titleView.setText(titleView.getContext().getString(R.string.main_album) + "(" + album.count + ")");
                badgeView.setVisibility(View.GONE);

            } else {
                titleView.setText(album.title + "(" + album.count + ")");
                badgeView.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The row's context must be the MainActivity holding the list; any other
                        // context throws ClassCastException.
                        MainActivity activity = (MainActivity) v.getContext();
                        // Stops the activity's loader 3 before leaving for the album screen.
                        LoaderManager.getInstance(activity).getLoader(3).stopLoading();
                        AlbumMediaActivity.start(activity, album);
                    }
                }
            });

            badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Uses the Album captured from this bind, so a recycled holder reports its
                        // latest row.
                        listener.onAlbumClick(album);
                    }
                }
            });
        }
    }

}
