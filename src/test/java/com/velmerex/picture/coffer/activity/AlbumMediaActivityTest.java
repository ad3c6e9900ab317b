/*
 * Robolectric tests that drive the album screen from the real home screen. Three pictures are
 * hidden the way the app hides them: imported with Utils, recorded through MediaMover and
 * back-dated across two days. openAlbum clicks the first home row, starts the album from the
 * intent MainActivity sends, and waits for five adapter items. The tests check thumbnails decoded
 * from hidden files, cursor closing, a fetch failure on a missing file, dialog answers, delete
 * with and without the recycler setting, export with one failure, and preview actions that empty
 * the album.
 */
package com.velmerex.picture.coffer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import a.u.Utils;
import app.image.glide.FileModelLoader;
import app.media.loader.AlbumCursorLoader;
import app.secret.ui.ConfirmDialog;
import app.secret.store.SecretFiles;
import app.testing.Vault;
import b.c.d.a.bean.AlbumMediaItem;
import b.c.d.a.bean.GalleryMediaItem;
import b.c.d.a.db.MediaMover;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.data.AlbumContentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An album's hidden pictures opened from the home screen, deleted, exported, previewed. */
@RunWith(RobolectricTestRunner.class)
public class AlbumMediaActivityTest {
    /**
     * DAY1 is at noon, so DAY1 plus one hour is still the same day, and DAY2 is exactly 24 hours
     * later; the headers therefore split the pictures into one on the later day and two on the
     * earlier day.
     */
    static final long DAY1 = new GregorianCalendar(2024, Calendar.MAY, 1, 12, 0).getTimeInMillis(), DAY2 = DAY1 + 86400000L;

    ActivityController<AlbumMediaActivity> albumController;
    /**
     * Paths of the hidden files, kept so the tests can check which ones delete or export removed.
     */
    String blue, green, red;

