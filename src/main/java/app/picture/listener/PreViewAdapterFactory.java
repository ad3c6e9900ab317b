package app.picture.listener;

import a.u.b0;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.picker.adapter.CursorPagerAdapter;
import app.vault.photo.core.model.GalleryMediaItem;

import b.b.a.c;
import b.b.a.r.e;

import com.velmerex.picture.coffer.activity.PreViewActivity;

/**
 * Builds one ImageView page per cursor row, loaded from the item path. The activity passed in is
 * not kept.
 */
public class PreViewAdapterFactory implements CursorPagerAdapter.PageViewFactory {
    public PreViewAdapterFactory(PreViewActivity activity) {

    }

    @Override
    public View createView(ViewGroup container, int position, Cursor cursor) {
        // The shared cursor is moved to the requested row first, so the item read below belongs to
        // this page.
        cursor.moveToPosition(position);
        ImageView itemView = (ImageView) LayoutInflater.from(container.getContext())
                .inflate(2131427398, container, false);
        GalleryMediaItem item = GalleryMediaItem.fromCursor(cursor);

        // Both branches use the same placeholder options. They differ only in the load call chosen
        // by b0.d on the MIME type.
        if (b0.d(item.mimeType)) {
            c.b(itemView.getContext()).d().a(item.path)
                    .a_5(new e().b(2131492873)
                            .a(2131492873).c()).a(itemView);

        } else {
            c.b(itemView.getContext()).b()
                    .a(item.path).a_5(new e().b(2131492873)
                            .a(2131492873).c()).a(itemView);
        }
        return itemView;
    }
}
