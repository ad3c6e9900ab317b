/*
 * Album adapter that inflates the grid row layout; binding and clicks come from AlbumAdapter.
 */
package app.picker.adapter;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.picture.coffer.R;

public class AlbumGridAdapter extends AlbumAdapter {

    public AlbumGridAdapter(RecyclerView recyclerView, Cursor cursor) {
        super(recyclerView, cursor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because AlbumAdapter reports one type.
        return new AlbumViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_grid, parent, false)
        );
    }
}