    /** Three pictures hidden in the main album as AlbumMoveTask hides them: row order DAY2, red, DAY1, green, blue. */
    @Before
    public void hidePictures() throws Exception {
        Vault.device(true);
        // The ids become each row's fileId, which hide uses to back-date the row; blue is the
        // oldest picture and red the newest.
        blue = hide(1, "blue.png", Color.BLUE, DAY1);
        green = hide(2, "green.png", Color.GREEN, DAY1 + 3600000L);
        red = hide(3, "red.png", Color.RED, DAY2);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    static String hide(long id, String name, int color, long inTime) throws Exception {
        File picture = Vault.phonePicture("Camera", name, color, inTime);
        // dest is the path SecretFiles gives for name in __main_folder__, where importPicture
        // writes the encoded copy.
        String dest = SecretFiles.getSecretFilePath("__main_folder__", name);
        Utils.importPicture(App.instance, picture.getPath(), dest);
        // The row is recorded for album "000", the same id that AlbumCursorLoader and the
        // AlbumMediaItem in the tests below use.
        MediaMover.getInstance().insertEncrypted(App.instance, "000",
                new GalleryMediaItem(id, picture.getPath(), "image/png", name, inTime), dest);
        ContentValues values = new ContentValues();
        values.put("inTime", inTime); // insertEncrypted stamps the wall clock: back-date to make two days
        // The row is matched by fileId, so each id passed to hide must be different.
        App.instance.getContentResolver().update(AlbumContentProvider.ENCRYPT_URI, values, "fileId = " + id, null);
        return dest;
    }

    /** Taps the album row on the home screen and opens the album it starts. */
    AlbumMediaActivity openAlbum() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Vault.idleUntil(() -> main.cursor != null);
        layout(main.recyclerView);
        main.recyclerView.getChildAt(0).performClick();
        // The intent MainActivity started is replayed through a controller, so the test keeps
        // control of the album's lifecycle.
        albumController = Robolectric.buildActivity(AlbumMediaActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AlbumMediaActivity album = albumController.get();
        // The five items are the two day headers and the three pictures, in the positions the
        // tests rely on: 0 header, 1 red, 2 header, 3 green, 4 blue.
        Vault.idleUntil(() -> album.adapter.getItemCount() == 5);
        // The list is laid out again after the data arrives so that
        // findViewHolderForAdapterPosition finds the rows.
        layout(album.recyclerView);
        return album;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static View row(AlbumMediaActivity album, int position, int id) {
        // This works only for positions that have a bound view holder after the last layout.
        return album.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void confirm(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // The latest dialog is the confirmation the button just opened, and its confirm_button
        // accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    static List<String> titles(Uri table) {
        List<String> titles = new ArrayList<>();
        // Rows are sorted by title, so the expected lists are alphabetical, not ordered by date.
        try (Cursor c = App.instance.getContentResolver().query(table, null, null, null, "title")) {
            while (c.moveToNext()) titles.add(c.getString(c.getColumnIndex("title")));
        }
        return titles;
    }

    static int colour(String path) {
        // Pixel (0, 0) is enough because each test picture is a single colour.
        return BitmapFactory.decodeFile(path).getPixel(0, 0);
    }

    @Test
    public void openListsDaysNewestFirstWithDecodedThumbnails() {
        AlbumMediaActivity album = openAlbum();
        assertEquals("2024-05-02", ((TextView) row(album, 0, R.id.title)).getText().toString());
        assertEquals("2024-05-01", ((TextView) row(album, 2, R.id.title)).getText().toString());
        // Glide (CustomGlideModule -> FileModelLoader) decodes the hidden files into the thumbnails
        ImageView red = (ImageView) row(album, 1, R.id.thumbnail), blue = (ImageView) row(album, 4, R.id.thumbnail);
        // Glide decodes off the main thread, so the test waits until both ImageViews hold bitmaps.
        Vault.idleUntil(() -> red.getDrawable() instanceof BitmapDrawable && blue.getDrawable() instanceof BitmapDrawable);
        // Reading the colour back shows the hidden files were decoded, since the stored bytes
        // start with the vault header rather than the PNG signature.
        assertEquals(Color.RED, ((BitmapDrawable) red.getDrawable()).getBitmap().getPixel(4, 4));
        assertEquals(Color.BLUE, ((BitmapDrawable) blue.getDrawable()).getBitmap().getPixel(4, 4));
    }

    @Test
    public void albumLoadClosesTheCursorItCopies() {
        // Re-registers the vault's provider authority with ServedAlbums so the loader's query goes
        // through serve.
        Robolectric.setupContentProvider(Vault.ServedAlbums.class, AlbumContentProvider.class.getName());
        Vault.served.clear();
        // The returned cursor is closed here, so servedAllClosed is true only if the loader also
        // closed every provider cursor it copied from.
        new AlbumCursorLoader(App.instance, "000").loadInBackground().close();
        assertTrue(Vault.servedAllClosed());
    }

    @Test
    public void missingHiddenFileFailsOnceWithNoData() {
        // Removing the hidden file makes the fetcher's open fail.
        new File(red).delete();
        List<Object> results = new ArrayList<>();
        new FileModelLoader().buildLoadData(new AlbumMediaItem("000", "3", red, "red.png", "image/png", "0"), 8, 8, new Options())
                .fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
                    @Override
                    public void onDataReady(InputStream data) {
                        results.add(data);
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        results.add(e);
                    }
                });
        // There must be exactly one callback and it must be the failure, so the fetcher neither
        // reports data after the error nor calls back twice.
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof FileNotFoundException);
    }

    @Test
    public void confirmDialogReportsOneAnswer() {
        AlbumMediaActivity album = openAlbum();
        List<Object> answers = new ArrayList<>();
        // Confirm, cancel and back each get a fresh dialog; the expected answers true, false,
        // false show that back reports false rather than nothing.
        for (int button : new int[]{R.id.confirm_button, R.id.cancel_button, View.NO_ID}) {
            ConfirmDialog dialog = new ConfirmDialog(album);
            dialog.messageResId = R.string.confirm_delete;
            dialog.listener = answers::add;
            dialog.show();
            if (button == View.NO_ID) dialog.onBackPressed(); else dialog.findViewById(button).performClick();
        }
        assertEquals(Arrays.asList(true, false, false), answers);
    }

