/*
 * Supports paid-track downloads through static state. Login info stored under "loginforesult"
 * supplies the uid and token for a cookie, and the "isOnline" flag picks the token URL and domain.
 * The token request fills TID and returns a token, which feeds createChargeDownloadUrl. That
 * method encrypts its query through the helper set by setChargeEncryptHelper, the same helper
 * decrypt uses. setTokenAndDomainUrl must run before getChargeToken, and the helper must be set
 * before decrypt or createChargeDownloadUrl.
 */
package com.ximalaya.ting.android.framework.download;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.util.FreeFlowUtil;
import com.ximalaya.ting.android.framework.util.RSA;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.HttpUrlUtil;
import com.ximalaya.ting.android.opensdk.util.DigestUtils;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.interfaces.RSAPublicKey;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class ChargeManager {
	/**
	 * getCookie throws when this is null or empty rather than returning it.
	 */
	public static String commonCookie;
	public static String domain = "";
	public static String domainStub = "";
	public static String tokenUrl = "";
	/**
	 * Reset to empty on every 200 token response, then filled from the first value of the x-tId
	 * header, if there is one.
	 */
	public static String TID = "";
	private static ChargeEncryptHelper mChargeEncryptHelper;

	public static String getCookie() throws Exception {
		if (TextUtils.isEmpty(commonCookie)) {
			throw new Exception("cookie is null");
		}
		return commonCookie;
	}

	/**
	 * Throws when no login info is stored or it is not valid JSON; otherwise returns true only for
	 * a non-empty token.
	 */
	public static boolean hasLogined(Context context) throws Exception{
		String resultInfo = SharedPreferencesUtil.getInstance(context)
				.getString("loginforesult");
		if (TextUtils.isEmpty(resultInfo)) {
			throw new Exception("loginforesult is null");
		}
		JSONObject infoJson;
		try {
			infoJson = new JSONObject(resultInfo);
			String token = infoJson.optString("token");
			return !TextUtils.isEmpty(token);
		} catch (Exception e) {
			throw e;
		}
	}
	
	public static String getChargeCookie(Context context)
			throws Exception {
		String resultInfo = SharedPreferencesUtil.getInstance(context)
				.getString("loginforesult");
		if (TextUtils.isEmpty(resultInfo)) {
			throw new Exception("loginforesult is null");
		}
		JSONObject infoJson;
		try {
			infoJson = new JSONObject(resultInfo);
			long uid = infoJson.optLong("uid", 0);
			String token = infoJson.optString("token", "");
			boolean isOnline = SharedPreferencesUtil.getInstance(context)
					.getBoolean("isOnline",true);
			// Instance is 1 when the online flag is set (the default) and 4 otherwise. For
			// example, online with uid 42 and token abc gives 1&remember_me=y;1&_token=42&abc; and
			// a missing uid becomes 0.
			int instance = 1;
			if (!isOnline) {
				instance = 4;
			}
			String cookie = instance + "&remember_me=y;" + instance + "&_token="
					+ uid + "&" + token + ";";
			return cookie;
		} catch (Exception e) {
			throw e;
		}
	}

	public static long getUid(Context context)  throws Exception{
		String resultInfo = SharedPreferencesUtil.getInstance(context)
				.getString("loginforesult");
		if (TextUtils.isEmpty(resultInfo)) {
			throw new Exception("loginforesult is null");
		}
		JSONObject infoJson;
		try {
			infoJson = new JSONObject(resultInfo);
			// A stored record without a uid yields 0, not an exception.
			long uid = infoJson.optLong("uid", 0);
			return uid;
		} catch (Exception e) {
			throw e;
		}
	}

	public static void setTokenAndDomainUrl(Context context) {
		// Falls back to the online endpoints when the flag was never stored.
		boolean isOnline = SharedPreferencesUtil.getInstance(context)
				.getBoolean("isOnline",true);
		if (isOnline) {
			tokenUrl = "http://mp.media.example/ca/security/token/v1/";
			domain = "audio.cdn.media.example";
		} else {
			tokenUrl = "http://mp.test.media.example/ca/security/token/v1/";
			domain = "cdn.test.media.example";
		}
	}

	public static byte[] decrypt(byte[] content) throws Exception {
		// Throws a NullPointerException if setChargeEncryptHelper has not been called yet.
		byte[] original = mChargeEncryptHelper.decryptByKey(content);
		return original;
	}

	public static String getChargeToken(String cookie) {
		String token = "";
		// The current time in milliseconds is appended to tokenUrl as its last path segment.
		String url = tokenUrl
				+ System.currentTimeMillis();
		try {
			HttpURLConnection connection = HttpUrlUtil.getHttpURLConnection(
					url,
					Config.getDownloadConfig(FreeFlowUtil.getInstance()
							.getConfigNecessary()));
			connection.setRequestProperty("Cookie", cookie);
			int status = connection.getResponseCode();
			// Any other status, or any exception, leaves the returned token as the empty string.
			if (status == 200) {
				TID = "";
				Set<Entry<String, List<String>>> headers = connection
						.getHeaderFields().entrySet();
				for (Map.Entry<String, List<String>> header : headers) {
					// The key match is case-sensitive, and the emptiness check skips the null key
					// that holds the status line.
					if (!TextUtils.isEmpty(header.getKey())
							&& header.getKey().equals("x-tId")) {
						if (header.getValue().size() > 0) {
							TID = header.getValue().get(0);
						}
						break;
					}
				}
				String tokenJson = inputStream2String(connection
						.getInputStream());
				Gson gson = new Gson();
				Map map = gson.fromJson(tokenJson, Map.class);
				// A response body without a token key yields null here rather than the empty
				// string.
				token = (String) map.get("token");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	public static void setChargeEncryptHelper(ChargeEncryptHelper decryptHelper){
		mChargeEncryptHelper = decryptHelper;
	}

	public static String createChargeDownloadUrl(int blockIndex, int protocolVersion,
			String networkType, String token, long trackId, long uid){
		String downloadUrl = "";
		String encrytedParams = "";
		String urlEncodedEncrytedParams = "";
		String digestStr = "";
		try {
			String data;
			// Block 0 omits protocolVersion, while other blocks insert it with the keys kept in
			// alphabetical order, e.g.
			// blockIndex=2&networkType=wifi&protocolVersion=1&token=t&trackId=5&userId=9.
			if (blockIndex == 0) {
				data = "blockIndex=" + blockIndex + "&networkType="
						+ networkType + "&token=" + token + "&trackId="
						+ trackId + "&userId=" + uid;
			} else{
				data = "blockIndex=" + blockIndex + "&networkType="
						+ networkType + "&protocolVersion=" + protocolVersion
						+ "&token=" + token + "&trackId=" + trackId + "&userId="
						+ uid;
			}
			encrytedParams = mChargeEncryptHelper.encryptByKey(data);
			urlEncodedEncrytedParams = URLEncoder.encode(encrytedParams, "UTF-8");
			// The SHA-1 digest is taken over the encrypted text before URL encoding.
			digestStr = DigestUtils.sha1Hex(encrytedParams);
			// The URL is built last, so any failure above leaves the empty string as the result;
			// domainStub supplies the host.
			downloadUrl = "http://"
					+ domainStub
					+ "/payable/userpermission/v1/"
					+ String.valueOf(System.currentTimeMillis())
					+ "?encryptedParams="
					+ urlEncodedEncrytedParams
					+ "&digest="
					+ digestStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadUrl;
	}

	public static String inputStream2String(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int i = -1;
		// Reads one byte at a time until end of stream and does not close the stream; toString
		// decodes with the platform default charset.
		while ((i = is.read()) != -1) {
			baos.write(i);
		}
		return baos.toString();
	}

	public static String encryptByPublicKeyWithRSA(String data,
			String publicKeyString) throws Exception {
		// Parses the key string and encrypts the data with it through the RSA helper.
		RSAPublicKey publicKey = RSA.getPublicKey(publicKeyString);
		RSA rsa = new RSA(publicKey);
		String output = rsa.encryptByPublicKey(data);
		return output;
	}
}
