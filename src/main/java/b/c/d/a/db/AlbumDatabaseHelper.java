/*
 * Opens data.db at schema version 1 and creates its three tables on first open; onUpgrade is
 * empty, so a version increase changes no table.
 */
package b.c.d.a.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlbumDatabaseHelper extends SQLiteOpenHelper {

    public AlbumDatabaseHelper(Context context) {
        super(context, "data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists ALBUMS(id varchar(100) UNIQUE, title varchar(100), createTime integer)");
        // fileId is UNIQUE, so ENCRYPT keeps one row per source media id across all albums.
        db.execSQL("create table if not exists ENCRYPT(albumId varchar(100), fileId varchar(50) UNIQUE,  encryptPath varchar(100), title varchar(100), mimeType varchar(50), inTime integer)");
        db.execSQL("create table if not exists RECYCLER(title varchar(100), path varchar, mimeType varchar(50), inTime integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
