/*
 * Runs the login, third-party binding, SMS and password HTTP calls on a private thread pool and
 * returns results through callbacks. Each request method ends in baseRequest, which fetches the
 * body through IRequestData and reads its ret field. It then either parses the body with the
 * caller's IRequestCallBack and passes the result to the shared delivery, or reports an error
 * there. A fixed set of ret values is first offered to a weakly held IHandleRequestCode, whose
 * methods are posted to the main looper and can suppress the normal success result. Calls that
 * send credentials or codes run in two steps: getLoginNone fetches a nonce, then the request map
 * is signed with that nonce and posted.
 */
package com.ximalaya.ting.android.loginservice;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.base.IRequestData;
import com.ximalaya.ting.android.loginservice.base.LoginException;
import com.ximalaya.ting.android.loginservice.bindstrategy.AuthorizationInfo;
import com.ximalaya.ting.android.loginservice.callback.IRequestCallBack;
import com.ximalaya.ting.android.loginservice.model.BindStatusResult;
import com.ximalaya.ting.android.loginservice.model.BindToken;
import com.ximalaya.ting.android.loginservice.model.BitmapCaptcha;
import com.ximalaya.ting.android.loginservice.model.CheckCaptchaModel;
import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class LoginRequest {

	/**
	 * Error code reported for any exception other than LoginException thrown while a request runs,
	 * including JSON parse failures and exceptions from a parser callback.
	 */
	public static int ERROR_CODE_DEFALUT = 603;
	/**
	 * Fallback message used when a response with an unaccepted ret carries no msg field.
	 */
	public static final String NET_ERR_CONTENT = "网络请求失败";
	/**
	 * Bound to the main looper, so every IHandleRequestCode method posted through it runs on the
	 * main thread, not on a pool thread.
	 */
	private static Handler mHandle = new Handler(Looper.getMainLooper());
	/**
	 * All success and error results from baseRequest go through this single instance, which is
	 * built on the same main-looper handler.
	 */
	private static ExecutorDeliveryM delivery = new ExecutorDeliveryM(mHandle);
	/**
	 * Held weakly, so the handler object is not kept alive by this class; once it is collected,
	 * handleRequestCode does nothing and returns false.
	 */
	private static WeakReference<IHandleRequestCode> mHandleRequestCode;

	/**
	 * In order to handle some related requests when receiving
	 * 20000,20004,30000,33009,20012,20005
	 * 
	 * @param handleRequestCode
	 */
	public static void setHandleRequestCode(
			WeakReference<IHandleRequestCode> handleRequestCode) {
		// Replaces any earlier handler, and there is no unregister call. Passing a reference whose
		// referent is gone, or null, makes every special ret code go through the normal success
		// path.
		mHandleRequestCode = handleRequestCode;
	}

	/**
	 * Read once, when the class loads, so the pool sizes below never follow later changes in the
	 * processor count.
	 */
	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	/**
	 * Clamped to the range 2..4. With 8 processors, min(7, 4) gives 4 core threads. With 2
	 * processors, min(1, 4) gives 1, which max raises to 2.
	 */
	private static final int CORE_POOL_SIZE = Math.max(2,
			Math.min(CPU_COUNT - 1, 4));
	/**
	 * For 8 processors this is 17. Because the work queue below is unbounded, the executor queues
	 * tasks once the core threads are busy and does not start threads up to this limit.
	 */
	private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
	/**
	 * Idle time after which a pool thread exits; because of allowCoreThreadTimeOut this also
	 * applies to core threads.
	 */
	private static final int KEEP_ALIVE_SECONDS = 30;

	/**
	 * Gives each pool thread a numbered name so login work can be told apart in thread dumps.
	 */
	private static final ThreadFactory mThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			// getAndIncrement on an AtomicInteger keeps the numbers unique even when several
			// threads are created at once; numbering starts at 1.
			return new Thread(r, "LoginRequest #" + mCount.getAndIncrement());
		}
	};

	/**
	 * A LinkedBlockingQueue created without a capacity, so submitted requests are never rejected
	 * for lack of room; they wait in order.
	 */
	private static final BlockingQueue<Runnable> mPoolWorkQueue = new LinkedBlockingQueue<Runnable>();

	/**
	 * Public, so other code can submit work to the same threads; anything submitted here competes
	 * with login requests for the core threads.
	 */
	public final static ThreadPoolExecutor MY_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS,
			TimeUnit.SECONDS, mPoolWorkQueue, mThreadFactory);

	static {
		// Lets the pool shrink to zero threads after 30 idle seconds, so an unused login service
		// holds no threads.
		MY_THREAD_POOL_EXECUTOR.allowCoreThreadTimeOut(true);
	}

	/**
	 * Sends specificParams through requestData.postByJson; the parsing and delivery rules are
	 * those of baseRequest.
	 */
	public static <T> void basePostRequestParmasToJson(
			final IRequestData requestData, final String url,
			final Map<String, String> specificParams,
			final IDataCallBackUseLogin<T> callBack,
			final IRequestCallBack<T> successCallBack) {
		baseRequest(requestData, url, specificParams, callBack,
				successCallBack, "post");
	}

	/**
	 * Sends specificParams through requestData.get; callers such as getLoginNone pass null params.
	 */
	public static <T> void baseGetRequest(final IRequestData requestData,
			final String url, final Map<String, String> specificParams,
			final IDataCallBackUseLogin<T> callBack,
			final IRequestCallBack<T> successCallBack) {

		baseRequest(requestData, url, specificParams, callBack,
				successCallBack, "get");

	}

	/**
	 * Returns at once; the network call, ret check, parsing and callback delivery all happen later
	 * on a pool thread. Results never come back from this method, only through callBack via
	 * delivery or through the IHandleRequestCode handler.
	 */
	public static <T> void baseRequest(final IRequestData requestData,
			final String url, final Map<String, String> specificParams,
			final IDataCallBackUseLogin<T> callBack,
			final IRequestCallBack<T> successCallBack,
			final String requestType) {
		MY_THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String result = null;
				try {
					// Only the exact lowercase strings "get" and "post" are matched; any other
					// requestType leaves result null before it is parsed.
					if ("get"
							.equals(requestType)) {
						result = requestData.get(url, specificParams);
					} else if ("post"
							.equals(requestType)) {
						result = requestData.postByJson(url,
								specificParams);
					}

					// The whole body must be a JSON object. A non-JSON body throws here and is
					// reported with ERROR_CODE_DEFALUT and the exception message.
					JSONObject json = new JSONObject(result);

					// A body without a numeric ret reads as -1, which is not in the accepted list,
					// so it is reported as an error.
					int ret = json.optInt("ret", -1);

					// Only these ret values count as a usable response; each goes to
					// handleRequestCode first, which can take over the response instead of the
					// caller's parser.
					if (ret == 0
							|| ret == 20000
							|| ret == 20004
							|| ret == 30000
							|| ret == 33009
							|| ret == 20005
							|| ret == 20012) {
						// 处理ret =
						// 成功:0,20000,20004,33009,30000,20005,20012 错误码
						boolean handle = handleRequestCode(requestData, json, ret, result, url,
								specificParams,
								callBack, successCallBack,
								requestType);
						// When the handler returns false, success runs on this pool thread, and
						// any exception it throws lands in the catch blocks below as an error. For
						// ret 20000, 20004 and 20005 the handler is told and the caller still
						// receives parsed data.
						if (!handle) {
							T data = successCallBack.success(result);
							delivery.postSuccess(callBack, data);
						}

					} else {
						// Any other ret becomes an error carrying that ret as the code. For
						// example, ret 1001 with msg "x" gives postError(1001, "x"); without msg
						// the message is NET_ERR_CONTENT.
						String msg = json.optString("msg",
								NET_ERR_CONTENT);
						delivery.postError(ret, msg, callBack);
					}
				} catch (LoginException exception) {
					// A LoginException keeps its own code and message, so request layers can
					// report specific failures instead of the generic 603.
					delivery.postError(exception.getCode(),
							exception.getMessage(), callBack);
				} catch (Exception e) {
					e.printStackTrace();
					String msg = e.getMessage();
					// The message can be null when the exception carries none; callers receive it
					// unchanged.
					delivery.postError(ERROR_CODE_DEFALUT, msg, callBack);
				}
			}
		});
	}

	/**
	 * Returns true when the handler takes over the response and the success
	 * callback must not be invoked, else false
	 */
	private static <T> boolean handleRequestCode(IRequestData requestData,
			JSONObject json, final int code, final String result, final String url,
			final Map<String, String> specificParams,
			final IDataCallBackUseLogin<T> callBack,
			final IRequestCallBack<T> successCallBack,
			String requestType) {
		// Both checks are needed: no handler was ever set, or the weakly held one has been
		// collected. In either case the method returns false and the caller's parser handles the
		// response.
		if (mHandleRequestCode != null && mHandleRequestCode.get() != null) {
			final IHandleRequestCode handleRequestCode = mHandleRequestCode
					.get();
			// ret 20000 sends only the msg field to accountFroze and returns false, so the normal
			// success result is delivered as well.
			if (code == 20000) {
				final String msg = json.optString("msg");
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						handleRequestCode.accountFroze(msg);
					}
				});

			} else if (code == 20004) {
				// The full body is parsed on the pool thread before posting, so the handler
				// receives a ready model; a Gson failure here throws back into baseRequest and
				// becomes an error.
				final LoginInfoModelNew loginInfoModel = new Gson().fromJson(
						result, LoginInfoModelNew.class);
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						handleRequestCode.noBindPhone(loginInfoModel);
					}
				});
			} else if (code == 30000) {

				// The handler receives the complete request context, including the parsed json and
				// the caller's callbacks, so it can issue the request again. The original callback
				// gets nothing from this call.
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						handleRequestCode.imageVerificationCode(requestData,
								json, url, specificParams, callBack,
								successCallBack, requestType);
					}
				});

				// True suppresses the success callback; from here on the handler is responsible
				// for answering callBack.
				return true;
			} else if (code == 33009) {
				// ret 33009 passes both the parsed model and the request context to alreadyBinded
				// and suppresses the normal result.
				final LoginInfoModelNew loginInfoModel = new Gson().fromJson(
						result, LoginInfoModelNew.class);
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						handleRequestCode.alreadyBinded(
								loginInfoModel,
								requestData, url, specificParams, callBack,
								successCallBack, requestType);
					}
				});
				return true;
			} else if (code == 20012) {
				// ret 20012 passes only the parsed model to resetPsw, yet still returns true, so
				// the caller's callback receives nothing from this request.
				final LoginInfoModelNew loginInfoModel = new Gson().fromJson(
						result, LoginInfoModelNew.class);
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						handleRequestCode.resetPsw(loginInfoModel);
					}
				});
				return true;
			} else if (code == 20005) {
				// ret 20005 notifies gotoVerficate but falls through to return false, so the
				// parsed success result is also delivered.
				final LoginInfoModelNew loginInfoModel = new Gson().fromJson(
						result, LoginInfoModelNew.class);
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						handleRequestCode.gotoVerficate(loginInfoModel);
					}
				});
			}else{
				// baseRequest calls this method only with codes from its accepted list, so this
				// branch is reached only for ret 0. There, a true toSetPwd flag also triggers
				// noSetPswd, while the success result is still delivered.
				if (json != null && json.optBoolean("toSetPwd", false)) {
					mHandle.post(new Runnable() {
						@Override
						public void run() {
							handleRequestCode.noSetPswd();
						}
					});
				}
			}
		}
		// Reached when no handler is available, and for every code whose branch does not return
		// true.
		return false;
	}

	/**********************************************
	 * 一、第三方登陆认证相关
	 *********************************************/
	/**
	 * 根据 code 获取 token
	 * 
	 * @param requestData
	 * @param loginFlag
	 * @param params
	 * @param callBack
	 */
	public static void requestTokenByCode(IRequestData requestData,
			int loginFlag, Map<String, String> params,
			final IDataCallBackUseLogin<AuthorizationInfo> callBack) {
		// The loginFlag is first mapped to a third-party id by getThirdIdByLoginFlag, and that id
		// selects the endpoint.
		String url = LoginUrlConstants.getInstanse().getAccessTokenByCode(
				ConstantsForLogin.getThirdIdByLoginFlag(loginFlag));
		// The whole response body is mapped onto AuthorizationInfo by Gson; a ret from the handler
		// list (such as 30000) can stop this parser from running at all.
		basePostRequestParmasToJson(requestData, url, params, callBack,
				new IRequestCallBack<AuthorizationInfo>() {
					@Override
					public AuthorizationInfo success(String result)
							throws Exception {
						return new Gson().fromJson(result,
								AuthorizationInfo.class);
					}
				});
	}

	/**
	 * 根据 token 获取个人信息 （授权）
	 * 
	 * @param requestData
	 * @param loginFlag
	 * @param params
	 * @param callBack
	 */
	public static void accessByToken(IRequestData requestData, int loginFlag,
			Map<String, String> params,
			final IDataCallBackUseLogin<AuthorizationInfo> callBack) {
		// Uses the same loginFlag-to-id mapping as requestTokenByCode, with a different endpoint.
		String url = LoginUrlConstants.getInstanse().accessByToken(
				ConstantsForLogin.getThirdIdByLoginFlag(loginFlag));
		basePostRequestParmasToJson(requestData, url, params, callBack,
				new IRequestCallBack<AuthorizationInfo>() {
					@Override
					public AuthorizationInfo success(String result)
							throws Exception {
						return new Gson().fromJson(result,
								AuthorizationInfo.class);
					}
				});
	}

	/*
	 * 第三方登陆 三方
	 */
	public static void thirdPartyLogin(IRequestData requestData,
			Map<String, String> params,
			final IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
		// No nonce or signature here: params are posted exactly as the caller built them.
		String url = LoginUrlConstants.getInstanse().thirdPartyLogin();
		basePostRequestParmasToJson(requestData, url, params, callBack,
				new IRequestCallBack<LoginInfoModelNew>() {
					@Override
					public LoginInfoModelNew success(String result)
							throws Exception {
						return new Gson().fromJson(result,
								LoginInfoModelNew.class);
					}
				});
	}

	/**********************************************
	 * 二、用户名登陆相关
	 *********************************************/

	/**
	 * 用户名密码登陆
	 * 
	 * @param requestData
	 * @param requestParams
	 * @param callBack
	 */
	public static void loginByPsw(final IRequestData requestData, final Map<String, String> requestParams,
								  final IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
		// First fetches a nonce, and only then builds and posts the signed login, so two network
		// round trips happen before callBack hears anything.
		getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

			@Override
			public void onSuccess(String nonce) {
				// An empty or null nonce is reported through onSuccess with a ret -1 model rather
				// than through onError, so callers must check the model's ret.
				if(TextUtils.isEmpty(nonce)){
					newErrorLoginInfo(callBack);
					return;
				}
				// Only account and password are copied from requestParams, so any other caller key
				// is dropped. A missing key becomes a null value in the map.
				Map<String, String> params = new HashMap<>();
				params.put("account", requestParams.get("account"));
				params.put("password", requestParams.get("password"));
				params.put("nonce", nonce);
				// The signature covers exactly the three keys present at this point; it must be
				// computed before "signature" is added, or the signature would be part of its own
				// input.
				String signature =  signatureParams(requestData, params);
				params.put("signature", signature);
				String url = LoginUrlConstants.getInstanse().loginByPsw();
				basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<LoginInfoModelNew>() {
					@Override
					public LoginInfoModelNew success(String result) throws Exception {
						return new Gson().fromJson(result, LoginInfoModelNew.class);
					}
				});
			}

			@Override
			public void onError(int code, String message) {
				// Failures of the nonce request itself are forwarded unchanged, with the code and
				// message from baseRequest.
				if(callBack != null){
					callBack.onError(code, message);
				}
			}
		});


	}
	
	/**
	 * Raw parameter type: the model is passed to onSuccess without a type check. Callers only pass
	 * LoginInfoModelNew callbacks.
	 */
	private static void newErrorLoginInfo(IDataCallBackUseLogin callBack){
		if(callBack != null){
			LoginInfoModelNew info = new LoginInfoModelNew();
			info.setRet(-1);
			info.setMsg("请稍候再试");
			callBack.onSuccess(info);
		}
	}

    /**
     * Same pattern for BaseResponse callbacks: failure is reported as a successful delivery whose
     * ret is -1.
     */
    private static void newErrorBaseResponse(IDataCallBackUseLogin<BaseResponse> callBack){
        if(callBack != null){
            BaseResponse response = new BaseResponse();
            response.setRet(-1);
            response.setMsg("请稍候再试");
            callBack.onSuccess(response);
        }
    }

    /**
	 * 用户手机验证码登陆
	 * 
	 * @param requestData
	 * @param requestParams
	 * @param callBack
	 */
	public static void loginQuick(final IRequestData requestData, final Map<String, String> requestParams,
								  final IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
		// Same nonce-then-sign flow as loginByPsw, signing mobile and smsKey instead of account
		// and password.
		getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

			@Override
			public void onSuccess(String nonce) {
				if(TextUtils.isEmpty(nonce)){
					newErrorLoginInfo(callBack);
					return;
				}
				Map<String, String> params = new HashMap<>();
				params.put("mobile", requestParams.get("mobile"));
				params.put("smsKey", requestParams.get("smsKey"));
				params.put("nonce", nonce);
				String signature = signatureParams(requestData, params);
				params.put("signature", signature);
				String url = LoginUrlConstants.getInstanse().quickLogin();
				basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<LoginInfoModelNew>() {
					@Override
					public LoginInfoModelNew success(String result) throws Exception {
						return new Gson().fromJson(result, LoginInfoModelNew.class);
					}
				});
			}

			@Override
			public void onError(int code, String message) {
				if(callBack != null){
					callBack.onError(code, message);
				}
			}
		});

	}

	/**
	 * Yields the nonce string through callBack; the nonce is consumed by every signed request in
	 * this class.
	 */
	public static void getLoginNone(IRequestData requestData,final IDataCallBackUseLogin<String> callBack){
		String url = LoginUrlConstants.getInstanse().getLoginNone();
		// No parameters are sent; the URL alone identifies the request.
		baseGetRequest(requestData, url, null, callBack, new IRequestCallBack<String>() {
			@Override
			public String success(String result) throws Exception {
				JSONObject json = new JSONObject(result);
				// A missing ret reads as 0 here, so a body without ret but with nonce still yields
				// the nonce. Other accepted ret values, such as 20000, yield null, which callers
				// treat as an empty nonce.
				if(json.optInt("ret") == 0){
					return json.optString("nonce");
				}
				return null;
			}
		});
	}

	/**
	 * Signs the map in its current state; adding a key after this call leaves that key outside the
	 * signature.
	 */
	private static String signatureParams(IRequestData requestData,Map<String, String> params){
		// Any environmentId other than 1 signs in debug mode, so only the value 1 uses the
		// non-debug signing.
		boolean debug = 1 != ConstantsForLogin.environmentId;
		return LoginEncryptUtil.getInstance().createLoginParamSign(requestData.getContext(), debug, params);
	}
	
	/**
	 * 获取图形验证码
	 * 
	 * @param requestData
	 * @param specificParams
	 * @param callBack
	 */
	public static void getBitmapCaptcha(IRequestData requestData,
			Map<String, String> specificParams,
			final IDataCallBackUseLogin<BitmapCaptcha> callBack) {
		String url = LoginUrlConstants.getInstanse().getBitmapCaptcha();
		// A timestamp path segment makes each captcha URL unique, so every call asks for a new
		// image instead of a cached one.
		url = addTsToUrl(url);
		baseGetRequest(requestData, url, specificParams, callBack,
				new IRequestCallBack<BitmapCaptcha>() {
					@Override
					public BitmapCaptcha success(String result)
							throws Exception {
						return new Gson().fromJson(result, BitmapCaptcha.class);
					}
				});
	}

	/**
	 * 检查图形验证码
	 * 
	 * @param requestData
	 * @param specificParams
	 * @param callBack
	 */
	public static void checkCaptcha(IRequestData requestData,
			Map<String, String> specificParams,
			final IDataCallBackUseLogin<CheckCaptchaModel> callBack) {
		String url = LoginUrlConstants.getInstanse().checkCaptcha();
		// Gets the same timestamp segment as getBitmapCaptcha before the GET request.
		url = addTsToUrl(url);
		baseGetRequest(requestData, url, specificParams, callBack,
				new IRequestCallBack<CheckCaptchaModel>() {
					@Override
					public CheckCaptchaModel success(String result)
							throws Exception {
						return new Gson().fromJson(result,
								CheckCaptchaModel.class);
					}
				});
	}
	
	/**
	 * 添加时间戳
	 * @param baseUrl
	 * @return
	 */
	public static String addTsToUrl(String baseUrl){
		// Null or empty input is returned unchanged. Otherwise "base/captcha/" becomes
		// "base/captcha/" plus the current millis, and "base/captcha" becomes "base/captcha/" plus
		// millis, so exactly one slash separates them.
		if(!TextUtils.isEmpty(baseUrl)){
			if(baseUrl.endsWith("/")){
				baseUrl += System.currentTimeMillis();
			}else{
				baseUrl += "/" + System.currentTimeMillis();
			}
		}
		return baseUrl;
	}

	/**********************************************
	 * 三、第三方绑定
	 *********************************************/

	/**
	 * 查看当前登录用户的绑定状态
	 * 
	 * @param requestData
	 * @param specificParams
	 * @param callBack
	 */
	public static void getBindStatus(IRequestData requestData, Map<String, String> specificParams,
			final IDataCallBackUseLogin<BindStatusResult> callBack) {
		String url = LoginUrlConstants.getInstanse().getBindStatus();
		// A plain GET with the caller's params; the response body is mapped onto BindStatusResult.
		baseGetRequest(requestData,url, specificParams, callBack,
				new IRequestCallBack<BindStatusResult>() {
					@Override
					public BindStatusResult success(String result)
							throws Exception {
						return new Gson().fromJson(result,
								BindStatusResult.class);
					}
				});
	}

	/**
	 * 绑定第三方与账号
	 * 
	 * @param requestData
	 * @param specificParams
	 * @param callBack
	 */
	public static void bind(IRequestData requestData, Map<String, String> specificParams,
			final IDataCallBackUseLogin<BaseResponse> callBack) {
		String url = LoginUrlConstants.getInstanse().bindThird();
		// Posted without a nonce or signature; specificParams must already hold everything the
		// bind endpoint needs.
		basePostRequestParmasToJson(requestData,url, specificParams, callBack,
				new IRequestCallBack<BaseResponse>() {
					@Override
					public BaseResponse success(String result) throws Exception {
						return new Gson().fromJson(result, BaseResponse.class);
					}
				});
	}

	/**
	 * 获取绑定第三方用的 token
	 * 
	 * @param requestData
	 * @param loginFlag
	 * @param specificParams
	 * @param callBack
	 */
	public static void getThirdPartyBindToken(IRequestData requestData,
			int loginFlag, Map<String, String> specificParams,
			final IDataCallBackUseLogin<BindToken> callBack) {

		// Maps loginFlag to a third-party id before choosing the URL, like the authorization
		// calls.
		String url = LoginUrlConstants.getInstanse().getBindThirdToken(
				ConstantsForLogin.getThirdIdByLoginFlag(loginFlag));

		basePostRequestParmasToJson(requestData,url, specificParams, callBack,
				new IRequestCallBack<BindToken>() {
					@Override
					public BindToken success(String result) throws Exception {
						return new Gson().fromJson(result, BindToken.class);
					}
				});
	}

	/**
	 * 解绑第三方资源
	 * 
	 * @param requestData
	 * @param loginFlag
	 * @param specificParams
	 * @param callBack
	 */
	public static void unBindThird(IRequestData requestData, int loginFlag,
			Map<String, String> specificParams,
			final IDataCallBackUseLogin<BaseResponse> callBack) {
		// Passes loginFlag straight to getUnBindThird, without the getThirdIdByLoginFlag mapping
		// that the token methods use.
		String url = LoginUrlConstants.getInstanse().getUnBindThird(loginFlag);

		basePostRequestParmasToJson(requestData,url, specificParams, callBack,
				new IRequestCallBack<BaseResponse>() {
					@Override
					public BaseResponse success(String result) throws Exception {
						return new Gson().fromJson(result, BaseResponse.class);
					}
				});
	}

	/**
	 * 修改绑定的手机号码
	 * 
	 * @param requestData
	 * @param specificParams
	 * @param callBack
	 */
	public static void changeBindCheckPhone(IRequestData requestData,
			Map<String, String> specificParams,
			final IDataCallBackUseLogin<BaseResponse> callBack) {
		String url = LoginUrlConstants.getInstanse().changeBindCheckPhone();
		// Sent as a GET, so specificParams go through requestData.get rather than as a JSON body.
		baseGetRequest(requestData,url, specificParams, callBack,
				new IRequestCallBack<BaseResponse>() {
					@Override
					public BaseResponse success(String result) throws Exception {
						return new Gson().fromJson(result, BaseResponse.class);
					}
				});
	}

	/**********************************************
	 * 四、手机号码服务相关
	 *********************************************/

	/**
	 * 发送手机验证码
	 * 
	 * @param requestData
	 * @param requestParams
	 * @param callBack
	 */
	public static void sendSms(final IRequestData requestData, final Map<String, String> requestParams,
							   final IDataCallBackUseLogin<BaseResponse> callBack) {
		// Nonce-then-sign flow; only mobile and sendType from requestParams are sent.
		getLoginNone(requestData, new IDataCallBackUseLogin<String>() {
			@Override
			public void onSuccess(String nonce) {
				if (TextUtils.isEmpty(nonce)) {
					// Empty nonce becomes a BaseResponse with ret -1 delivered through onSuccess.
					newErrorBaseResponse(callBack);
					return;
				}
				Map<String, String> params = new HashMap<>();
				params.put("mobile", requestParams.get("mobile"));
				params.put("sendType", requestParams.get("sendType"));
				params.put("nonce", nonce);
				String signature =  signatureParams(requestData, params);
				params.put("signature", signature);
				String url = LoginUrlConstants.getInstanse().sendSms();

				basePostRequestParmasToJson(requestData,url, params, callBack,
						new IRequestCallBack<BaseResponse>() {
							@Override
							public BaseResponse success(String result) throws Exception {
								return new Gson().fromJson(result, BaseResponse.class);
							}
						});
			}

			@Override
			public void onError(int code, String message) {
				if (callBack != null) {
					callBack.onError(code, message);
				}
			}
		});


	}

	/**
	 * 校验手机号和验证码
	 * 
	 * @param requestData
	 * @param requestParams
	 * @param callBack
	 */
	public static void verifySms(final IRequestData requestData, final Map<String, String> requestParams,
								 final IDataCallBackUseLogin<VerifySmsResponse> callBack) {
		getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

			@Override
			public void onSuccess(String nonce) {
				// Unlike the other two-step calls, an empty nonce is reported through onError with
				// code -1, not as a model with ret -1.
				if(TextUtils.isEmpty(nonce)){
					if(callBack != null){
						callBack.onError(-1, "请稍候再试");
					}
					return;
				}
				Map<String, String> params = new HashMap<>();
				params.put("mobile", requestParams.get("mobile"));
				params.put("code", requestParams.get("code"));
				params.put("nonce", nonce);
				String signature =  signatureParams(requestData, params);
				params.put("signature", signature);
				String url = LoginUrlConstants.getInstanse().verifySms();

				basePostRequestParmasToJson(requestData,url, params, callBack,
						new IRequestCallBack<VerifySmsResponse>() {
							@Override
							public VerifySmsResponse success(String result) throws Exception {
								return new Gson().fromJson(result,
										VerifySmsResponse.class);
							}
						});
			}

			@Override
			public void onError(int code, String message) {
				if(callBack != null){
					callBack.onError(code, message);
				}
			}
		});

	}

	/**
	 * 绑定一个新的没有使用前的新手机号码
	 * 
	 * @param requestData
	 * @param requestParams
	 * @param callBack
	 */
	public static void bindPhone(final IRequestData requestData, final Map<String, String> requestParams,
								 final IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
		getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

			@Override
			public void onSuccess(String nonce) {
				if(TextUtils.isEmpty(nonce)){
					newErrorLoginInfo(callBack);
					return;
				}
				Map<String, String> params = new HashMap<>();
				params.put("mobile", requestParams.get("mobile"));
				params.put("bizKey", requestParams.get("bizKey"));
				params.put("smsKey", requestParams.get("smsKey"));
				params.put("nonce", nonce);
				// forceBind is copied only when the caller supplied the key, so it is signed only
				// in that case. A key present with a null value is still copied.
				if(requestParams.containsKey("forceBind")){
					params.put("forceBind", requestParams.get("forceBind"));
				}
				String signature =  signatureParams(requestData, params);
				params.put("signature", signature);
				String url = LoginUrlConstants.getInstanse().bindPhone();

				basePostRequestParmasToJson(requestData,url, params, callBack,
						new IRequestCallBack<LoginInfoModelNew>() {
							@Override
							public LoginInfoModelNew success(String result) throws Exception {
								return new Gson().fromJson(result,
										LoginInfoModelNew.class);
							}
						});
			}

			@Override
			public void onError(int code, String message) {
				if(callBack != null){
					callBack.onError(code, message);
				}
			}
		});

	}

	/**
	 * 验证手机验证码, 用于三方登陆后手机验证
	 * 
	 * @param requestData
	 * @param requestParams
	 * @param callBack
	 */
	public static void loginValidateMobile(final IRequestData requestData, final Map<String, String> requestParams,
										   final IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
		getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

			@Override
			public void onSuccess(String nonce) {
				if(TextUtils.isEmpty(nonce)){
					newErrorLoginInfo(callBack);
					return;
				}
				// Only bizKey and smsKey are signed with the nonce; no mobile number is sent on
				// this call.
				Map<String, String> params = new HashMap<>();
				params.put("bizKey", requestParams.get("bizKey"));
				params.put("smsKey", requestParams.get("smsKey"));
				params.put("nonce", nonce);
				String signature =  signatureParams(requestData, params);
				params.put("signature", signature);
				String url = LoginUrlConstants.getInstanse().loginValidateMobile();
				basePostRequestParmasToJson(requestData,url, params, callBack,
						new IRequestCallBack<LoginInfoModelNew>() {
							@Override
							public LoginInfoModelNew success(String result) throws Exception {
								return new Gson().fromJson(result,
										LoginInfoModelNew.class);
							}
						});
			}

			@Override
			public void onError(int code, String message) {
				if(callBack != null){
					callBack.onError(code, message);
				}
			}
		});

	}

	/**********************************************
	 * 五、修改密码使用
	 *********************************************/
    /**
     * 设置用户的密码
     * 
     * @param requestData
     * @param requestParams
     * @param callBack
     */
    public static void setPwd(final IRequestData requestData, final Map<String, String> requestParams,
                              final IDataCallBackUseLogin<BaseResponse> callBack) {
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onSuccess(String nonce) {
                if(TextUtils.isEmpty(nonce)){
                    newErrorBaseResponse(callBack);
                    return;
                }
                // Only the password is copied from requestParams before signing.
                Map<String, String> params = new HashMap<>();
                params.put("password", requestParams.get("password"));
                params.put("nonce", nonce);
                String signature =  signatureParams(requestData, params);
                params.put("signature", signature);
                String url = LoginUrlConstants.getInstanse().setPwd();
                basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<BaseResponse>() {
                    @Override
                    public BaseResponse success(String result) throws Exception {
                        return new Gson().fromJson(result, BaseResponse.class);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                if(callBack != null){
                    callBack.onError(code, message);
                }
            }
        });

    }

    /**
     * 用户密码更新
     * 
     * @param requestData
     * @param requestParams
     * @param callBack
     */
    public static void updatePwd(final IRequestData requestData, final Map<String, String> requestParams,
                                 final IDataCallBackUseLogin<BaseResponse> callBack) {
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onSuccess(String nonce) {
                if(TextUtils.isEmpty(nonce)){
                    newErrorBaseResponse(callBack);
                    return;
                }
                // Both oldPwd and newPwd are signed together with the nonce.
                Map<String, String> params = new HashMap<>();
                params.put("oldPwd", requestParams.get("oldPwd"));
                params.put("newPwd", requestParams.get("newPwd"));
                params.put("nonce", nonce);
                String signature =  signatureParams(requestData, params);
                params.put("signature", signature);
                String url = LoginUrlConstants.getInstanse().updatePwd();

                basePostRequestParmasToJson(requestData,url, params, callBack,
                        new IRequestCallBack<BaseResponse>() {
                            @Override
                            public BaseResponse success(String result) throws Exception {
                                return new Gson().fromJson(result,
                                        BaseResponse.class);
                            }
                        });
            }

            @Override
            public void onError(int code, String message) {
                if(callBack != null){
                    callBack.onError(code, message);
                }
            }
        });

    }

	/**********************************************
	 * 六、登录校验
	 *********************************************/

	/**
	 * 检查登录是否有有效
	 * 
	 * @param requestData
	 * @param specificParams
	 * @param callBack
	 */
	public static void checkIsLogin(IRequestData requestData,
			Map<String, String> specificParams,
			final IDataCallBackUseLogin<Boolean> callBack) {
		// Always inserts "/" before the timestamp, unlike addTsToUrl, which checks for a trailing
		// slash.
		String url = LoginUrlConstants.getInstanse().checkIsLogin()
				+ "/" + System.currentTimeMillis();

		baseGetRequest(requestData, url, specificParams, callBack,
				new IRequestCallBack<Boolean>() {
					@Override
					public Boolean success(String result) throws Exception {
						// Yields true only when ret is 0 and login is true. Any other accepted
						// ret, or a missing login field, yields false rather than an error.
						JSONObject json = new JSONObject(result);
						int ret = json.optInt("ret");
						boolean bool = false;
						if (ret == 0) {
							bool = json.optBoolean("login");
						}
						return bool;
					}
				});
	}

	/**********************************************
	 * 七、另外增加一些接口 中出现负责的功能的接口放在这里，方便使用时阅读
	 *********************************************/

	/**
	 * 身份认证一键登陆
	 * 
	 * @param requestData
	 * @param requestParams
	 * @param callBack
	 */
	public static void authenticationLogin(final IRequestData requestData, final Map<String, String> requestParams,
										   final IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
		getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

			@Override
			public void onSuccess(String nonce) {
				if(TextUtils.isEmpty(nonce)){
					newErrorLoginInfo(callBack);
					return;
				}
				// Signs accessCode and mobile with the nonce; other caller keys are dropped.
				Map<String, String> params = new HashMap<>();
				params.put("accessCode", requestParams.get("accessCode"));
				params.put("mobile", requestParams.get("mobile"));
				params.put("nonce", nonce);
				String signature =  signatureParams(requestData, params);
				params.put("signature", signature);
				String url = LoginUrlConstants.getInstanse().authenticationLogin();
				basePostRequestParmasToJson(requestData,url, params, callBack,
						new IRequestCallBack<LoginInfoModelNew>() {
							@Override
							public LoginInfoModelNew success(String result) throws Exception {
								return new Gson().fromJson(result,
										LoginInfoModelNew.class);
							}
						});
			}

			@Override
			public void onError(int code, String message) {
				if(callBack != null){
					callBack.onError(code, message);
				}
			}
		});

	}

    /**
     * 一键登录
     *
     * @param requestData
     * @param requestParams
     * @param callBack
     */
    public static void oneKeyLogin(final IRequestData requestData, final Map<String, String> requestParams,
                                   final IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onSuccess(String nonce) {
                if(TextUtils.isEmpty(nonce)){
                    newErrorLoginInfo(callBack);
                    return;
                }
                // Copies eight caller values, including the caller's own sign field, and then adds
                // the nonce and signs all nine keys. A missing caller key is sent with a null
                // value.
                Map<String, String> params = new HashMap<>();
                params.put("appId", requestParams.get("appId"));
                params.put("accessToken", requestParams.get("accessToken"));
                params.put("telecom", requestParams.get("telecom"));
                params.put("timestamp", requestParams.get("timestamp"));
                params.put("randoms", requestParams.get("randoms"));
                params.put("version", requestParams.get("version"));
                params.put("sign", requestParams.get("sign"));
                params.put("device", requestParams.get("device"));
                params.put("nonce", nonce);
                String signature =  signatureParams(requestData, params);
                params.put("signature", signature);
                String url = LoginUrlConstants.getInstanse().oneKeyLogin();
                basePostRequestParmasToJson(requestData,url, params, callBack,
                        new IRequestCallBack<LoginInfoModelNew>() {
                            @Override
                            public LoginInfoModelNew success(String result) throws Exception {
                                return new Gson().fromJson(result,
                                        LoginInfoModelNew.class);
                            }
                        });
            }

            @Override
            public void onError(int code, String message) {
                if(callBack != null){
                    callBack.onError(code, message);
                }
            }
        });

    }

    /**
	 * 更换绑定的手机号码
	 * 
	 * @param requestData
	 * @param requestParams
	 * @param callBack
	 */
	public static void changeBind(final IRequestData requestData, final Map<String, String> requestParams,
								  final IDataCallBackUseLogin<BaseResponse> callBack) {
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onSuccess(String nonce) {
                if(TextUtils.isEmpty(nonce)){
                    newErrorBaseResponse(callBack);
                    return;
                }
                // Signs the two SMS keys, old and new, with the nonce; the result is delivered as
                // BaseResponse, and an empty nonce as ret -1.
                Map<String, String> params = new HashMap<>();
                params.put("oldSmsKey", requestParams.get("oldSmsKey"));
                params.put("newSmsKey", requestParams.get("newSmsKey"));
                params.put("nonce", nonce);
                String signature =  signatureParams(requestData, params);
                params.put("signature", signature);
                String url = LoginUrlConstants.getInstanse().changeBind();

                basePostRequestParmasToJson(requestData,url, params, callBack,
                        new IRequestCallBack<BaseResponse>() {
                            @Override
                            public BaseResponse success(String result) throws Exception {
                                return new Gson().fromJson(result, BaseResponse.class);
                            }
                        });
            }

            @Override
            public void onError(int code, String message) {
                if(callBack != null){
                    callBack.onError(code, message);
                }
            }
        });

	}
}
