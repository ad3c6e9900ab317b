/*
 * Tests the trash screen, ImageRecyclerActivity, as it is opened from the home screen's button.
 * Vault puts pictures on the phone and Utils.trashPicture moves them to the trash, where each row
 * under RECYCLER_URI has a title, a file path and an inTime. The tests then open the screen, find
 * cells by title through the adapter's cursor, and check the days-left label, restore, permanent
 * delete and the purge of week-old rows on open. age moves a row's inTime back, so the test can
 * make it look older without waiting.
 */
package com.velmerex.picture.coffer.activity;

import a.u.Utils;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.secret.store.SecretFiles;
import app.testing.Vault;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.data.AlbumContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageRecyclerActivityTest {

    /**
     * Milliseconds in a day, used to age trash rows.
     */
    private static final long DAY = 86400000L;

    /** Opens the trash from the home screen's button, as the app does. */
    private static ImageRecyclerActivity openTrash(int rows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.photo_select_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Makes sure the button really targets the trash screen before that screen is built from
        // the intent.
        assertEquals(ImageRecyclerActivity.class.getName(), intent.getComponent().getClassName());
        ImageRecyclerActivity trash = Robolectric.buildActivity(ImageRecyclerActivity.class, intent).setup().get();
        // The trash loads asynchronously. rows is the number of rows expected to remain after any
        // purge on open.
        Vault.idleUntil(() -> trash.adapter.getItemCount() == rows);
        return trash;
    }

    /** The laid-out cell of the trash row with this title. */
    private static View cell(ImageRecyclerActivity trash, String title) {
        RecyclerView list = trash.recyclerView;
        // Layout is needed so that visible positions have bound view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        Cursor c = trash.adapter.cursor;
        // Walks the adapter's own cursor to find the position with this title. moveToPosition
        // returns false past the last row, which ends the loop.
        for (int i = 0; c.moveToPosition(i); i++) {
            if (title.equals(c.getString(c.getColumnIndex("title")))) {
                return trash.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String trashPath(String title) {
        try (Cursor c = App.instance.getContentResolver().query(AlbumContentProvider.RECYCLER_URI,
                new String[]{"path"}, "title = ?", new String[]{title}, null)) {
            // Returns null when no trash row has this title. The tests use this to assert that a
            // row was removed.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void trashShowsRestoresAndDeletesForGood() throws Exception {
        Vault.device(true);
        File sea = Vault.phonePicture("Camera", "sea.png", Vault.rgb(30, 136, 229), System.currentTimeMillis());
        File sun = Vault.phonePicture("Camera", "sun.png", Vault.rgb(229, 57, 53), System.currentTimeMillis());
        // Both pictures are trashed now, so neither has aged.
        Utils.trashPicture(sea.getPath(), "sea.png", "image/png");
        Utils.trashPicture(sun.getPath(), "sun.png", "image/png");
        String seaTrash = trashPath("sea.png"), sunTrash = trashPath("sun.png");
        ImageRecyclerActivity trash = openTrash(2);

        View seaCell = cell(trash, "sea.png");
        ImageView thumb = seaCell.findViewById(R.id.thumbnail);
        Vault.idleUntil(() -> thumb.getDrawable() != null);
        // A row trashed moments ago shows a full week left.
        assertEquals("7 days left", ((TextView) seaCell.findViewById(R.id.days_left)).getText().toString());

        // Clicking the cell toggles its check, which marks it for the toolbar actions below.
        seaCell.performClick();
        assertTrue(seaCell.findViewById(R.id.check).isSelected());
        trash.findViewById(R.id.restore).performClick();
        File restored = new File(SecretFiles.getPicturePath("sea.png"));
        // The restored file must hold the same bytes as the original sea.png.
        assertArrayEquals(Files.readAllBytes(sea.toPath()), Files.readAllBytes(restored.toPath()));
        // Restoring removes both the trashed file and its row.
        assertFalse(new File(seaTrash).exists());
        assertNull(trashPath("sea.png"));
        Vault.idleUntil(() -> trash.adapter.getItemCount() == 1);
        cell(trash, "sun.png").performClick();
        // Permanent delete removes the trash file and the row, and writes nothing back.
        trash.findViewById(R.id.delete).performClick();
        assertFalse(new File(sunTrash).exists());
        assertNull(trashPath("sun.png"));
        assertFalse(new File(SecretFiles.getPicturePath("sun.png")).exists());
        Vault.idleUntil(() -> trash.adapter.getItemCount() == 0);
    }

    @Test
    public void weekOldRowPurgedOnOpen() throws Exception {
        Vault.device(true);
        File old = Vault.phonePicture("Camera", "old.png", Vault.rgb(0, 0, 0), System.currentTimeMillis());
        Utils.trashPicture(old.getPath(), "old.png", "image/png");
        // Both rows point at the same source file, so only their titles and inTime differ.
        Utils.trashPicture(old.getPath(), "six.png", "image/png");
        // 7 days plus one minute is past the week, so this row is purged when the screen opens. 6
        // days plus one minute leaves "1 days left", and only one row remains.
        age("old.png", 7 * DAY + 60000L);
        age("six.png", 6 * DAY + 60000L);
        ImageRecyclerActivity trash = openTrash(1);
        assertNull(trashPath("old.png"));
        assertEquals("1 days left",
                ((TextView) cell(trash, "six.png").findViewById(R.id.days_left)).getText().toString());
    }

    private static void age(String title, long by) {
        ContentValues values = new ContentValues();
        // inTime is set to the current time minus by, so the row reads as that much older.
        values.put("inTime", System.currentTimeMillis() - by);
        App.instance.getContentResolver().update(AlbumContentProvider.RECYCLER_URI, values,
                "title = ?", new String[]{title});
    }
}
