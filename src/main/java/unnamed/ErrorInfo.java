package unnamed;

/**
 * The error code and message that an ErrorException carries.
 */
public class ErrorInfo {
    final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
