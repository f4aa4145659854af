/*
 * Keeps the current logged-in user as a singleton built by initInstance. At construction it parses
 * the login JSON read through s under key b_2.g. If none is stored, it registers with s and as an
 * observer, and update or updateStorageData later re-read and parse that key. setUser tells every
 * listener about the change, replaces the user and hands it to r.a for storing, while
 * parseLoginInfo replaces it without notice. logOut clears four stored keys, calls c.b and clears
 * the user at once.
 */
package com.ximalaya.ting.android.opensdk.model.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.a.a_2;
import com.ximalaya.ting.android.opensdk.c.b_2;
import com.ximalaya.ting.android.opensdk.d.f;
import com.ximalaya.ting.android.opensdk.f.d;
import com.ximalaya.ting.android.opensdk.g.c;
import com.ximalaya.ting.android.opensdk.g.i;
import com.ximalaya.ting.android.opensdk.g.l;
import com.ximalaya.ting.android.opensdk.g.r;
import com.ximalaya.ting.android.opensdk.g.s;
import com.ximalaya.ting.android.opensdk.model.PostResponse;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserInfoManager implements c.a_2, Observer {
	private LoginInfoModel user;
	private Context mContext;
	/**
	 * volatile lets threads reading outside the lock see a fully built instance. It stays null
	 * until initInstance runs, so getInstance returns null before that.
	 */
	private static volatile UserInfoManager userInfoManager = null;
	/**
	 * setUser iterates a snapshot, so adding or removing listeners during a notification does not
	 * throw ConcurrentModificationException.
	 */
	private List<a_2> mListeners = new CopyOnWriteArrayList<>();
	/**
	 * 发送登录过期的广播
	 */
	public static final String LOGIN_EXPIRE = "com.ximalaya.ting.android.car.login.expire";

	public static UserInfoManager getInstance() {
		return userInfoManager;

	}

	/**
	 * The static instance is not cleared, so initInstance keeps returning this object, now with a
	 * null context, and notifyLoginExpire sends nothing afterwards.
	 */
	public void release() {
		s.b(this);
		s.a(mContext).deleteObserver(this);
		mContext = null;
		mListeners.clear();
	}

	/**
	 * Double-checked locking: only the first call's context is used; later calls ignore their
	 * argument and return the existing instance.
	 */
	public static UserInfoManager initInstance(Context mContext) {
		if (userInfoManager == null) {
			synchronized (UserInfoManager.class) {
				if (userInfoManager == null) {
					userInfoManager = new UserInfoManager(mContext);
				}
			}
		}

		return userInfoManager;
	}

	public LoginInfoModel getUser() {
		return user;
	}

	private void parseLoginInfo(final String resultJson) {
		try {
			// Only a response whose ret prints as "0" is parsed; for example, {"ret":0} yields
			// Integer 0, whose toString is "0". A missing ret or invalid JSON throws a
			// JSONException, which is caught below and leaves user unchanged.
			if ("0".equals(new JSONObject(resultJson).get("ret").toString())) {
				new l<Void, Void, LoginInfoModel>() {

					@Override
					protected LoginInfoModel doInBackground(Void... params) {
						final Gson gson = new Gson();
						LoginInfoModel loginInfo = gson.fromJson(resultJson, LoginInfoModel.class);
						return loginInfo;

					}

					@Override
					protected void onPostExecute(LoginInfoModel result) {
						// Assigns user directly rather than through setUser, so no listener is
						// told and nothing is written back. Until this runs, user keeps its
						// previous value.
						user = result;
						super.onPostExecute(result);
					}
				}.myexec();

			}

		} catch (Exception e) {

			i.a((Object) ("解析json异常：" + i.b()));

		}
	}

	public void setUser(LoginInfoModel user) {
		// Listeners run before this.user changes. Clearing calls a(old), a first login calls
		// b(new), and a replacement calls a(old, new).
		if (user == null) {
			for (a_2 listener : mListeners) {
				listener.a(this.user);
			}
		} else {
			for (a_2 listener : mListeners) {
				if (this.user == null) {
					listener.b(user);
				} else {
					listener.a(this.user, user);
				}
			}
		}
		// Must precede saveLoginResult, which reads getInstance().getUser() rather than its
		// argument. Passing null saves nothing and leaves the stored data in place.
		this.user = user;
		saveLoginResult(user);
	}

	public void notifyLoginExpire() {
		// Before a context is set, or after release, no broadcast is sent.
		if (mContext != null) {
			Intent intent = new Intent();
			intent.setAction(LOGIN_EXPIRE);
			mContext.sendBroadcast(intent);
		}
	}

	private UserInfoManager(Context context) {
		this.mContext = context;
		String jsonStr = s.a(mContext).a(b_2.g);
		if (!TextUtils.isEmpty(jsonStr)) {
			parseLoginInfo(jsonStr);
		} else {
			s.a(this);
			s.a(mContext).addObserver(this);
		}
	}

	public boolean hasLogined() {
		// Checks token, not accessToken, so a user holding only an accessToken counts as not
		// logged in.
		return getUser() != null && !TextUtils.isEmpty(getUser().getToken());
	}

	public long getUid() {
		// Precondition: a user must be set, otherwise this throws NullPointerException.
		return user.getUid();
	}

	public static void logOut(Context context, final d callBack) {
		// Stored keys go first, and setUser(null) below does not wait for the callback. The local
		// logout therefore happens whatever c.b later reports.
		removeFileData(context);
		com.ximalaya.ting.android.opensdk.d.c.b(new f<PostResponse>() {
			@Override
			public void onError(int errCode, String errMsg) {
				if (callBack != null) {
					callBack.a(errCode, errMsg);
				}
			}

			@Override
			public void onSuccess(PostResponse object) {
				if (callBack != null) {
					callBack.a();
				}
			}
		});
		// Requires initInstance to have run, since getInstance returns null before it.
		UserInfoManager.getInstance().setUser(null);
	}

	private static void removeFileData(Context context) {
		String[] keys = new String[] { b_2.g, b_2.h, b_2.i,
				b_2.j };
		s.a(context).a(keys);
	}

	public void saveLoginResult(LoginInfoModel loginInfo) {
        // 把loginInfoModel 的数据存在本地
		if (loginInfo != null) {
			// The argument only decides whether anything is saved; the singleton's current user is
			// what r.a receives, and its callback stores the resulting string under b_2.g.
			r.a(UserInfoManager.getInstance().getUser(),
					new r.a_2() {

						@Override
						public void execute(String res) {
							s.a(mContext).a(
									b_2.g, res);
						}
					});
		}
	}

	public void setAccessToken(String accessToken) {
		// Does nothing when no user is set; otherwise the change is handed to saveLoginResult at
		// once.
		if (user != null) {
			user.setAccessToken(accessToken);
			saveLoginResult(user);
		}
	}

	public void setExpireIn(String expireIn) {
		if (user != null) {
			user.setExpireIn(expireIn);
			saveLoginResult(user);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Same re-read as updateStorageData: a non-empty stored value is parsed and replaces user
		// without notifying listeners.
		String loginInfo = s.a(mContext).a(b_2.g);
		if (!TextUtils.isEmpty(loginInfo)) {
			parseLoginInfo(loginInfo);
		}
	}

	@Override
	public void updateStorageData() {
		String loginInfo = s.a(mContext).a(b_2.g);
		if (!TextUtils.isEmpty(loginInfo)) {
			parseLoginInfo(loginInfo);
		}
	}

}
