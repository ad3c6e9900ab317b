/*
 * Drives the real screens under Robolectric, from the home screen to the phone's pictures.
 * MainActivity's menu button starts GalleryActivity for a result, a tapped bucket row starts
 * GalleryMediaActivity, and the pictures picked there are imported into an album or deleted to the
 * trash. Vault prepares the device and puts pictures on the phone, and the helpers lay out a
 * RecyclerView so its rows can be read and clicked. openBucket must run first in the screen tests
 * because it fills main, gallery, toGallery and toBucket, which later steps use to pass results
 * back up the chain. Two tests check smaller pieces directly: the media loader closing its cursor,
 * and the rounded-corner transform's cache identity.
 */
package com.velmerex.picture.coffer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.u.Utils;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.media.loader.MediaQueryHelper;
import app.secret.store.SecretFiles;
import app.secret.ui.AlbumPickerDialog;
import app.secret.ui.ProgressDialog;
import app.stubs.MediaStoreProvider;
import app.testing.Vault;
import b.c.d.a.db.MediaMover;
import com.velmerex.picture.coffer.App;
import com.bumptech.glide.load.Key;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.bean.Gallery;
import com.velmerex.picture.coffer.util.glide.GlideRoundedCornersTransform;
import com.velmerex.picture.coffer.util.glide.GlideRoundedCornersTransform.CornerType;
import com.velmerex.picture.coffer.data.AlbumContentProvider;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The phone's pictures, from MainActivity's menu button to an album and to the trash. */
@RunWith(RobolectricTestRunner.class)
public class GalleryImportTest {
    /**
     * T is a fixed instant, so the day headers are predictable. DAY is 24·60·60·1000 = 86400000 ms
     * and dates pictures one or two days earlier.
     */
    static final long T = 1700000000000L, DAY = 86400000L;
    /**
     * Two distinct colours, so one thumbnail pixel tells which picture was drawn.
     */
    static final int RED = Vault.rgb(200, 0, 0), GREEN = Vault.rgb(0, 200, 0);

    /**
     * Set by openBucket. Later the test hands it the gallery's result and reads its album list.
     */
    MainActivity main;
    /**
     * The intents that started the gallery and the bucket screen. They are kept so that each
     * result can go back to its starter with the same intent.
     */
    IntentForResult toGallery, toBucket;
    /**
     * Kept as a controller rather than an activity, so the test can stop, restart and resume the
     * gallery in the order the system uses.
     */
    ActivityController<GalleryActivity> gallery;

    @Before
    public void device() {
        MediaMover.instance = null; // as in a new process: no database helper left from the last test
        // Runs before every test. MainActivityTest passes false when storage permission must still
        // be requested.
        Vault.device(true);
    }

    /** MainActivity -> menu button -> GalleryActivity -> tap on bucket row -> GalleryMediaActivity. */
    GalleryMediaActivity openBucket(int row, int rows, int items) {
        // main.cursor is filled by an asynchronous album load. Waiting for it means the home
        // screen has finished loading before its menu is used.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Vault.idleUntil(() -> main.cursor != null);
        main.menuButton.performClick();
        toGallery = shadowOf(main).getNextStartedActivityForResult();
        // The request code the app uses here. Its intent is kept in toGallery so the result can be
        // returned later.
        assertEquals(1020, toGallery.requestCode);
        gallery = Robolectric.buildActivity(GalleryActivity.class, toGallery.intent).setup();
        // rows includes the "All pictures" row. For example, Camera and Shots give 3.
        Vault.idleUntil(() -> gallery.get().adapter.getItemCount() == rows);
        row(gallery.get().recyclerView, row).performClick();
        toBucket = shadowOf(gallery.get()).getNextStartedActivityForResult();
        gallery.pause().stop(); // Android stops the screen below the started one
        GalleryMediaActivity bucket = Robolectric.buildActivity(GalleryMediaActivity.class, toBucket.intent).setup().get();
        // items counts day headers as well as pictures. Two Camera pictures taken on different
        // days give 4: headers at positions 0 and 2, pictures at 1 and 3.
        Vault.idleUntil(() -> bucket.adapter.getItemCount() == items);
        return bucket;
    }

