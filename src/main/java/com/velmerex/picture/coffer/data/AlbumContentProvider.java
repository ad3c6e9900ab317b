/*
 * Serves three SQLite tables, ALBUMS, ENCRYPT and RECYCLER, through a content provider, and each
 * URI path maps to the table of the same name. onCreate opens a writable database from
 * AlbumDatabaseHelper and keeps it in the database field, which every other operation uses. query,
 * insert, update and delete first resolve the table with getTableName and throw
 * IllegalArgumentException for any URI it does not recognise. Writes notify observers of the
 * request URI: update and delete do so only when at least one row changed, and insert does so on
 * every call.
 */
package com.velmerex.picture.coffer.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import b.c.d.a.db.AlbumDatabaseHelper;

public class AlbumContentProvider extends ContentProvider
{
    /**
     * The authority is the class's fully qualified name, and the matcher below registers that same
     * authority, so these three URIs resolve to match codes 0, 1 and 2.
     */
    public static final Uri ALBUMS_URI = Uri.parse("content://" + AlbumContentProvider.class.getName()
            + "/ALBUMS");
    public static final Uri ENCRYPT_URI = Uri.parse("content://" + AlbumContentProvider.class.getName()
            + "/ENCRYPT");
    public static final Uri RECYCLER_URI = Uri.parse("content://" + AlbumContentProvider.class.getName()
            + "/RECYCLER");

    public static final UriMatcher uriMatcher;

    static
    {
        // With NO_MATCH as the root code, an unregistered URI matches as -1 and falls to the
        // default branch in getTableName.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Codes 0 to 2 must stay in step with the switch in getTableName, so a new table needs an
        // entry in both places. No wildcard path is registered, so a URI such as .../ALBUMS/5 does
        // not match.
        uriMatcher.addURI(AlbumContentProvider.class.getName(), "ALBUMS", 0);
        uriMatcher.addURI(AlbumContentProvider.class.getName(), "ENCRYPT", 1);
        uriMatcher.addURI(AlbumContentProvider.class.getName(), "RECYCLER", 2);
    }

    public SQLiteDatabase database = null;

    @Override
    public String getType(Uri uri)
    {
        // Returns null for every URI, so no MIME type is reported.
        return null;
    }

    /**
     * Returns null for an unmatched URI, and each public operation turns that into
     * IllegalArgumentException.
     */
    public final String getTableName(Uri uri)
    {
        String tableName;
        switch (uriMatcher.match(uri))
        {
            case 0:
                tableName = "ALBUMS";
                break;
            case 1:
                tableName = "ENCRYPT";
                break;
            case 2:
                tableName = "RECYCLER";
                break;

            default:
                tableName = null;
                break;
        }

        return tableName;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        String tableName = getTableName(uri);
        if (tableName == null)
            throw new IllegalArgumentException("Unsupported URI:" + uri);

        int count = database.delete(tableName, selection, selectionArgs);
        if (count > 0)
            getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        String tableName = getTableName(uri);
        if (tableName == null)
            throw new IllegalArgumentException("Unsupported URI:" + uri);

        // The row id from insert is discarded, and the caller gets back the table URI it passed in
        // rather than a URI for the new row.
        database.insert(tableName, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public boolean onCreate()
    {
        // Every query and write depends on this field, so none of them can run before onCreate has
        // opened the database.
        database = new AlbumDatabaseHelper(getContext()).getWritableDatabase();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String tableName = getTableName(uri);
        if (tableName == null)
            throw new IllegalArgumentException("Unsupported URI:" + uri);

        // groupBy, having and limit are passed as null, so callers can only filter, project and
        // sort.
        return database.query(tableName, projection, selection, selectionArgs, null, null, sortOrder, null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        String tableName = getTableName(uri);
        if (tableName == null)
            throw new IllegalArgumentException("Unsupported URI:" + uri);

        int count = database.update(tableName, values, selection, selectionArgs);
        if (count > 0)
            getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }
}
