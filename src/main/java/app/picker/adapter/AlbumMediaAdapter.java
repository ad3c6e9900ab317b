/*
 * Shows an album's media from a cursor, where rows whose fileId is "-1" are date headers and all
 * others are thumbnails. A thumbnail tap opens the preview, or toggles the item in selectedItems
 * while selection mode is on; a tap on the check mark toggles it in any mode. The first toggle
 * turns selection mode on, and removing the last item or calling setSelectionMode(false) turns it
 * off, each change being reported to the listener. Detaching clears the listener, the mode and the
 * list.
 */
package app.picker.adapter;

import androidx.loader.app.LoaderManager;
import a.u.Utils;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.secret.store.CursorRecyclerAdapter;
import app.picture.listener.AlbumBottomBarListener;
import b.c.d.a.bean.AlbumMediaItem;

import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.activity.AlbumMediaActivity;
import com.velmerex.picture.coffer.activity.AlbumMediaPreViewActivity;

import java.util.ArrayList;

public class AlbumMediaAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {


    /**
     * Called with the current mode after each toggle and each setSelectionMode call.
     */
    public interface SelectionListener {
        void onSelectionModeChanged(boolean visible);
    }

    public boolean selectionMode = false;
    /**
     * Membership is tested by AlbumMediaItem equality, because every bind builds a new item from
     * the cursor.
     */
    public ArrayList<AlbumMediaItem> selectedItems = new ArrayList<>();
    /**
     * A thumbnail tap casts this to AlbumBottomBarListener to reach its activity, so only that
     * type can open the preview.
     */
    public SelectionListener listener = null;

    public AlbumMediaAdapter(RecyclerView recyclerView, Cursor cursor) {
        super(recyclerView, cursor);
    }

    public ArrayList<AlbumMediaItem> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is what getViewTypeForCursor returns for date-header rows.
        if (viewType == 1) {
            return new TitleViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false)
            );
        } else {
            return new MediaViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false)
            );
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor data) {

        // Relies on onCreateViewHolder creating TitleViewHolder only for type 1.
        if (holder instanceof TitleViewHolder) {

            ((TitleViewHolder) holder).bind(data);

        } else {

            ((MediaViewHolder) holder).bind(data);

        }

    }

    @Override
    public int getViewTypeForCursor(int position, Cursor data) {

        int type = 0;
        String fileId = data.getString(data.getColumnIndex("fileId"));

        // fileId "-1" marks a header row; every other row is type 0.
        if (fileId.equals("-1")) {
            type = 1;
        }

        return type;
    }

    @Override
    public String getIdColumnName() {
        return "fileId";
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        listener = null;
        // Selection does not outlive detaching, so a reattached adapter starts with nothing
        // checked and out of selection mode.
        selectionMode = false;
        if (selectedItems != null && selectedItems.size() > 0) {
            selectedItems.clear();
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
        }

        public void bind(Cursor data) {

            AlbumMediaItem item = AlbumMediaItem.fromCursor(data);

            // The header label is the row's inTime text.
            titleView.setText(item.inTime);
        }

    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public ImageView checkView;

        public MediaViewHolder(View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.thumbnail);
            checkView = itemView.findViewById(R.id.check);
        }

        public void bind(Cursor data) {

            AlbumMediaItem item = AlbumMediaItem.fromCursor(data);

            // 48 dp thumbnail, with -1 for both drawable arguments.
            Utils.loadThumbnail(thumbView.getContext(), Utils.dp2px(thumbView.getContext(), 48), -1, -1, thumbView, item);

            // The check state is rebuilt from selectedItems on each bind, which is how
            // setSelectionMode's notifyDataSetChanged resets the marks.
            if (selectedItems.contains(item)) {
                checkView.setSelected(true);
            } else {
                checkView.setSelected(false);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlbumMediaAdapter adapter = getAdapter();

                    // In selection mode a row tap acts like a check tap; outside it, the preview
                    // opens only when a listener is set.
                    if (adapter.selectionMode) {

                        toggleSelection(MediaViewHolder.this, item);

                    } else if (listener != null) {
                        AlbumBottomBarListener bottomBarListener = (AlbumBottomBarListener) adapter.listener;
                        LoaderManager.getInstance(bottomBarListener.activity).getLoader(2).stopLoading();

                        CursorRecyclerAdapter mediaAdapter = bottomBarListener.activity.adapter;
                        Cursor cursor = mediaAdapter.cursor;
                        int position;
                        // Position of the clicked item, counted from the row after the first one; 0 if not found
                        search:
                        {
                            // Counts non-header rows after the first row until the clicked one.
                            // Example: rows header, A, B, header, C and a tap on C: A makes
                            // position 1, B makes 2, the header leaves 2, and C matches with
                            // position 2. This moves the activity adapter's shared cursor.
                            if (cursor != null) {
                                cursor.moveToFirst();
                                position = 0;
                                while (mediaAdapter.cursor.moveToNext()) {
                                    Cursor rows = mediaAdapter.cursor;
                                    String fileId = rows.getString(rows.getColumnIndex("fileId"));
                                    if (fileId != null && fileId.equals(item.fileId)) {
                                        // Leaves the block with the count so far, skipping the
                                        // reset below.
                                        break search;
                                    }
                                    if (!"-1".equals(fileId)) position++; // date rows are not in the preview
                                }
                            }
                            // Reached only when the cursor is null or no row matched, so the
                            // preview starts at 0.
                            position = 0;
                        }

                        LoaderManager.getInstance(bottomBarListener.activity).getLoader(2).stopLoading();
                        AlbumMediaActivity activity = bottomBarListener.activity;
                        // Opens the preview of the activity's album at the computed position.
                        AlbumMediaPreViewActivity.start(activity, activity.album, position);
                    }

                }
            });

            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(MediaViewHolder.this, item);
                }
            });
        }

        private AlbumMediaAdapter getAdapter() {
            return AlbumMediaAdapter.this;
        }

        /**
         * The mode is set on before the membership check, so a check tap outside selection mode
         * starts it. Example: with one item selected, tapping it removes it, the list is empty,
         * the mode returns to false and the listener receives false.
         */
        public static void toggleSelection(MediaViewHolder holder, AlbumMediaItem item) {

            applySelectionMode(holder.getAdapter(), true);

            if (holder.getAdapter().selectedItems.contains(item)) {

                holder.checkView.setSelected(false);
                holder.getAdapter().selectedItems.remove(item);

                if (holder.getAdapter().selectedItems.size() <= 0) {
                    applySelectionMode(holder.getAdapter(), false);
                }

            } else {
                holder.checkView.setSelected(true);
                holder.getAdapter().selectedItems.add(item);
            }

            AlbumMediaAdapter adapter = holder.getAdapter();

            if (adapter.listener != null) {
                adapter.listener.onSelectionModeChanged(adapter.selectionMode);
            }
        }
    }

    /**
     * Sets the mode without clearing the list or rebinding rows, unlike setSelectionMode; returns
     * the flag it was given.
     */
    public static boolean applySelectionMode(AlbumMediaAdapter adapter, boolean flag) {
        adapter.selectionMode = flag;
        return flag;
    }

    /**
     * Turning the mode off empties selectedItems; notifyDataSetChanged then rebinds every row so
     * the check marks match the list.
     */
    public void setSelectionMode(boolean flag) {
        this.selectionMode = flag;

        if (!selectionMode) {
            selectedItems.clear();
        }

        notifyDataSetChanged();

        if (listener != null) {
            listener.onSelectionModeChanged(flag);
        }
    }
}
