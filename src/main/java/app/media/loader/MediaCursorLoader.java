package app.media.loader;

import android.content.Context;

import a.p.b.b_2;

/**
 * 媒体文件查询类
 */
public class MediaCursorLoader extends b_2 {

    /**
     * The selection comes from the caller. Rows are newest first by datetaken, with no date header
     * rows.
     */
    public MediaCursorLoader(Context context, String selection, String[] selectionArgs) {
        super(context, MediaQueryHelper.CONTENT_URI, MediaQueryHelper.PROJECTION, selection,
                selectionArgs, "datetaken DESC");
    }

    @Override
    public Object j() {
        return super.j_3();
    }
}
