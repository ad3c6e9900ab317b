/*
 * Shared Robolectric helpers that put the device in a known state and watch provider cursors.
 * device marks storage mounted, registers MediaStoreProvider under the media authority, and can
 * grant the storage permissions. phonePicture writes a real 8 x 8 PNG and lists it in that
 * provider. ServedAlbums and ServedMedia wrap the two providers so every cursor they return lands
 * in served, which servedAllClosed checks; idleUntil drives the main looper while background
 * loaders finish.
 */
package app.testing;

import android.Manifest;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import app.stubs.MediaStoreProvider;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.data.AlbumContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the device state the app starts from (mounted storage, storage permission, the
 * MediaStore stand-in) and pictures made on the fly.
 */
public final class Vault {

    private Vault() {
    }

    /** Mounted storage, the MediaStore stand-in registered and, when asked, the storage permission granted. */
    public static void device(boolean granted) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering under the media authority sends the app's MediaStore queries to
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        if (granted) {
            shadowOf(App.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** A small PNG of one colour, written to the phone's pictures and listed in the MediaStore stand-in. */
    public static File phonePicture(String bucket, String name, int color, long dateTaken) throws Exception {
        // Pictures go under the app's external files directory in DCIM/<bucket>; the same bucket
        // name is passed to addPicture.
        File dir = new File(App.instance.getExternalFilesDir(null), "DCIM/" + bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        // Every pixel gets the given colour, so a test can check a decoded copy by reading any
        // single pixel.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.addPicture(App.instance, file, bucket, dateTaken);
        return file;
    }

    /** Runs the main looper until the condition holds: loaders finish on background threads. */
    public static void idleUntil(BooleanSupplier condition) {
        // The wait gives up after about ten seconds with an AssertionError, so a loader that never
        // delivers fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        do {
            // idle runs every queued main-looper task, and the condition is checked after each
            // pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep lets background threads move on between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being lost.
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not reached");
    }

    /** Cursors that the providers below handed out, to tell whether their readers closed them. */
    public static final List<Cursor> served = new ArrayList<>();

    /** True when every served cursor, at least one, was closed. */
    public static boolean servedAllClosed() {
        // An empty list returns false, so the check cannot pass because nothing was served. served
        // is static and nothing here clears it, so callers clear it before the load they measure.
        return !served.isEmpty() && served.stream().allMatch(Cursor::isClosed);
    }

    private static Cursor serve(Cursor cursor) {
        served.add(cursor);
        return cursor;
    }

    /** The vault's provider, keeping each cursor it hands out in served. */
    public static class ServedAlbums extends AlbumContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor is recorded before it is returned, so it is in served even if the caller
            // never reads it.
            return serve(super.query(uri, projection, selection, args, order));
        }
    }

    /** The MediaStore stand-in, keeping each cursor it hands out in served. */
    public static class ServedMedia extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return serve(super.query(uri, projection, selection, args, order));
        }
    }

    /** A Color value, for tests that tell pictures apart. */
    public static int rgb(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }
}
