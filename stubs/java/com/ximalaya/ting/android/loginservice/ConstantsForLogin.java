// Stand-in for the sign-in SDK's environment setting (the SDK is not served): 1 is the official environment.
package com.ximalaya.ting.android.loginservice;

public class ConstantsForLogin {
    public static int environmentId = 1;
}
