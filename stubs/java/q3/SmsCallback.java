// Stand-in for the sign-in SDK's request callback (the SDK is not served).
package q3;

public interface SmsCallback<T> {
    void onSuccess(T response);

    void onError(int code, String message);
}
