package app.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * STAND-IN for Android's MediaStore provider (authority "media"), which Robolectric lacks. A small
 * provider over one SQLite "files" table in its own database file. The selection is passed
 * through as-is, so the pre-Android 10 "... ) GROUP BY (bucket_id" trick works. An uri ending in a
 * numeric id (content://media/external/images/media/7) addresses that row. As in MediaStore,
 * deleting a row deletes its file. It keeps no thumbnails: a query on a thumbnails uri answers, as
 * MediaStore does for a picture whose thumbnail isn't made yet, with the asked columns and no
 * rows, so that Glide opens the picture itself. Tests and the start register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media") and fill it with addPicture.
 */
public class MediaStoreProvider extends ContentProvider {
    public static final String TABLE = "files";
    public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    public SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media_store_stub.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " mime_type TEXT, _display_name TEXT, datetaken INTEGER, media_type INTEGER,"
                        + " _size INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * The row id of an item uri, or null for a table uri such as content://media/external/file.
     */
    public static String itemId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && TextUtils.isDigitsOnly(last) ? last : null;
    }

    /**
     * The WHERE clause for uri and selection: "_id = ?" for an item uri, the selection in brackets.
     */
    public static String where(Uri uri, String selection) {
        String id = itemId(uri);
        String clause = id != null ? "_id = ?" : "";
        if (!TextUtils.isEmpty(selection)) {
            clause += (clause.isEmpty() ? "" : " AND ") + "(" + selection + ")";
        }
        return clause.isEmpty() ? "" : " WHERE " + clause;
    }

    /**
     * The arguments of where(uri, selection): the item id first, then selectionArgs.
     */
    public static String[] whereArgs(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String id = itemId(uri);
        if (id != null) {
            args.add(id);
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().contains("thumbnails")) {
            return new MatrixCursor(projection == null ? new String[0] : projection);
        }
        String columns = projection == null || projection.length == 0 ? "*" : TextUtils.join(", ", projection);
        String sql = "SELECT " + columns + " FROM " + TABLE + where(uri, selection)
                + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder);
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, whereArgs(uri, selectionArgs));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        if (itemId(uri) == null) {
            return null;
        }
        Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        if (id < 0) {
            return null;
        }
        // The answer is always an item under the images collection, whatever uri was given, while
        // MediaStore answers an insert with an item of the collection that was inserted into.
        Uri itemUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        notifyChange(uri);
        return itemUri;
    }

    /**
     * Deletes the matching rows and, as MediaStore does, their files.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = query(uri, new String[]{"_id", "_data"}, selection, selectionArgs, null);
        List<String> ids = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
                if (cursor.getString(1) != null) {
                    new File(cursor.getString(1)).delete();
                }
            }
        } finally {
            cursor.close();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String id : ids) {
            db.delete(TABLE, "_id = ?", new String[]{id});
        }
        if (!ids.isEmpty()) {
            notifyChange(uri);
        }
        return ids.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String where = where(uri, selection);
        int count = helper.getWritableDatabase().update(TABLE, values,
                where.isEmpty() ? null : where.substring(" WHERE ".length()), whereArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /**
     * Opens the file (_data) of an item uri's row.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (itemId(uri) == null) {
            throw new FileNotFoundException("Not an item uri: " + uri);
        }
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        String path;
        try {
            path = cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
        if (path == null) {
            throw new FileNotFoundException("No row for " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Notifies observers of uri and, since the loaders watch it, of the files uri.
     */
    public void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        if (!uri.equals(FILES_URI)) {
            getContext().getContentResolver().notifyChange(FILES_URI, null);
        }
    }

    /**
     * Inserts a row for an existing picture file, in the bucket named bucketName, and returns its
     * item uri. The MIME type comes from the file name (png, gif, else jpeg).
     */
    public static Uri addPicture(Context context, File file, String bucketName, long dateTaken) {
        String name = file.getName().toLowerCase();
        String mime = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("mime_type", mime);
        values.put("_display_name", file.getName());
        values.put("datetaken", dateTaken);
        values.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        values.put("_size", file.length());
        // Here the bucket id is the hash of the given name, while MediaStore derives it from the
        // file's folder path, so in this stub two folders with the same name share one bucket.
        values.put("bucket_id", String.valueOf(bucketName.hashCode()));
        values.put("bucket_display_name", bucketName);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
