/*
 * Loads every encrypted-file row of one album from the app's provider, newest first, and copies it
 * into an in-memory cursor that has a date header row before each run of rows sharing a yyyy-MM-dd
 * day. The constructor fixes the query. loadInBackground runs it through the superclass, walks it
 * once, closes it, and then attaches the notification URI and the observer to the copy, so a
 * change at that URI triggers a reload.
 */
package app.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.velmerex.picture.coffer.data.AlbumContentProvider;

import java.text.SimpleDateFormat;

import androidx.loader.content.CursorLoader;

/**
 * 加密文件查询类
 */
public class AlbumCursorLoader extends CursorLoader {

    /**
     * Header rows inserted by loadInBackground() reuse these columns.
     */
    public static final String[] FILE_PROJECTION = new String[]{
            "albumId", "fileId", "encryptPath",
            "title", "mimeType", "inTime"
    };

    /**
     * Watches the copy that loadInBackground() returns, which closes the cursor the loader watched.
     * It is made with the loader, on the main thread, because its Handler needs a Looper.
     */
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();

    /**
     * albumId is bound as the only selection argument, and rows are sorted by inTime descending,
     * so rows from the same day sit next to each other, which the header logic relies on.
     */
    public AlbumCursorLoader(Context context, String albumId) {
        super(context, AlbumContentProvider.ENCRYPT_URI, FILE_PROJECTION,
                "albumId = ?", new String[]{albumId},
                "inTime DESC");
    }

    @Override
    public Cursor loadInBackground() {
        String date;
        String preDate = "";
        Cursor cursor = super.loadInBackground();

        if (null == cursor) {
            return null;
        }
        MatrixCursor mixCursor = new MatrixCursor(FILE_PROJECTION);
        // The format uses the device's default time zone, so where the day boundaries fall, and
        // thus where headers go, depends on it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        while (cursor.moveToNext()) {
            long inTime = cursor.getLong(cursor.getColumnIndex("inTime"));
            date = sdf.format(inTime);
            // preDate starts empty, so the first row always gets a header. For example, two files
            // from the same day then one from an earlier day yield header, file, file, header,
            // file.
            if (!preDate.equals(date)) {
                // date header row, marked by fileId "-1"
                mixCursor.addRow(new String[]{null, "-1", null, null, null, date});
                preDate = date;
            }

            mixCursor.addRow(new String[]{
                    cursor.getString(cursor.getColumnIndex("albumId")),
                    cursor.getString(cursor.getColumnIndex("fileId")),
                    cursor.getString(cursor.getColumnIndex("encryptPath")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("mimeType")),
                    Long.toString(inTime)
            });
        }
        cursor.close();
        // The notification URI is the loader's query URI, so a change notified there reaches
        // observer and forces a new load.
        mixCursor.setNotificationUri(getContext().getContentResolver(), getUri());
        mixCursor.registerContentObserver(observer);

        return mixCursor;
    }
}
