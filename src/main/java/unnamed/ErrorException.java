package unnamed;

/**
 * Every constructor ends in the ErrorInfo-plus-cause one. The message always comes from ErrorInfo,
 * and the cause may be null.
 */
public class ErrorException extends Exception {
    ErrorInfo error;

    public ErrorException(ErrorInfo errorInfo) {
        this(errorInfo, (Exception) null);
    }

    public ErrorException(int i, String str) {
        this(new ErrorInfo(i, str));
    }

    public ErrorException(ErrorInfo errorInfo, Exception exception) {
        super(errorInfo.getMessage(), exception);
        this.error = errorInfo;
    }

    public ErrorException(int i, String str, Exception exception) {
        this(new ErrorInfo(i, str), exception);
    }

    public ErrorInfo getError() {
        return this.error;
    }
}
