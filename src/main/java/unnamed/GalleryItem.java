/*
 * Holds a gallery entry's URI and its title, subtitle and description text, with three static
 * lists that all callers share. The text fields start empty rather than null. uri has no setter,
 * so it stays null unless code in this package assigns the field directly.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public class GalleryItem {

    public static ArrayList<GalleryItem> allItems = new ArrayList<>();
    public static ArrayList<GalleryItem> recentItems = new ArrayList<>();
    public static ArrayList<GalleryItem> currentItems = new ArrayList<>();

    Uri uri;
    String title = "";
    String subtitle = "";
    String description = "";

    public Uri getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static ArrayList<GalleryItem> getCurrentItems() {
        return currentItems;
    }

    /**
     * Replaces the list reference itself, so anyone still holding the old list stops seeing the
     * current one.
     */
    public static void setCurrentItems(ArrayList<GalleryItem> currentItems) {
        GalleryItem.currentItems = currentItems;
    }
}
