/*
 * Builds the album list. It queries every album ordered by createTime ascending, then runs two
 * queries per album on the encrypted-file table: one reads the newest file's encryptPath as the
 * cover, and the other's row count becomes the file count. Results go into an in-memory cursor
 * with the extra cover and count columns. Then the source cursor is closed, and the notification
 * URI and observer are attached to the copy. Each album costs two extra queries, all on the
 * loader's background thread.
 */
package app.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.velmerex.picture.coffer.data.AlbumContentProvider;

import androidx.loader.content.CursorLoader;

/**
 * Album查询类
 */
public class AlbumSummaryLoader extends CursorLoader {

    /**
     * These are the columns actually queried from the albums table.
     */
    public static final String[] BASIC_PROJECTION = new String[] {
            "id", "title", "createTime"
    };

    /**
     * This is the shape of the returned cursor: the basic columns plus cover and count, both
     * filled per album by loadInBackground.
     */
    public static final String[] FULL_PROJECTION = new String[] {
            "id", "title", "createTime",
            "cover", "count"
    };

    /**
     * Watches the copy that loadInBackground() returns, which closes the cursor the loader watched.
     * It is made with the loader, on the main thread, because its Handler needs a Looper.
     */
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();

    public AlbumSummaryLoader(Context context) {
        super(context, AlbumContentProvider.ALBUMS_URI, BASIC_PROJECTION, null, null,
                "createTime ASC");
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = super.loadInBackground();
        if (null == cursor) {
            return null;
        }

        MatrixCursor mixCursor = new MatrixCursor(FULL_PROJECTION);
        while (cursor.moveToNext()) {
            Cursor coverCursor = null;
            Cursor countCursor = null;
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            long createDate = cursor.getLong(cursor.getColumnIndex("createTime"));

            String cover = null;
            int num = 0;
            try {
                // newest file of the album is used as its cover
                coverCursor = getContext().getContentResolver().query(AlbumContentProvider.ENCRYPT_URI,
                        new String[] { "encryptPath" },
                        "albumId = ?",
                        new String[] { id },
                        "inTime DESC limit 1");

                // For an album with no files, moveToFirst is false and cover stays null.
                if (coverCursor.moveToFirst()) {
                    cover = coverCursor.getString(
                            coverCursor.getColumnIndex("encryptPath"));
                }
            } catch (Exception e) {
                // A failing cover query is only logged, so the album row is still added with a
                // null cover.
                e.printStackTrace();
            } finally {
                if (coverCursor != null) {
                    coverCursor.close();
                }
            }

            try {
                countCursor = getContext().getContentResolver().query(
                        AlbumContentProvider.ENCRYPT_URI,
                        new String[] { "encryptPath" }, "albumId = ?",
                        new String[] { id }, null);
                // The count is the number of rows the query returns, so an album with 3 files
                // gives "3". If the query throws, num stays 0.
                num = countCursor.getCount();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (countCursor != null) {
                    countCursor.close();
                }
            }

            // Every value is stored as a string, with createTime as its millisecond number in text
            // form.
            mixCursor.addRow(new String[] { id, title, Long.toString(createDate), cover,
                    Integer.toString(num) });
        }
        cursor.close();
        mixCursor.setNotificationUri(getContext().getContentResolver(), getUri());
        mixCursor.registerContentObserver(observer);
        return mixCursor;
    }

}
