package unnamed;

/**
 * Listener with no-argument hooks for show and hide events.
 */
public interface PlaybackCallback {
    void onShow();
    void onHide();
}
