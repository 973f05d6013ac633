package unnamed;

/**
 * HomeKeyWatcher's callback: onHide for the home key, onShow for the recent-apps key.
 */
public interface HomeKeyCallback {
    void onShow();
    void onHide();
}
