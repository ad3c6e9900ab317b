/*
 * Shows recently added media from a cursor as thumbnails, each labeled with the days left out of
 * seven since the item was added. Tapping a row toggles it in selectedItems and flips its check
 * mark. Selection here has no mode and no listener, and bind restores each mark from the list.
 */
package app.picker.adapter;

import a.u.Utils;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.secret.store.CursorRecyclerAdapter;
import app.media.model.MediaItem;

import com.velmerex.picture.coffer.R;

import java.util.ArrayList;
import java.util.List;

public class RecentAdapter extends CursorRecyclerAdapter {

    /**
     * Changed only by row taps; membership uses MediaItem equality, because each bind builds a new
     * item.
     */
    public List<MediaItem> selectedItems = new ArrayList<>();

    public RecentAdapter(RecyclerView recyclerView, Cursor cursor) {
        super(recyclerView, cursor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RecentViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler, parent, false)
        );
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor data) {

        ((RecentViewHolder) holder).bind(data);

    }

    @Override
    public int getViewTypeForCursor(int position, Cursor data) {
        return 0;
    }

    @Override
    public String getIdColumnName() {
        // inTime is reported as the id column and also supplies the item's added time.
        return "inTime";
    }

    public class RecentViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public ImageView checkView;
        public TextView dateView;

        public RecentViewHolder(View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.thumbnail);
            checkView = itemView.findViewById(R.id.check);
            dateView = itemView.findViewById(R.id.days_left);
        }

        public void bind(Cursor data) {

            MediaItem item = new MediaItem(
                    data.getString(data.getColumnIndex("title")),
                    data.getString(data.getColumnIndex("path")),
                    data.getString(data.getColumnIndex("mimeType")),
                    data.getLong(data.getColumnIndex("inTime"))
            );

            // Loads the item's path at 48 dp, with -1 for both drawable arguments.
            Utils.loadThumbnail(thumbView.getContext(), Utils.dp2px(thumbView.getContext(), 48), -1, -1, thumbView, item.path);

            // Restores the check mark from the list, so recycled rows show their own item's state.
            if (selectedItems.contains(item)) {
                checkView.setSelected(true);
            } else {
                checkView.setSelected(false);
            }

            // Subtracts whole days since item.dateAdded, by integer division, from 7. Example: an
            // item added 2.5 days ago counts 2 days and shows 5; one added 9 days ago shows -2,
            // since the result is not clamped.
            dateView.setText(String.format(dateView.getContext().getString(R.string.days_left),
                    7 - (int) (((System.currentTimeMillis() - item.dateAdded) / 1000) / 60 / 60 / 24)));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Adds or removes by equality, then sets the check mark to match.
                    if (selectedItems.contains(item)) {

                        selectedItems.remove(item);
                        checkView.setSelected(false);

                    } else {

                        selectedItems.add(item);
                        checkView.setSelected(true);

                    }

                }
            });
        }

    }

}
