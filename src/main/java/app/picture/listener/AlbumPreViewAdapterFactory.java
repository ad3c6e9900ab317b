/*
 * Builds one page of the album preview pager. It moves the shared cursor to the page position,
 * reads an AlbumMediaItem from that row and has Glide load the item into a freshly inflated
 * ImageView.
 */
package app.picture.listener;

import a.u.Utils;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.picker.adapter.CursorPagerAdapter;
import b.c.d.a.bean.AlbumMediaItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.activity.AlbumMediaPreViewActivity;

public class AlbumPreViewAdapterFactory implements CursorPagerAdapter.PageViewFactory {
    public AlbumPreViewAdapterFactory(AlbumMediaPreViewActivity activity) {

    }

    @Override
    public View createView(ViewGroup container, int position, Cursor cursor) {
        // All pages share one cursor, so it has to be positioned before fromCursor reads the row.
        cursor.moveToPosition(position);
        // attachToRoot is false, so the view comes back unattached to the caller.
        ImageView itemView = (ImageView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_pager, container, false);
        AlbumMediaItem item = AlbumMediaItem.fromCursor(cursor);

        // Both branches use the same placeholder options. They differ only in the load call chosen
        // by Utils.isGif on the MIME type.
        if (Utils.isGif(item.mimeType)) {
            // The item object itself is the load model, so Glide needs a model loader for
            // AlbumMediaItem.
            Glide.with(itemView.getContext()).asGif().load(item)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder).fitCenter()).into(itemView);

        } else {
            Glide.with(itemView.getContext()).asBitmap()
                    .load(item).apply(new RequestOptions().placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder).fitCenter()).into(itemView);
        }
        return itemView;
    }
}
