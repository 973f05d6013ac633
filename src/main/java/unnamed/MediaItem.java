package unnamed;

/**
 * isVideo picks span width and view type in GalleryAdapter.
 */
public class MediaItem {
    public String path = null;
    boolean video;

    public MediaItem(String str, boolean z) {
        this.path = str;
        this.video = z;
    }

    public boolean isVideo() {
        return this.video;
    }
}
