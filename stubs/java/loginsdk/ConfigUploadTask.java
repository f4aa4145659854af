// Stand-in for the sign-in SDK's holder of the app's HTTP client (the SDK is not served).
package loginsdk;

public class ConfigUploadTask {
    public static class LoginSdkHolder {
        public static final LoginSdkHolder sdkHolder = new LoginSdkHolder();

        public LoginSdkClient client;
    }
}