    /**
     * Measuring and laying out the list at 1080x1920 makes it bind view holders. A position
     * outside that area has no holder, and the lookup would then fail with a null.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The picture in a row's thumbnail once it has loaded: a bitmap of the size asked, not the placeholder or nothing. */
    static Bitmap thumbnail(RecyclerView list, int position) {
        // The loaded bitmap is 48dp wide in pixels, so a width check tells it from any other
        // drawable.
        int size = Utils.dp2px(App.instance, 48);
        // A one-element array lets the lambda hand the bitmap it found back to this method.
        Bitmap[] bitmap = new Bitmap[1];
        // Glide loads asynchronously, so the drawable is read again on each idle pass until the
        // right bitmap shows.
        Vault.idleUntil(() -> {
            Drawable drawable = ((ImageView) row(list, position).findViewById(R.id.thumbnail)).getDrawable();
            bitmap[0] = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            return bitmap[0] != null && bitmap[0].getWidth() == size;
        });
        return bitmap[0];
    }

    static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.title)).getText().toString();
    }

    /** Imports the bucket's selection into the first album of the picker; returns the progress dialog's text. */
    static String importSelection(GalleryMediaActivity bucket) {
        // Opens the album picker. Clicking row 0 then chooses the first album it lists.
        bucket.findViewById(R.id.import_file).performClick();
        row(((AlbumPickerDialog) ShadowDialog.getLatestDialog()).albumList, 0).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Expects the close button to be showing right after the album click, and only then reads
        // the result text.
        assertEquals(View.VISIBLE, progress.closeButton.getVisibility());
        return progress.titleText.getText().toString();
    }

    static int count(Uri uri) {
        try (Cursor cursor = App.instance.getContentResolver().query(uri, null, null, null, null)) {
            // try-with-resources closes the cursor after counting, including when the count
            // throws.
            return cursor.getCount();
        }
    }

    static File hidden(String name) {
        // Imports into the first album land under "__main_folder__", as the import test asserts.
        return new File(SecretFiles.getSecretFilePath("__main_folder__", name));
    }

    @Test
    public void bucketLoadClosesTheMediaCursor() throws Exception {
        // Serves the "media" authority with Vault.ServedMedia, so the loader's queries go through
        // a provider that records its cursors.
        Robolectric.setupContentProvider(Vault.ServedMedia.class, "media");
        Vault.phonePicture("Camera", "a.png", RED, T);
        // Cleared after the picture is added, so only the cursors opened by the loader are
        // checked.
        Vault.served.clear();
        MediaQueryHelper.create(App.instance, new Gallery(Gallery.ALL_BUCKET_ID, null, null, 0)).loadInBackground().close();
        assertTrue(Vault.servedAllClosed());
    }

    @Test
    public void coverCornersKeyedByRadiusAndCornerType() throws Exception {
        // Glide compares transforms with equals and hashCode for its memory cache, and uses
        // updateDiskCacheKey for the disk cache. If radius or corner type were missing from any of
        // these, a cover cached with other corners would be reused.
        GlideRoundedCornersTransform all8 = new GlideRoundedCornersTransform(App.instance, 8, CornerType.ALL);
        assertEquals(all8, new GlideRoundedCornersTransform(App.instance, 8, CornerType.ALL));
        assertEquals(digest(all8), digest(new GlideRoundedCornersTransform(App.instance, 8, CornerType.ALL)));
        for (GlideRoundedCornersTransform other : new GlideRoundedCornersTransform[]{
                new GlideRoundedCornersTransform(App.instance, 4, CornerType.ALL),
                new GlideRoundedCornersTransform(App.instance, 8, CornerType.TOP)}) {
            assertNotEquals(all8, other);
            assertNotEquals(all8.hashCode(), other.hashCode());
            assertNotEquals(digest(all8), digest(other));
        }
    }

    static String digest(Key key) throws Exception {
        // Feeds the key into SHA-256. BigInteger with signum 1 reads the bytes as a positive
        // number, so equal keys always give the same hex string.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return new java.math.BigInteger(1, digest.digest()).toString(16);
    }

    @Test
    public void importsSelectedPicturesIntoAnAlbum() throws Exception {
        File a = Vault.phonePicture("Camera", "a.png", RED, T);
        Vault.phonePicture("Camera", "b.png", GREEN, T - DAY);
        Vault.phonePicture("Shots", "c.png", GREEN, T - 2 * DAY);
        // The bytes are read now because the import deletes a.
        byte[] picture = Files.readAllBytes(a.toPath());
        // Opens the Camera row: 3 rows (All, Camera, Shots) and 4 items (two day headers, two
        // pictures).
        GalleryMediaActivity bucket = openBucket(1, 3, 4);
        assertEquals("All pictures(3)", title(gallery.get().recyclerView, 0));
        assertEquals("Camera(2)", title(gallery.get().recyclerView, 1));
        assertEquals("Shots(1)", title(gallery.get().recyclerView, 2));
        thumbnail(gallery.get().recyclerView, 1); // covers: their colour shows only under native graphics (round corners)
        thumbnail(gallery.get().recyclerView, 2);
        assertEquals(1011, toBucket.requestCode);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Newest day first: T's header sits at position 0 and T−DAY's at position 2.
        assertEquals(day.format(T), title(bucket.recyclerView, 0));
        assertEquals(day.format(T - DAY), title(bucket.recyclerView, 2));
        // Pixel (4,4) lies inside the thumbnail. RED at position 1 shows that a.png, the newest
        // picture, is listed first.
        assertEquals(RED, thumbnail(bucket.recyclerView, 1).getPixel(4, 4));
        assertEquals(GREEN, thumbnail(bucket.recyclerView, 3).getPixel(4, 4));

        // Checking one picture starts a selection, which brings up the bottom bar.
        row(bucket.recyclerView, 1).findViewById(R.id.check).performClick();
        assertEquals(View.VISIBLE, bucket.bottomBar.getVisibility());
        assertEquals("Moved: 1, failed: 0", importSelection(bucket));
        // After the import the bucket reloads with one header and one picture, so 2 items.
        Vault.idleUntil(() -> bucket.adapter.getItemCount() == 2);
        // Decoding the stored file with Utils.decode must give back the original bytes exactly.
        assertArrayEquals(picture, Utils.decode(Files.readAllBytes(hidden("a.png").toPath())));
        // Exactly one hidden row is expected, tied to the album the picker listed first and to the
        // file in the secret folder.
        try (Cursor row = App.instance.getContentResolver().query(AlbumContentProvider.ENCRYPT_URI, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getCount());
            assertEquals("000", row.getString(row.getColumnIndex("albumId")));
            assertEquals(hidden("a.png").getPath(), row.getString(row.getColumnIndex("encryptPath")));
        }
        // Source deletion is on by default, so the phone file is gone and only 2 of the 3 media
        // rows remain.
        assertFalse(a.exists());
        assertEquals(2, count(MediaStoreProvider.FILES_URI));

        bucket.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(bucket).getResultCode());
        // The gallery was stopped by openBucket. It is restarted, given the result, then resumed,
        // as on a device.
        gallery.restart();
        shadowOf(gallery.get()).receiveResult(toBucket.intent, Activity.RESULT_OK, null);
        gallery.resume();
        // The Camera count drops from 2 to 1 once the gallery reloads after the result.
        Vault.idleUntil(() -> "Camera(1)".equals(title(gallery.get().recyclerView, 1)));
        gallery.get().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery.get()).getResultCode());
        shadowOf(main).receiveResult(toGallery.intent, Activity.RESULT_OK, null);
        // The home screen reloads when the result comes back and shows the picture in the default
        // album.
        Vault.idleUntil(() -> "My album(1)".equals(title(main.recyclerView, 0)));
    }

    @Test
    public void autoDeleteOffFailedCopyAndEmptySelection() throws Exception {
        // With source deletion turned off, copied pictures stay on the phone.
        Utils.put(App.instance, "_key_auto_delete_src_", false);
        File a = Vault.phonePicture("Camera", "a.png", RED, T);
        // The file is gone but its media row stays, so the bucket still lists b.png and copying it
        // fails.
        assertTrue(Vault.phonePicture("Camera", "b.png", GREEN, T - DAY).delete()); // its row stays
        // 2 rows (All, Camera) and still 4 items, because b.png's row is listed.
        GalleryMediaActivity bucket = openBucket(1, 2, 4);
        row(bucket.recyclerView, 1).findViewById(R.id.check).performClick();
        row(bucket.recyclerView, 3).findViewById(R.id.check).performClick();
        // a.png copies and b.png fails, giving "Moved: 1, failed: 1".
        assertEquals("Moved: 1, failed: 1", importSelection(bucket));
        assertTrue(hidden("a.png").exists());
        assertFalse(hidden("b.png").exists());
        assertEquals(1, count(AlbumContentProvider.ENCRYPT_URI));
        assertTrue(a.exists());
        assertEquals(2, count(MediaStoreProvider.FILES_URI));

        // The bottom bar is gone after the import, so the selection has ended. A second import has
        // nothing to move, reports zeros and adds no row.
        assertEquals(View.GONE, bucket.bottomBar.getVisibility()); // the selection ended
        assertEquals("Moved: 0, failed: 0", importSelection(bucket));
        assertEquals(1, count(AlbumContentProvider.ENCRYPT_URI));
    }

    @Test
    public void deletesSelectedPhonePictures() throws Exception {
        File a = Vault.phonePicture("Camera", "a.png", RED, T);
        File b = Vault.phonePicture("Camera", "b.png", GREEN, T - DAY);
        byte[] picture = Files.readAllBytes(a.toPath());
        // Row 0 is "All pictures". It lists both Camera pictures: 2 rows, 4 items.
        GalleryMediaActivity bucket = openBucket(0, 2, 4);
        row(bucket.recyclerView, 1).findViewById(R.id.check).performClick();
        bucket.findViewById(R.id.delete).performClick();
        // The trash is on by default, so confirming moves a.png there with its title, MIME type
        // and bytes unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        try (Cursor trash = App.instance.getContentResolver().query(AlbumContentProvider.RECYCLER_URI, null, null, null, null)) {
            assertTrue(trash.moveToFirst());
            assertEquals("a.png", trash.getString(trash.getColumnIndex("title")));
            assertEquals("image/png", trash.getString(trash.getColumnIndex("mimeType")));
            assertArrayEquals(picture, Files.readAllBytes(new File(trash.getString(trash.getColumnIndex("path"))).toPath()));
        }
        assertFalse(a.exists());
        assertEquals(1, count(MediaStoreProvider.FILES_URI));
        Vault.idleUntil(() -> bucket.adapter.getItemCount() == 2);
        assertEquals(View.GONE, bucket.bottomBar.getVisibility());

        // With the trash off, deleting is final. b.png is gone from the phone and from the media
        // rows, and the trash still holds only a.png's row.
        Utils.put(App.instance, "_key_recycler_", false);
        row(bucket.recyclerView, 1).findViewById(R.id.check).performClick();
        bucket.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertFalse(b.exists());
        assertEquals(0, count(MediaStoreProvider.FILES_URI));
        assertEquals(1, count(AlbumContentProvider.RECYCLER_URI));
    }
}
