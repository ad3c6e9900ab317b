package app.media.loader;

import android.content.Context;

import com.velmerex.picture.coffer.data.AlbumContentProvider;

import a.p.b.b_2;

/**
 * 加密文件查询类
 */
public class PreViewAlbumCursorLoader extends b_2 {

    /**
     * The same query as AlbumCursorLoader, but the rows are passed through without date header
     * rows.
     */
    public static final String[] ALBUM_FILE_PROJECTION = new String[]{
            "albumId", "fileId", "encryptPath",
            "title", "mimeType", "inTime"
    };

    public PreViewAlbumCursorLoader(Context context, String album_id) {
        super(context, AlbumContentProvider.ENCRYPT_URI, ALBUM_FILE_PROJECTION,
                "albumId = ?", new String[]{album_id},
                "inTime DESC");
    }

    @Override
    public Object j() {
        // Returns the cursor from j_3() unchanged.
        return super.j_3();
    }
}
