package app.rn.download;

/**
 * A bundle could not be installed. Codes: 3 unpack error, 4 check failed, 5 move failed, 6 no
 * package, 7 record not saved, 8 incremental base mismatch, -1 other.
 */
public class AssembleException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public AssembleException(int errorCode) {
        this(errorCode, null);
    }

    public AssembleException(int errorCode, String errorMsg) {
        super("assemble error " + errorCode + (errorMsg == null ? "" : ": " + errorMsg));
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
