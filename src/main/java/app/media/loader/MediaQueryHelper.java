/*
 * Loads image entries from the MediaStore files table, across all buckets or within one, and
 * reshapes them for a date-grouped list. create picks the selection from a Gallery.
 * loadInBackground runs the query and inserts a header row with id -1 before each new yyyy-MM-dd
 * day. It also adds to each real row a tag_uri string built by uriFromCursor. The static helpers
 * uriFromCursor and deleteById can also be called on their own.
 */
package app.media.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velmerex.picture.coffer.bean.Gallery;
import com.velmerex.picture.coffer.media.loader.MimeType;

import java.text.SimpleDateFormat;

import androidx.loader.content.CursorLoader;

/**
 * 媒体文件查询类
 */
public class MediaQueryHelper extends CursorLoader {

    public static final Uri CONTENT_URI = MediaStore.Files.getContentUri("external");

    /**
     * This projection is used for the query. PROJECTION_WITH_TAG is the shape of the cursor
     * loadInBackground() returns.
     */
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DISPLAY_NAME, "datetaken",
    };
    
    public static final String[] PROJECTION_WITH_TAG = {
            MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DISPLAY_NAME, "datetaken", "tag_uri"
    };

    /**
     * Keeps only rows whose size is above zero. The single placeholder takes the media type, which
     * MEDIA_TYPE_ARGS sets to images.
     */
    private static final String SELECTION_MEDIA = MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? AND "
            + MediaStore.MediaColumns.SIZE + " > " + 0 + " ";

    /**
     * There are two placeholders, media type then bucket_id, bound in that order by create.
     */
    private static final String SELECTION_MEDIA_BUCKET = MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? AND "
            + "bucket_id = ? AND " + MediaStore.MediaColumns.SIZE
            + " > " + 0 + " ";

    public static final String[] MEDIA_TYPE_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    };


    /**
     * Watches the copy that loadInBackground() returns, which closes the cursor the loader watched.
     * It is made with the loader, on the main thread, because its Handler needs a Looper.
     */
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();

    public MediaQueryHelper(Context context, String selection, String[] selectionArgs) {
        super(context, MediaQueryHelper.CONTENT_URI, PROJECTION, selection,
                selectionArgs, "datetaken DESC");
    }

    public static MediaQueryHelper create(Context context, Gallery gallery) {
        // A gallery covering all buckets needs only the media-type argument. Otherwise bucketId is
        // bound as the second argument.
        if (gallery.isAllBucket()) {
            return new MediaQueryHelper(context, SELECTION_MEDIA, MEDIA_TYPE_ARGS);
        }
        final String[] selectionArgs = {
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), gallery.bucketId
        };
        return new MediaQueryHelper(context, SELECTION_MEDIA_BUCKET, selectionArgs);
    }

    /**
     * Reads _ID and MIME_TYPE from the current row, so the cursor must be positioned on a row that
     * has both columns.
     */
    public static Uri uriFromCursor(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
        String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
        Uri contentUri;
        // The MIME type picks the images or video collection, with the generic external files URI
        // as the fallback.
        if (MimeType.isImage(mimeType)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeType.isVideo(mimeType)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        // For example, an image row with id 42 gives the external images content URI with "/42"
        // appended.
        return ContentUris.withAppendedId(contentUri, id);
    }

    @Override
    public Cursor loadInBackground() {
        String date;
        String preDate = "";
        Cursor cursor = super.loadInBackground();
        // Created before the null check, so a null query result still yields an empty cursor with
        // notifications attached, not null.
        MatrixCursor mixCursor = new MatrixCursor(PROJECTION_WITH_TAG);
        if (null != cursor) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            while (cursor.moveToNext()) {
                long dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
                date = sdf.format(dateTaken);
                // A header row holds the date text in the DISPLAY_NAME column and the timestamp of
                // that day's first item, with the MIME type and tag_uri left null.
                if (!preDate.equals(date)) {
                    // date header row, marked by id -1
                    mixCursor.addRow(new String[] {
                            String.valueOf(-1), null, date, Long.toString(dateTaken), null
                    });
                    preDate = date;
                }

                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                Uri tagUri = uriFromCursor(cursor);
                String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                String titleStr = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                mixCursor.addRow(new String[] {
                        Long.toString(id), mimeType, titleStr, Long.toString(dateTaken),
                        tagUri == null ? "" : tagUri.toString()
                });
            }
            cursor.close();
        }
        // Registering observer on the copy means a change at the MediaStore URI forces a new load.
        mixCursor.setNotificationUri(getContext().getContentResolver(), getUri());
        mixCursor.registerContentObserver(observer);

        return mixCursor;
    }

    public static void deleteById(ContentResolver cr,String id) {
        String where = MediaStore.Files.FileColumns._ID + " = ? AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?";
        // Deletion matches both the id and the image media type, so a non-image row with that id
        // is not removed.
        cr.delete(CONTENT_URI, where, new String[]{id, String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)});
    }
}
