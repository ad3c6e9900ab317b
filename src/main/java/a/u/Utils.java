/*
 * Static helpers used across the app: settings kept in one private preferences file, Glide
 * thumbnail loading, and the vault's hidden-file format with the import, export and trash steps
 * built on it. Every byte path works on whole files. read or readFile pulls the full source into
 * memory through readAll, encode or decode transforms the array, and write creates any missing
 * parent directories before writing. Export and restore write to the picture path SecretFiles
 * gives and then notify the media scanner. Trash writes a decoded copy under the recycler
 * directory and inserts a RECYCLER row, and the methods that use App.instance need the application
 * to exist first.
 */
package a.u;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.ImageView;

import app.media.model.MediaItem;
import app.secret.store.SecretFiles;

import b.c.d.a.bean.AlbumMediaItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.data.AlbumContentProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's utility class: preferences, text tests, image loading, the vault's hidden file format,
 * import, export and the trash.
 */
public class Utils {

    /** The preferences file every setting is stored in. */
    private static final String SHARE_FILE = "SHARE_FILE";

    /** The header every hidden file starts with. */
    private static final byte[] MAGIC = {'P', 'C', 'V', '1'};

    /** Each picture byte is XORed with this key. */
    private static final int KEY = 0x5A;

    /** The trash directory name under the secret root. */
    private static final String RECYCLER_DIR = ".recycler";

    // ---------------------------------------------------------------- preferences

