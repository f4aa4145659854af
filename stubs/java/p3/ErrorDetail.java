// Stand-in for the sign-in SDK's extra login detail (the SDK is not served); the stand-in has none to give.
package p3;

public class ErrorDetail {
}
