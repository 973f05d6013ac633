/*
 * Checked exception that carries only a message and no cause.
 */
package unnamed;

public class InputException extends Exception {
    public InputException(String message) {
        super(message);
    }
}
