/*
 * Checks that the pager in view_pre_view takes its pages from the cursor shared through
 * CursorRef.Holder.INSTANCE: one page per row, and none when no cursor is shared. The layout is
 * shown in a bare Activity, so only the view and the shared cursor are under test.
 */
package com.velmerex.picture.coffer.media.preview;

import android.app.Activity;
import android.database.MatrixCursor;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import app.cache.cursor.CursorRef;
import app.media.loader.MediaQueryHelper;

import com.velmerex.picture.coffer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreViewTest {

    private static ViewPager shownPager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.view_pre_view);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Pages are added on a later pass of the main looper, so the looper is run before the
        // children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    @Test
    public void onePagePerRowOfTheSharedCursor() {
        MatrixCursor cursor = new MatrixCursor(MediaQueryHelper.PROJECTION_WITH_TAG);
        cursor.addRow(new Object[]{1, "image/png", "a.png", 1L, "file:///sdcard/a.png"});
        cursor.addRow(new Object[]{2, "image/png", "b.png", 2L, "file:///sdcard/b.png"});
        // The holder keeps only a weak reference; the local variable keeps the cursor reachable
        // while the pager reads it.
        CursorRef.Holder.INSTANCE.cursor = new WeakReference<>(cursor);
        ViewPager pager = shownPager();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, pager.getChildCount());
        cursor.close();
    }

    @Test
    public void noPagesWithoutCursor() {
        CursorRef.Holder.INSTANCE.cursor = null;
        ViewPager pager = shownPager();
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(0, pager.getChildCount());
    }
}
