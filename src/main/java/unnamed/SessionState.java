/*
 * Eagerly created singleton holding one on/off flag, which starts false and changes only through
 * setEnabled.
 */
package unnamed;

public class SessionState{
    private static SessionState instance = new SessionState();
    private boolean enabled = false;

    public static SessionState getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private SessionState() {

    }
}
