package app.media.loader;

import android.content.Context;

import com.velmerex.picture.coffer.data.AlbumContentProvider;

import a.p.b.b_2;

/**
 * Album查询类
 */
public class AllMediaCursorLoader extends b_2 {

    public static final String[] PROJECTION = new String[] {
            "title","path",
            "mimeType","inTime"
    };

    public AllMediaCursorLoader(Context context) {
        // Recycler rows come newest first by inTime, with no filter.
        super(context, AlbumContentProvider.RECYCLER_URI, PROJECTION, null, null,"inTime desc");
    }

    @Override
    public Object j() {
        return super.j_3();
    }

}
