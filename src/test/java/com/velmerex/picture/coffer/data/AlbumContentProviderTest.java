/*
 * Checks that AlbumContentProvider serves its albums, encrypted and recycler tables with the same
 * plain SQL behaviour, and that it tells observers only about writes that changed rows. Any other
 * path under its authority must be refused.
 */
package com.velmerex.picture.coffer.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.velmerex.picture.coffer.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumContentProviderTest {

    @Test
    public void queryInsertUpdateDeleteOnEachTableTellObservers() {
        ContentResolver resolver = App.instance.getContentResolver();
        List<Uri> changes = new ArrayList<>();
        Uri[] uris = {AlbumContentProvider.ALBUMS_URI, AlbumContentProvider.ENCRYPT_URI, AlbumContentProvider.RECYCLER_URI};
        // Each table gets its own observer, but all of them share one list, which is cleared at
        // the end of each pass.
        for (Uri uri : uris) {
            resolver.registerContentObserver(uri, false, new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri changed) {
                    changes.add(changed);
                }
            });
            ContentValues values = new ContentValues();
            values.put("title", "a");
            // An insert answers with the table uri itself, not with an item uri.
            assertEquals(uri, resolver.insert(uri, values));
            values.put("title", "b");
            assertEquals(1, resolver.update(uri, values, "title = ?", new String[]{"a"}));
            try (Cursor cursor = resolver.query(uri, new String[]{"title"}, null, null, null)) {
                assertEquals(1, cursor.getCount());
                cursor.moveToFirst();
                assertEquals("b", cursor.getString(0));
            }
            assertEquals(1, resolver.delete(uri, "title = ?", new String[]{"b"}));
            // The table is empty now, so this delete and the unconditional update below touch no
            // rows and must not notify.
            assertEquals(0, resolver.delete(uri, null, null));
            assertEquals(0, resolver.update(uri, values, null, null));
            // The observers post to a handler on the main looper, so the looper must run before
            // the changes are counted; the three entries come from the insert, the update and the
            // first delete.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList(uri, uri, uri), changes);
            changes.clear();
        }
    }

    @Test
    public void otherUriRefused() {
        ContentResolver resolver = App.instance.getContentResolver();
        // The authority is the provider's class name; OTHER is not one of its tables, so each of
        // the four calls must throw IllegalArgumentException.
        Uri other = Uri.parse("content://" + AlbumContentProvider.class.getName() + "/OTHER");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(other, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(other, new ContentValues()));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(other, new ContentValues(), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(other, null, null));
    }
}
