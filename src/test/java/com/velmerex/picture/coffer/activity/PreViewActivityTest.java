/*
 * Runs the phone-gallery path from start to end. Two pictures are put in the Camera bucket, the
 * bucket screen is opened through the GalleryImportTest helpers, and tapping a row must start
 * PreViewActivity for a result. The started intent is then replayed into a real PreViewActivity.
 * Its info, move and delete actions are tried in turn on the shown picture and checked against the
 * files on disk, AlbumContentProvider's tables and the MediaStore rows.
 */
package com.velmerex.picture.coffer.activity;

import static com.velmerex.picture.coffer.activity.GalleryImportTest.count;
import static com.velmerex.picture.coffer.activity.GalleryImportTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.u.Utils;
import android.app.Activity;
import android.database.Cursor;
import app.secret.ui.AlbumPickerDialog;
import app.secret.ui.ProgressDialog;
import app.stubs.MediaStoreProvider;
import app.testing.Vault;
import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.data.AlbumContentProvider;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A phone picture tapped in its bucket opens PreViewActivity; info, move to an album, delete. */
@RunWith(RobolectricTestRunner.class)
public class PreViewActivityTest {

    @Test
    public void opensOnTappedPictureShowsInfoMovesAndDeletes() throws Exception {
        GalleryImportTest path = new GalleryImportTest();
        path.device();
        File a = Vault.phonePicture("Camera", "a.png", GalleryImportTest.RED, GalleryImportTest.T);
        File b = Vault.phonePicture("Camera", "b.png", GalleryImportTest.GREEN, GalleryImportTest.T - GalleryImportTest.DAY);
        // Both files are read first, because the move and the delete later remove them from the
        // Camera folder.
        byte[] pictureA = Files.readAllBytes(a.toPath()), pictureB = Files.readAllBytes(b.toPath());
        GalleryMediaActivity bucket = path.openBucket(1, 2, 4);
        // The tapped row is b's: the preview opens at index 1 of the two pictures, and its info
        // names b.png.
        row(bucket.recyclerView, 3).performClick();
        IntentForResult toPreview = shadowOf(bucket).getNextStartedActivityForResult();
        assertEquals(1011, toPreview.requestCode);
        PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, toPreview.intent).setup().get();
        // The adapter is built asynchronously, so the test pumps until it exists before counting
        // pages.
        Vault.idleUntil(() -> preview.cursorAdapter != null);
        assertEquals(2, preview.cursorAdapter.getCount());
        assertEquals(1, preview.viewPager.getCurrentItem());

        preview.findViewById(R.id.pre_view_info).performClick();
        String info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(info, info.contains("Name: b.png") && info.contains("Size: " + pictureB.length + " bytes"));

        preview.findViewById(R.id.pre_view_edit).performClick();
        row(((AlbumPickerDialog) ShadowDialog.getLatestDialog()).albumList, 0).performClick();
        // Picking album row 0 moves only the shown picture, b. Its hidden copy must decode back to
        // b's exact bytes, one row must land in the encrypted table, and the phone file must be
        // gone.
        assertEquals("Moved: 1, failed: 0", ((ProgressDialog) ShadowDialog.getLatestDialog()).titleText.getText().toString());
        assertArrayEquals(pictureB, Utils.decode(Files.readAllBytes(GalleryImportTest.hidden("b.png").toPath())));
        assertEquals(1, count(AlbumContentProvider.ENCRYPT_URI));
        assertFalse(b.exists());
        // The removal reaches the preview's cursor asynchronously; once it does only a is left, so
        // the delete below acts on a.
        Vault.idleUntil(() -> preview.cursorAdapter.getCount() == 1);

        preview.findViewById(R.id.pre_view_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // The delete goes to the trash: the recycler row keeps a's name and MIME type and points
        // at a file holding a's exact bytes, while the original file and the last MediaStore row
        // are removed.
        try (Cursor trash = App.instance.getContentResolver().query(AlbumContentProvider.RECYCLER_URI, null, null, null, null)) {
            assertTrue(trash.moveToFirst());
            assertEquals("a.png", trash.getString(trash.getColumnIndex("title")));
            assertEquals("image/png", trash.getString(trash.getColumnIndex("mimeType")));
            assertArrayEquals(pictureA, Files.readAllBytes(new File(trash.getString(trash.getColumnIndex("path"))).toPath()));
        }
        assertFalse(a.exists());
        assertEquals(0, count(MediaStoreProvider.FILES_URI));
        // After these changes, leaving must hand RESULT_OK back to the caller that started it for
        // a result.
        preview.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }
}