    @Test
    public void deleteSelectedWithRecyclerOffThenOn() {
        AlbumMediaActivity album = openAlbum();
        // With the recycler setting off, delete removes the hidden file and its row and makes no
        // trash entry.
        Utils.put(App.instance, "_key_recycler_", false);
        // Position 1 is red, and checking it brings up the bottom bar.
        row(album, 1, R.id.check).performClick();
        assertEquals(View.VISIBLE, album.bottomBar.getVisibility());
        confirm(album, R.id.delete);
        assertFalse(new File(red).exists());
        assertEquals("[blue.png, green.png]", titles(AlbumContentProvider.ENCRYPT_URI).toString());
        assertEquals(0, titles(AlbumContentProvider.RECYCLER_URI).size());
        assertEquals(View.GONE, album.bottomBar.getVisibility());
        // Five items drop to three, because red and the later day's header both go.
        Vault.idleUntil(() -> album.adapter.getItemCount() == 3);

        Utils.put(App.instance, "_key_recycler_", true);
        // The list is laid out again so the reloaded rows have view holders; position 1 is now
        // green, under the remaining day header.
        layout(album.recyclerView);
        row(album, 1, R.id.check).performClick();
        confirm(album, R.id.delete);
        assertFalse(new File(green).exists());
        assertEquals("[blue.png]", titles(AlbumContentProvider.ENCRYPT_URI).toString());
        try (Cursor trash = App.instance.getContentResolver().query(AlbumContentProvider.RECYCLER_URI, null, null, null, null)) {
            assertTrue(trash.moveToFirst());
            assertEquals("green.png", trash.getString(trash.getColumnIndex("title")));
            // The trash copy decodes as a plain green PNG, which shows the trash holds decoded
            // bytes.
            assertEquals(Color.GREEN, colour(trash.getString(trash.getColumnIndex("path"))));
        }
        // Two items remain: the header and blue.
        Vault.idleUntil(() -> album.adapter.getItemCount() == 2);
    }

    @Test
    public void exportSelectedCountsTheFailedOne() {
        AlbumMediaActivity album = openAlbum();
        row(album, 1, R.id.check).performClick();
        // Positions 1 and 3 are red and green, and deleting green's hidden file makes its export
        // fail.
        row(album, 3, R.id.check).performClick();
        new File(green).delete();
        album.findViewById(R.id.export).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Export counts each item separately, so green's failure does not stop red from being
        // exported.
        assertEquals("Exported: 1, failed: 1", ((TextView) progress.findViewById(R.id.error_text)).getText().toString());
        assertEquals(View.VISIBLE, progress.findViewById(R.id.close_button).getVisibility());
        assertEquals(Color.RED, colour(SecretFiles.getPicturePath("red.png")));
        // Red's hidden file is gone once its picture is written back, while green's row stays
        // because its export failed.
        assertFalse(new File(red).exists());
        assertEquals("[blue.png, green.png]", titles(AlbumContentProvider.ENCRYPT_URI).toString());
        assertEquals(View.GONE, album.bottomBar.getVisibility());
        // Three items remain: the header, green and blue.
        Vault.idleUntil(() -> album.adapter.getItemCount() == 3);
    }

    @Test
    public void previewOnSecondDayActsOnTheShownPictureAndClosesWhenEmpty() throws Exception {
        AlbumMediaActivity album = openAlbum();
        // Position 3 is green, on the earlier day.
        album.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent started = shadowOf(album).getNextStartedActivity();
        // The album is paused and stopped as it would be behind the preview, so the later restart
        // and resume replay its return.
        albumController.pause().stop();
        AlbumMediaPreViewActivity preview = Robolectric.buildActivity(AlbumMediaPreViewActivity.class, started).setup().get();
        Vault.idleUntil(() -> preview.adapter != null);
        assertEquals("green.png", AlbumMediaPreViewActivity.currentMediaOf(preview).title);

        preview.findViewById(R.id.export).performClick();
        assertEquals(Color.GREEN, colour(SecretFiles.getPicturePath("green.png")));
        // Exporting green removes its row, leaving blue and red in title order.
        assertEquals("[blue.png, red.png]", titles(AlbumContentProvider.ENCRYPT_URI).toString());
        Vault.idleUntil(() -> preview.adapter.getCount() == 2);

        // blue is now the shown picture, so the trash action below acts on blue.
        assertEquals("blue.png", AlbumMediaPreViewActivity.currentMediaOf(preview).title);
        confirm(preview, R.id.trash);
        assertFalse(new File(blue).exists());
        assertEquals("[red.png]", titles(AlbumContentProvider.ENCRYPT_URI).toString());
        Vault.idleUntil(() -> preview.adapter.getCount() == 1);
        confirm(preview, R.id.trash);
        assertFalse(new File(red).exists());
        // Trashing the last picture makes the preview finish with RESULT_OK.
        Vault.idleUntil(preview::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        albumController.restart();
        // The preview's result is handed to the album by hand, because the two activities were
        // built separately.
        shadowOf(album).receiveResult(started, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        albumController.resume();
        // With every row gone, the album list has no items, headers included.
        Vault.idleUntil(() -> album.adapter.getItemCount() == 0);
        album.findViewById(R.id.back).performClick();
        // Leaving the album with back also reports RESULT_OK to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
    }
}
