package unnamed;

/**
 * isAd marks an ad slot: GalleryAdapter gives it its own span width and view type, and the
 * players skip it when moving to the next or previous item.
 */
public class MediaItem {
    public String path = null;
    boolean ad;

    public MediaItem(String path, boolean ad) {
        this.path = path;
        this.ad = ad;
    }

    public boolean isAd() {
        return this.ad;
    }
}
