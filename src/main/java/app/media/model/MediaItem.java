/*
 * Plain holder for one media entry's title, file path, MIME type and time added, with every field
 * public and settable.
 */
package app.media.model;

public class MediaItem {

    public String title;
    public String path;
    public String mimeType;
    public long dateAdded;

    public MediaItem() {

    }

    public MediaItem(String title, String path, String mimeType, long dateAdded) {
        this.title = title;
        this.path = path;
        this.mimeType = mimeType;
        this.dateAdded = dateAdded;
    }

    /**
     * Equality depends only on path; title, mimeType and dateAdded are ignored.
     */
    @Override
    public boolean equals(Object item) {
        return item instanceof MediaItem && java.util.Objects.equals(path, ((MediaItem) item).path);
    }

    /**
     * Hashing only path matches equals, so two items with the same path, including a null path,
     * get the same hash.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(path);
    }

}
