/*
 * Checked exception that carries an ErrorInfo. Every constructor ends in the (ErrorInfo,
 * Exception) one, which takes the exception message from the ErrorInfo and keeps the optional
 * cause.
 */
package unnamed;

public class ErrorException extends Exception {
    ErrorInfo error;

    public ErrorException(ErrorInfo errorInfo) {
        this(errorInfo, (Exception) null);
    }

    public ErrorException(int code, String message) {
        this(new ErrorInfo(code, message));
    }

    public ErrorException(ErrorInfo errorInfo, Exception exception) {
        // errorInfo must be non-null, because its message is read here before the field is stored.
        super(errorInfo.getMessage(), exception);
        this.error = errorInfo;
    }

    public ErrorException(int code, String message, Exception exception) {
        this(new ErrorInfo(code, message), exception);
    }

    public ErrorInfo getError() {
        return this.error;
    }
}
