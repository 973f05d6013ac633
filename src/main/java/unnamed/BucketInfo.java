/*
 * Holds one media folder's id, display name, a sample file path and a selected flag. Equality and
 * hash code rest on the id alone, so two instances with the same id match whatever their names. A
 * null name is stored as an empty string.
 */
package unnamed;

public class BucketInfo {
    public int id;
    public String name;
    boolean selected;
    public String path = null;


    public BucketInfo(int id, String name, String path, boolean selected) {
        this.id = id;
        this.name = nullToEmpty(name);
        this.path = path;
        this.selected = selected;
    }

    public static String nullToEmpty(String name) {
        if (name == null) {
            return "";
        }
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BucketInfo)) {
            return false;
        }

        return id == ((BucketInfo) obj).id;
    }
}
