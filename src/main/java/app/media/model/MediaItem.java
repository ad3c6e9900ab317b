package app.media.model;

public class MediaItem {

    public String title;
    public String path;
    public String album;
    public long dateAdded;

    public MediaItem() {

    }

    public MediaItem(String title, String path, String album, long dateAdded) {
        this.title = title;
        this.path = path;
        this.album = album;
        this.dateAdded = dateAdded;
    }

    /**
     * Equality depends only on path; title, album and dateAdded are ignored.
     */
    @Override
    public boolean equals(Object item) {
        return item instanceof MediaItem && java.util.Objects.equals(path, ((MediaItem) item).path);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(path);
    }

}