    /** Reads a boolean setting, def when it is missing. */
    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    /** Reads an int setting, def when it is missing. */
    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    /** Reads a String setting, def when it is missing. */
    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    /** Stores an Integer, Boolean or String setting at once. */
    public static void put(Context context, String key, Object value) {
        // Any value that is not an Integer or a Boolean, such as a Long or null, is stored as its
        // String.valueOf text, so null becomes the text "null" and a Long can only be read back
        // through getString.
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, String.valueOf(value));
        // commit writes synchronously, so a getBoolean, getInt or getString call made right after
        // put sees the new value.
        editor.commit();
    }

    private static SharedPreferences prefs(Context context) {
        // Every helper opens the same SHARE_FILE in MODE_PRIVATE, so all settings share one key
        // space and two callers using the same key overwrite each other.
        return context.getSharedPreferences(SHARE_FILE, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- small helpers

    /** True when the text is null or empty. */
    public static boolean isEmpty(String text) {
        // Text made only of spaces counts as non-empty.
        return text == null || text.length() == 0;
    }

    /** True when the MIME type is a GIF. */
    public static boolean isGif(String mime) {
        // The constant is the receiver, so the test ignores case and handles null: "IMAGE/GIF"
        // matches and null gives false.
        return "image/gif".equalsIgnoreCase(mime);
    }

    /** Converts dp to pixels with the screen density, rounded. */
    public static int dp2px(Context context, int dp) {
        // The result is rounded, not truncated: 8 dp at density 2.75 is 22 px, and 5 dp at density
        // 1.5 is 7.5, which rounds to 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Loads a square, centre-cropped thumbnail of size pixels into view. The model is an
     * AlbumMediaItem (decoded by FileModelLoader), a file path or a content uri string.
     * A placeholder or error of -1 means none.
     */
    public static void loadThumbnail(Context context, int size, int placeholder, int error, ImageView view, Object model) {
        // override makes Glide decode to size x size whatever the view measures, and centerCrop
        // fills that square by cutting the longer side.
        RequestOptions options = new RequestOptions().override(size, size).centerCrop();
        if (placeholder != -1) options = options.placeholder(placeholder);
        if (error != -1) options = options.error(error);
        // Only strings that begin with content: become a Uri; other strings and non-string models
        // such as AlbumMediaItem go to Glide unchanged.
        if (model instanceof String && ((String) model).startsWith("content:"))
            model = Uri.parse((String) model);
        Glide.with(context).load(model).apply(options).into(view);
    }

    // ---------------------------------------------------------------- hidden file format

    /**
     * Decodes a hidden file's bytes into the picture's bytes. A hidden file is the header "PCV1"
     * followed by the picture bytes, each XORed with 0x5A.
     */
    public static byte[] decode(byte[] hidden) throws IOException {
        // null, or fewer bytes than the header, is rejected before any indexing; a file of exactly
        // the four header bytes decodes to an empty array.
        if (hidden == null || hidden.length < MAGIC.length)
            throw new IOException("Not a hidden file");
        // The header is compared byte by byte, so a plain picture that was never encoded throws
        // here instead of producing garbage.
        for (int i = 0; i < MAGIC.length; i++) {
            if (hidden[i] != MAGIC[i]) throw new IOException("Not a hidden file");
        }
        byte[] out = new byte[hidden.length - MAGIC.length];
        // XOR with the same key undoes itself, so this loop and encode's loop reverse each other:
        // a first picture byte 0x89 is stored as 0xD3, and 0xD3 ^ 0x5A gives 0x89 back.
        for (int i = 0; i < out.length; i++) out[i] = (byte) (hidden[i + MAGIC.length] ^ KEY);
        return out;
    }

    /** Encodes a picture's bytes into the hidden format, the reverse of decode(byte[]). */
    private static byte[] encode(byte[] picture) {
        // The output is always four bytes longer than the input, and an empty picture gives just
        // the header.
        byte[] out = new byte[MAGIC.length + picture.length];
        System.arraycopy(MAGIC, 0, out, 0, MAGIC.length);
        for (int i = 0; i < picture.length; i++) out[i + MAGIC.length] = (byte) (picture[i] ^ KEY);
        return out;
    }

    // ---------------------------------------------------------------- import and export

    /** Writes the picture at uri (content uri or file path) into dest in the hidden format. */
    public static void importPicture(Context context, String uri, String dest) throws Exception {
        // The whole picture is held in memory, both as read and as encoded, before write creates
        // dest's parent directories and overwrites dest.
        write(new File(dest), encode(read(context, uri)));
    }

    /**
     * Decodes the hidden file at path back to the phone's pictures under the item's title,
     * announces it to the media scanner and deletes the hidden file.
     */
    public static void exportPicture(String path, AlbumMediaItem item) throws Exception {
        // The destination name comes only from item.title, so write overwrites any file already at
        // that path.
        File out = new File(SecretFiles.getPicturePath(item.title));
        // If the header check, the read or the write fails, the exception leaves the method before
        // the delete below, so the hidden file survives a failed export.
        write(out, decode(readFile(new File(path))));
        // The scanner gets the item's MIME type so the new file shows up in gallery apps; the scan
        // runs asynchronously and no completion callback is passed.
        scan(out, item.mimeType);
        new File(path).delete();
    }

    // ---------------------------------------------------------------- trash

    /** Puts a decoded copy of the hidden file at path in the trash. */
    public static void trashHidden(String path, String title, String mime) throws Exception {
        // The trash stores decoded bytes, unlike the vault, which is why restore copies trash
        // files back without decoding them.
        toTrash(decode(readFile(new File(path))), title, mime);
    }

    /** Puts a copy of the phone picture at uri in the trash. */
    public static void trashPicture(String uri, String title, String mime) throws Exception {
        // The picture at uri is only copied; this method leaves it in place.
        toTrash(read(App.instance, uri), title, mime);
    }

    /** Restores a trash item to the phone's pictures and drops it from the trash. */
    public static void restore(MediaItem item) throws Exception {
        File out = new File(SecretFiles.getPicturePath(item.title));
        // Trash files are plain picture bytes written by toTrash, so they are copied as they are.
        write(out, readFile(new File(item.path)));
        scan(out, item.mimeType);
        // This runs only after the copy and the scan, because write throws first on failure; the
        // trash file and its row are then removed together.
        deleteFromTrash(item.path);
    }

    /** Deletes a trash file and its RECYCLER row. */
    public static void deleteFromTrash(String path) {
        new File(path).delete();
        // The row is matched by exact path, which is the absolute path toTrash stored, so callers
        // must pass that same string.
        App.instance.getContentResolver().delete(AlbumContentProvider.RECYCLER_URI,
                "path = ?", new String[]{path});
    }

    private static void toTrash(byte[] bytes, String title, String mime) throws IOException {
        // The directory may not exist yet; write creates it with mkdirs the first time.
        File dir = new File(SecretFiles.getSecretPath(RECYCLER_DIR));
        // The millisecond prefix keeps apart two items with the same title that were trashed at
        // different times.
        File out = new File(dir, System.currentTimeMillis() + "_" + title);
        write(out, bytes);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("path", out.getAbsolutePath());
        values.put("mimeType", mime);
        // The clock is read a second time here, so inTime can differ by a few milliseconds from
        // the file name's prefix.
        values.put("inTime", System.currentTimeMillis());
        App.instance.getContentResolver().insert(AlbumContentProvider.RECYCLER_URI, values);
    }

    // ---------------------------------------------------------------- details

    /** Shows the picture's name, size in bytes, width x height and uri in a dialog. */
    public static void showDetails(Context context, String uri) throws Exception {
        // The whole source is read only to count its bytes and to read its bounds;
        // inJustDecodeBounds makes decodeByteArray fill outWidth and outHeight without allocating
        // pixels.
        byte[] bytes = read(context, uri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        // If the bytes are not a decodable image, outWidth and outHeight stay -1 and the dialog
        // shows -1 x -1.
        String message = "Name: " + name(context, uri) + "\nSize: " + bytes.length + " bytes"
                + "\nResolution: " + opts.outWidth + " x " + opts.outHeight + "\nPath: " + uri;
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    private static String name(Context context, String uri) {
        // Plain paths and file: uris both get their last path element from File.getName.
        if (!uri.startsWith("content:")) return new File(uri).getName();
        Uri u = Uri.parse(uri);
        try (Cursor c = context.getContentResolver().query(u,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // A null cursor, an empty cursor, a null name or any query exception falls through to
            // the uri's last path segment.
            if (c != null && c.moveToFirst() && !c.isNull(0)) return c.getString(0);
        } catch (Exception ignored) {
            // Falls back to the uri's last segment.
        }
        return u.getLastPathSegment();
    }

    // ---------------------------------------------------------------- streams

    /** Reads all bytes of a content/file uri or a plain file path. */
    private static byte[] read(Context context, String uri) throws IOException {
        // A null or empty source fails with the same exception type as a missing file.
        if (isEmpty(uri)) throw new FileNotFoundException("No source");
        // Only the content: and file: prefixes go through the ContentResolver; anything else is
        // read as a file system path.
        if (!uri.startsWith("content:") && !uri.startsWith("file:"))
            return readFile(new File(uri));
        InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
        // openInputStream can return null, and this turns that into FileNotFoundException so
        // callers see one failure type.
        if (in == null) throw new FileNotFoundException(uri);
        return readAll(in);
    }

    private static byte[] readFile(File file) throws IOException {
        // A missing file throws FileNotFoundException from the FileInputStream constructor, before
        // readAll runs.
        return readAll(new FileInputStream(file));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads 8 KB chunks until read returns -1, copying only the n bytes actually read, so
            // a short last chunk adds no stale buffer bytes.
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            // The stream is closed in every case, even when read throws, so callers never close it
            // themselves.
            in.close();
        }
    }

    private static void write(File file, byte[] bytes) throws IOException {
        File dir = file.getParentFile();
        // An existing parent is left alone, and a parent that cannot be created fails here with
        // its name rather than later in the stream.
        if (dir != null && !dir.exists() && !dir.mkdirs())
            throw new IOException("Cannot create " + dir);
        // FileOutputStream truncates an existing file, and try-with-resources closes it even when
        // write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** Announces a new picture to the media scanner. */
    private static void scan(File file, String mime) {
        MediaScannerConnection.scanFile(App.instance, new String[]{file.getAbsolutePath()},
                new String[]{mime}, null);
    }
}
