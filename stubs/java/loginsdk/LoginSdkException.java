// Stand-in for the sign-in SDK's request error (the SDK is not served).
package loginsdk;

public class LoginSdkException extends RuntimeException {
    public LoginSdkException(int code, String message) {
        super(code + ": " + message);
    }
}
