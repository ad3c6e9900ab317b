/*
 * Lists media buckets from a cursor, each row showing a rounded cover thumbnail and a title with
 * the bucket name and item count. The adapter starts with a null cursor. A row tap, while a
 * listener is set, stops loader 0 of the listener's activity and opens that bucket's media screen;
 * the listener is dropped on detach, which disables the tap.
 */
package app.picker.adapter;

import androidx.loader.app.LoaderManager;
import a.u.Utils;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.secret.store.CursorRecyclerAdapter;
import app.picture.listener.GalleryCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.activity.GalleryMediaActivity;
import com.velmerex.picture.coffer.bean.Gallery;
import com.velmerex.picture.coffer.util.glide.GlideRoundedCornersTransform;

public class GalleryAdapter extends CursorRecyclerAdapter {


    /**
     * Declares no methods; the field typed with it only gates taps and is cast to GalleryCallback
     * to reach its activity.
     */
    public interface GalleryClickListener {
    }

    public GalleryClickListener listener = null;

    public GalleryAdapter(RecyclerView recyclerView) {
        // Starts with a null cursor.
        super(recyclerView, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false)
        );
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor data) {

        ((GalleryViewHolder) holder).bind(data);

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.listener = null;
    }

    @Override
    public int getViewTypeForCursor(int position, Cursor data) {
        return 0;
    }

    @Override
    public String getIdColumnName() {
        // Reports _id as the id column, though bind does not read it.
        return "_id";
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public TextView titleView;

        public GalleryViewHolder(View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.thumbnail);
            titleView = itemView.findViewById(R.id.title);
        }

        public void bind(Cursor data) {

            // The cursor must provide bucket_id, bucket_display_name, uri and count columns.
            Gallery gallery = new Gallery(
                    data.getString(data.getColumnIndex("bucket_id")),
                    data.getString(data.getColumnIndex("bucket_display_name")),
                    data.getString(data.getColumnIndex("uri")),
                    data.getInt(data.getColumnIndex("count"))
            );

            Context context = thumbView.getContext();
            int size = Utils.dp2px(context, 48);

            // Decodes as a bitmap sized to a 48 dp square, center-cropped, rounded with corner
            // value 4 on all corners, showing the placeholder while loading and on error.
            Glide.with(context)
                    .asBitmap()
                    .load(gallery.cover)
                    .apply(new RequestOptions().override(size, size)
                            .placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder).centerCrop())
                    .transform(new GlideRoundedCornersTransform(
                            context, 4, GlideRoundedCornersTransform.CornerType.ALL))
                    .into(thumbView);

            // The bucket_title format receives the display name and count, in that order.
            titleView.setText(String.format(titleView.getContext().getString(R.string.bucket_title), gallery.bucketDisplayName, gallery.count));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener must be a GalleryCallback; any other implementation throws
                        // ClassCastException here.
                        GalleryCallback callback = (GalleryCallback) listener;
                        LoaderManager.getInstance(callback.activity).getLoader(0).stopLoading();
                        // Passes 1011 along with the tapped Gallery.
                        GalleryMediaActivity.start(callback.activity, gallery, 1011);
                    }
                }
            });
        }

    }

}
