// Stand-in for the sign-in SDK's SMS response (the SDK is not served): the passport's ret and msg.
package p3;

public class SmsResponse {
    public final int ret;
    public final String msg;

    public SmsResponse(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }
}
