/*
 * Shows a bucket's media from a cursor, where rows whose _id is "-1" are date headers and all
 * others are thumbnails. A thumbnail tap opens the preview screen for that file, or toggles it in
 * selectedItems while selection mode is on; a tap on the check mark toggles it in any mode. The
 * first toggle turns selection mode on, and removing the last item or calling
 * setSelectionMode(false) turns it off, each change being reported to the listener. Detaching
 * clears the listener, the mode and the list.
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
import app.picture.listener.GalleryMediaBottomBarListener;
import b.c.d.a.bean.GalleryMediaItem;

import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.activity.GalleryMediaActivity;
import com.velmerex.picture.coffer.activity.PreViewActivity;

import java.util.ArrayList;

public class GalleryMediaAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {


    public interface PreviewListener {
        /**
         * Called with the current mode after each toggle and each setSelectionMode call.
         */
        void onSelectionModeChanged(boolean visible);
    }

    public boolean selectionMode = false;
    /**
     * Membership is tested by GalleryMediaItem equality, because every bind builds a new item from
     * the cursor.
     */
    public ArrayList<GalleryMediaItem> selectedItems = new ArrayList<>();
    /**
     * A thumbnail tap casts this to GalleryMediaBottomBarListener to reach its activity, so only
     * that type can open the preview.
     */
    public PreviewListener listener = null;

    public GalleryMediaAdapter(RecyclerView recyclerView, Cursor cursor) {
        super(recyclerView, cursor);
    }

    public ArrayList<GalleryMediaItem> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is what getViewTypeForCursor returns for date-header rows.
        if (viewType == 1) {
            return new DateViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false)
            );
        } else {
            return new PreviewMediaViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false)
            );
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor data) {

        // Relies on onCreateViewHolder creating DateViewHolder only for type 1.
        if (holder instanceof DateViewHolder) {
            ((DateViewHolder) holder).bind(data);
        } else {
            ((PreviewMediaViewHolder) holder).bind(data);
        }

    }

    @Override
    public int getViewTypeForCursor(int position, Cursor data) {

        int type = 0;
        String fileId = data.getString(data.getColumnIndex("_id"));

        // String.valueOf(-1) is "-1", so an _id of "-1" marks a header row and every other row is
        // type 0.
        if (fileId.equals(String.valueOf(-1))) {
            type = 1;
        }

        return type;
    }

    @Override
    public String getIdColumnName() {
        return "_id";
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

    public class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public DateViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
        }

        public void bind(Cursor data) {

            GalleryMediaItem item = GalleryMediaItem.fromCursor(data);

            // The header label is the row's displayName.
            titleView.setText(item.displayName);
        }

    }

    public class PreviewMediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public ImageView checkView;

        public PreviewMediaViewHolder(View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.thumbnail);
            checkView = itemView.findViewById(R.id.check);
        }

        public void bind(Cursor data) {

            GalleryMediaItem item = GalleryMediaItem.fromCursor(data);

            // Loads the item's uri at 48 dp, with -1 for both drawable arguments.
            Utils.loadThumbnail(thumbView.getContext(), Utils.dp2px(thumbView.getContext(), 48), -1, -1, thumbView, item.uri);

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

                    GalleryMediaAdapter adapter = getAdapter();

                    // In selection mode a row tap acts like a check tap; outside it, the preview
                    // opens only when a listener is set.
                    if (adapter.selectionMode) {

                        toggleSelection(PreviewMediaViewHolder.this, item);

                    } else if (listener != null) {
                        GalleryMediaBottomBarListener bottomBarListener = (GalleryMediaBottomBarListener) adapter.listener;
                        // Stops the activity's loader 1 before leaving for the preview.
                        LoaderManager.getInstance(bottomBarListener.activity).getLoader(1).stopLoading();
                        GalleryMediaActivity activity = bottomBarListener.activity;
                        // The preview is addressed by this file's id and the bucket id of the
                        // activity's gallery, not by a position.
                        PreViewActivity.start(activity, item.fileId, activity.gallery.bucketId);
                    }

                }
            });

            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(PreviewMediaViewHolder.this, item);
                }
            });
        }

        private GalleryMediaAdapter getAdapter() {
            return GalleryMediaAdapter.this;
        }

        /**
         * The mode is set on before the membership check, so a check tap outside selection mode
         * starts it. Example: with one item selected, tapping it removes it, the list is empty,
         * the mode returns to false and the listener receives false.
         */
        public static void toggleSelection(PreviewMediaViewHolder holder, GalleryMediaItem item) {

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

            GalleryMediaAdapter adapter = holder.getAdapter();

            if (adapter.listener != null) {
                adapter.listener.onSelectionModeChanged(adapter.selectionMode);
            }
        }
    }

    /**
     * Sets the mode without clearing the list or rebinding rows, unlike setSelectionMode; returns
     * the flag it was given.
     */
    public static boolean applySelectionMode(GalleryMediaAdapter adapter, boolean flag) {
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
