// Stand-in for the sign-in SDK's login failure (the SDK is not served): the passport's ret and msg.
package q3;

public class LoginFailure {
    private final int code;
    private final String errorMsg;

    public LoginFailure(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
