// Stand-in for the sign-in SDK's login listener (the SDK is not served).
package p3;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

import q3.LoginFailure;

public abstract class LoginListener {
    public abstract void onLoginBegin();

    public abstract void onLoginFailed(LoginFailure failure);

    public abstract void onXMLoginSuccess(LoginInfoModelNew loginInfo, ErrorDetail detail);
}
