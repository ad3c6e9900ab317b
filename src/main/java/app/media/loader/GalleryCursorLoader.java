/*
 * Queries the phone's media store for pictures, newest first, and folds the rows into one row per
 * bucket plus a leading all-pictures row in a MatrixCursor with COLUMNS. Before Android 10 the
 * query itself groups, so each incoming row already carries its bucket's count; from Android 10
 * on, every picture arrives as its own row and counts as one. In both cases the first row met for
 * a bucket supplies its _id, name and cover uri, and counts are summed into that bucket's row and
 * into the overall total.
 */
package app.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Build;

import androidx.loader.content.CursorLoader;

import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.bean.Gallery;

import java.util.LinkedHashMap;

/**
 * 相册(bucket)查询类. Rows are _id, bucket_id, bucket_display_name, uri, count: first the "all"
 * row (Gallery.ALL_BUCKET_ID), then one row per bucket, newest bucket first. uri is the newest
 * image of the bucket.
 */
public class GalleryCursorLoader extends CursorLoader {

    public static final String[] COLUMNS = {
            "_id", "bucket_id", "bucket_display_name", "uri", "count"
    };

    /**
     * With GROUP BY, SQLite takes the bare columns from the row holding MAX(datetaken).
     */
    public static final String[] GROUP_PROJECTION = {
            "_id", "mime_type", "bucket_id", "bucket_display_name",
            "MAX(datetaken) AS datetaken", "COUNT(*) AS count"
    };

    public static final String[] PROJECTION = {
            "_id", "mime_type", "bucket_id", "bucket_display_name", "datetaken"
    };

    public GalleryCursorLoader(Context context, String selection, String[] selectionArgs) {
        // The DESC sort is what makes the first row seen for a bucket its newest; with
        // GROUP_PROJECTION, datetaken is the MAX alias, so buckets themselves come out ordered by
        // their newest picture.
        super(context, MediaQueryHelper.CONTENT_URI, usesGroupBy() ? GROUP_PROJECTION : PROJECTION,
                selection, selectionArgs, "datetaken DESC");
    }

    /**
     * Before Android 10 the media provider lets the selection carry a GROUP BY clause.
     */
    public static boolean usesGroupBy() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = super.loadInBackground();
        MatrixCursor result = new MatrixCursor(COLUMNS);
        // A null query result still gives an empty cursor with COLUMNS and no all row, so callers
        // never receive null.
        if (cursor == null) {
            return result;
        }
        // Rows come newest first, so the first row seen of a bucket is its cover.
        LinkedHashMap<String, Object[]> buckets = new LinkedHashMap<>();
        String allCover = null;
        int allCount = 0;
        try {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                // Take two pictures in Camera and one in Screenshots: the grouped path sees two
                // rows with counts 2 and 1, the ungrouped path sees three rows of 1, and both end
                // with Camera 2, Screenshots 1 and all 3.
                int count = usesGroupBy() ? cursor.getInt(cursor.getColumnIndex("count")) : 1;
                Object[] row = buckets.get(bucketId);
                if (row == null) {
                    String uri = MediaQueryHelper.uriFromCursor(cursor).toString();
                    // The very first row overall is the newest picture, so it becomes the all
                    // row's cover; with no rows, allCover stays null.
                    if (allCover == null) {
                        allCover = uri;
                    }
                    row = new Object[]{cursor.getLong(cursor.getColumnIndex("_id")), bucketId,
                            cursor.getString(cursor.getColumnIndex("bucket_display_name")), uri, 0};
                    buckets.put(bucketId, row);
                }
                // row[4] starts as Integer 0 and is unboxed and boxed again on each add.
                row[4] = (Integer) row[4] + count;
                allCount += count;
            }
        } finally {
            cursor.close();
        }
        // _id 0 is no media id, and not RecyclerView.NO_ID (-1), so the row keeps a stable id.
        result.addRow(new Object[]{0L, Gallery.ALL_BUCKET_ID, getContext().getString(R.string.all),
                allCover, allCount});
        for (Object[] row : buckets.values()) {
            result.addRow(row);
        }
        return result;
    }
}
