/*
 * Defines a Binder IPC contract for login, membership, orders, agreements, subscriptions,
 * personalization and playback settings, plus three implementations: Stub receives calls in the
 * service process, Proxy sends them from a client, and Default answers with no-ops. A client turns
 * an IBinder into this interface with Stub.asInterface, which returns the local object when the
 * service lives in the same process and a Proxy otherwise. Each Proxy method writes the interface
 * token and its arguments into a Parcel, sends a fixed transaction code, then reads an exception
 * header and any return value. Stub.onTransact reads the same fields in the same order and calls
 * the concrete implementation. The void methods take a ResultReceiver; the rest return a boolean,
 * String or string map in the reply itself. Proxy.sDefaultImpl, set once through
 * Stub.setDefaultImpl, is shared by every proxy and used when transact reports a code as
 * unhandled.
 */
package com.ximalaya.ting.android.car.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;

import com.ximalaya.ting.android.car.sdk.request.bean.PersonalRadioAnswerSheet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.IntStream;

/**
 * Every method declares RemoteException, so code holding a Proxy must handle transport failures as
 * well as exceptions the service reports back through the reply header.
 */
public interface IXmCarAdvanceAPI extends IInterface {

	//登录相关
	boolean isLogin() throws RemoteException;
	/**
	 * uid is written before token and both precede the optional callback; a null callback reaches
	 * the service as null, and the void return means only an exception comes back on the direct
	 * path.
	 */
	void loginByToken(String uid, String token, ResultReceiver callback) throws RemoteException;
	void logout(ResultReceiver callback) throws RemoteException;
	/**
	 * The map crosses the wire as a count followed by key/value string pairs, with a count of -1
	 * standing for null, so callers must be ready for a null result as well as an empty map.
	 */
	Map<String,String> getUidAndToken() throws RemoteException;
	/**
	 * Takes only the receiver; since the method is void, anything produced for the caller can come
	 * back only through that receiver.
	 */
	void generateQRCode(ResultReceiver callback) throws RemoteException;
	void getQRCodeLoginState(String checkUrl, ResultReceiver callback) throws RemoteException;
	void getUserProfile(ResultReceiver callback) throws RemoteException;
	void loginByMainToken(String uid, String token, ResultReceiver callback) throws RemoteException;
	void loginByThird(String thirdName, String authorizationCode, ResultReceiver callback) throws RemoteException;
	void bindThirdAccount(String thirdName, String authorizationCode, ResultReceiver callback) throws RemoteException;
	void unbindThirdAccount(String thirdName, String openID, ResultReceiver callback) throws RemoteException;

	//会员相关
	void getVipProducts(boolean querySold, ResultReceiver callback) throws RemoteException;
	/**
	 * Answers with a String in the reply rather than through a callback, so the calling thread
	 * blocks until the service returns it.
	 */
	String gotoMakePayment(String productId) throws RemoteException;

	//商品相关
	void preOrderAlbum(String bodyJson,ResultReceiver callback) throws RemoteException;
	/**
	 * The array is sent with writeStringArray; a null array arrives at the service as null rather
	 * than as an empty array.
	 */
	void preOrderTracks(String[] array,ResultReceiver callback) throws RemoteException;
	void preOrderVipItem(String bodyJson,ResultReceiver callback) throws RemoteException;
	void preOrderChildVipItem(String bodyJson,ResultReceiver callback) throws RemoteException;
	void getOrderDetail(String orderId,ResultReceiver callback) throws RemoteException;
	void getAlbumPresaleInfo(String albumId,ResultReceiver callback) throws RemoteException;
	/**
	 * currentPage travels as an int ahead of the productList string, the order onTransact reads
	 * them in.
	 */
	void getVipEquityInfos(int currentPage,String productList,ResultReceiver callback) throws RemoteException;
	void getValidCoupons(int productType,int couponType,ResultReceiver callback) throws RemoteException;
    /**
     * Proxy names this string orderParam; either way it is the only value written ahead of the
     * callback flag.
     */
    void xidianPay(String orderId, ResultReceiver callback) throws RemoteException;


	//播放历史相关
	void deletePlayRecord(List<MediaBrowserCompat.MediaItem> list,ResultReceiver callback) throws RemoteException;

	//我的订阅相关
	void setSubscribe(String subKey,boolean subscribe,ResultReceiver callback) throws RemoteException;
	void resetSubscribe(String bodyJson,ResultReceiver callback) throws RemoteException;

	//协议相关
	void getUserAgreement(ResultReceiver callback) throws RemoteException;
	void getPrivacyAgreement(ResultReceiver callback) throws RemoteException;
	/**
	 * Of the six agreement methods, the four that return a String or boolean answer in the reply
	 * itself, while getUserAgreement and getPrivacyAgreement take a receiver and return nothing
	 * directly.
	 */
	String getVipAgreement() throws RemoteException;
	String getVipSubscriptionAgreement() throws RemoteException;
	boolean getUserAgreementSigned() throws RemoteException;
	/**
	 * The boolean result crosses as an int, 1 for true and 0 for false.
	 */
	boolean signUserAgreement() throws RemoteException;

	//交易相关
	void getVipSignStatus(ResultReceiver resultReceiver) throws RemoteException;
	void unSignVip(int appId, int productId, String productParam, ResultReceiver callback) throws RemoteException;
	void getOrders(int type, int status, int orderType, int platformCode, ResultReceiver callback) throws RemoteException;
	/**
	 * autoPayRatio crosses as a double with writeDouble and readDouble, so its full 64-bit value
	 * reaches the service.
	 */
	String gotoSign(String productId,double autoPayRatio) throws RemoteException;
	void getTrackPuchasePlans(String trackId,ResultReceiver callback) throws RemoteException;
	void getKidVipSignStatus(ResultReceiver callback) throws RemoteException;

	//定制化广告相关
	void getUserSwitch(ResultReceiver callback) throws RemoteException;
	void getPersonalRadioQuestionnaire(ResultReceiver callback) throws RemoteException;
	void updateUserSwitch(boolean userCustomAdvertising,ResultReceiver callback) throws RemoteException;
	void resetUserSwitch(ResultReceiver callback) throws RemoteException;
	/**
	 * body may be null: a leading flag int of 0 means no sheet follows, and the service receives
	 * null.
	 */
	void addPersonalRadioAnswerSheet(PersonalRadioAnswerSheet body,ResultReceiver callback) throws RemoteException;
	/**
	 * questionnaireId is a long written with writeLong, so ids beyond the int range survive the
	 * call intact.
	 */
	void deletePersonalRadioAnswerSheet(long questionnaireId,ResultReceiver callback) throws RemoteException;
	void updatePersonalRadioAnswerSheet(PersonalRadioAnswerSheet body,ResultReceiver callback) throws RemoteException;
	void getPersonalRadioAnswerSheet(long questionnaireId,ResultReceiver callback) throws RemoteException;

	//通用集成接口
	void smartDeviceApi(String smartCmd, String params, boolean isAsync,
					   Map smartParams,ResultReceiver callback) throws RemoteException;

	/**
	 * The raw Map arguments of these calls go out with Parcel.writeMap, so every key and value
	 * must be a type Parcel.writeValue accepts or the write throws in the caller; the service
	 * receives a HashMap.
	 */
	void smartDevicePayApi(String smartCmd, String params, boolean isAsync,
						  Map smartParams,ResultReceiver callback) throws RemoteException;

	void ximaApi(String url, String params, boolean isAsync,
				  Map xmContainer,ResultReceiver callback) throws RemoteException;

	/**
	 * Unlike the three calls above, this one has no receiver; its success flag comes back directly
	 * in the reply as a 1/0 int.
	 */
	boolean setCommonParams(Map commonParams) throws RemoteException;

	//服务端实现提供的接口 (AdvanceApiImpl)
	void queryItems(String[] itemId, ResultReceiver receiver) throws RemoteException;
	void prefetch(ResultReceiver receiver) throws RemoteException;
	void authorize(String uid, String sig, ResultReceiver receiver) throws RemoteException;
	void queryOrder(int payType, String albumId, ResultReceiver receiver) throws RemoteException;
	void requestAuth(String refreshToken, String uid, ResultReceiver callback) throws RemoteException;
	void refreshSession(ResultReceiver callback) throws RemoteException;
	/**
	 * Declared as Map<String,String>, but the stub reads it back untyped with readHashMap, so the
	 * generic types are not checked on arrival.
	 */
	boolean validateParams(Map<String,String> params) throws RemoteException;
	void getUserInfo(ResultReceiver callback) throws RemoteException;
	boolean isVip() throws RemoteException;
	void getPlayList(ResultReceiver callback) throws RemoteException;
	void getAlbumDetail(String itemId, ResultReceiver callback) throws RemoteException;
	/**
	 * Uses the same hand-built encoding as getUidAndToken: -1 for a null map, otherwise a count
	 * and that many key/value strings.
	 */
	Map<String,String> getConfig() throws RemoteException;
	void setAutoRenew(String itemId, boolean subscribe, ResultReceiver callback) throws RemoteException;
	void setFavorite(String itemId, boolean like, ResultReceiver callback) throws RemoteException;
	/**
	 * offset and limit are written as two ints in that order; this transport layer applies no
	 * range check to either.
	 */
	void setRange(int offset, int limit, ResultReceiver callback) throws RemoteException;
	void setDebugMode(boolean debug, ResultReceiver callback) throws RemoteException;
	void setAutoPlay(boolean isAuto, ResultReceiver callback) throws RemoteException;
	void setNotification(boolean isOn, ResultReceiver callback) throws RemoteException;
	void queryProfile(ResultReceiver callback) throws RemoteException;
	void getToken(String qrID, ResultReceiver callback) throws RemoteException;


	/**
	 * Service-side base class: a concrete subclass supplies the interface methods, and the
	 * constructor registers it under DESCRIPTOR so an in-process asInterface lookup returns it
	 * directly and skips all marshalling.
	 */
	abstract class Stub extends Binder implements IXmCarAdvanceAPI {
		/**
		 * The token every Proxy writes first and every onTransact case verifies with
		 * enforceInterface; it is also the answer to INTERFACE_TRANSACTION, so a peer built with a
		 * different value cannot talk to this one.
		 */
		private static final String DESCRIPTOR = "com.ximalaya.ting.android.car.sdk.IXmCarAdvanceAPI";
		/**
		 * Each code is FIRST_CALL_TRANSACTION plus a fixed offset, not the method's position: with
		 * FIRST_CALL_TRANSACTION equal to 1, isLogin is 1 + 0 = 1 and loginByToken is 1 + 7 = 8.
		 * Client and service must agree on every value, so an existing offset must not change or
		 * be reused for another method.
		 */
		static final int TRANSACTION_isLogin = (IBinder.FIRST_CALL_TRANSACTION) + 0;
		/**
		 * These offsets are not in declaration order (logout is 6, loginByToken 7); the switch
		 * matches by value, so the order of this list has no effect.
		 */
		static final int TRANSACTION_loginByToken = (IBinder.FIRST_CALL_TRANSACTION) + 7;
		static final int TRANSACTION_logout = (IBinder.FIRST_CALL_TRANSACTION) + 6;
		static final int TRANSACTION_getUidAndToken = (IBinder.FIRST_CALL_TRANSACTION) + 8;
		static final int TRANSACTION_generateQRCode = (IBinder.FIRST_CALL_TRANSACTION) + 3;
		static final int TRANSACTION_getQRCodeLoginState = (IBinder.FIRST_CALL_TRANSACTION) + 4;
		static final int TRANSACTION_getUserProfile = (IBinder.FIRST_CALL_TRANSACTION) + 5;
		static final int TRANSACTION_loginByMainToken = (IBinder.FIRST_CALL_TRANSACTION) + 12;
		static final int TRANSACTION_loginByThird = (IBinder.FIRST_CALL_TRANSACTION) + 13;
		static final int TRANSACTION_bindThirdAccount = (IBinder.FIRST_CALL_TRANSACTION) + 14;
		static final int TRANSACTION_unbindThirdAccount = (IBinder.FIRST_CALL_TRANSACTION) + 15;

        /**
         * Written without the IBinder qualifier; Stub inherits the constant through Binder, so the
         * value is identical. Offsets 100 to 110 cover the membership and purchase calls.
         */
        static final int TRANSACTION_getVipProducts = (FIRST_CALL_TRANSACTION) + 104;
        static final int TRANSACTION_gotoMakePayment = (IBinder.FIRST_CALL_TRANSACTION) + 105;
        static final int TRANSACTION_xidianPay = (IBinder.FIRST_CALL_TRANSACTION) + 106;
		static final int TRANSACTION_preOrderAlbum = (IBinder.FIRST_CALL_TRANSACTION) + 100;
		static final int TRANSACTION_preOrderTracks = (IBinder.FIRST_CALL_TRANSACTION) + 101;
		static final int TRANSACTION_preOrderVipItem = (IBinder.FIRST_CALL_TRANSACTION) + 102;
		static final int TRANSACTION_preOrderChildVipItem = (IBinder.FIRST_CALL_TRANSACTION) + 103;
		static final int TRANSACTION_getOrderDetail = (IBinder.FIRST_CALL_TRANSACTION) + 107;
		static final int TRANSACTION_getAlbumPresaleInfo = (IBinder.FIRST_CALL_TRANSACTION) + 108;
		static final int TRANSACTION_getVipEquityInfos = (IBinder.FIRST_CALL_TRANSACTION) + 109;
		static final int TRANSACTION_getValidCoupons = (IBinder.FIRST_CALL_TRANSACTION) + 110;

		/**
		 * Offsets are grouped in blocks: 200 for agreements, 300 for play history, subscriptions
		 * and the switch and answer-sheet calls, 400 for signing and orders, 500 for the generic
		 * calls and 600 for the remaining ones.
		 */
		static final int TRANSACTION_deletePlayRecord = (IBinder.FIRST_CALL_TRANSACTION) + 300;

		static final int TRANSACTION_setSubscribe = (IBinder.FIRST_CALL_TRANSACTION) + 301;
		static final int TRANSACTION_resetSubscribe = (IBinder.FIRST_CALL_TRANSACTION) + 302;

		/**
		 * The agreement calls run from 200 to 205 in declaration order.
		 */
		static final int TRANSACTION_getUserAgreement = (IBinder.FIRST_CALL_TRANSACTION) + 200;
		static final int TRANSACTION_getPrivacyAgreement = (IBinder.FIRST_CALL_TRANSACTION) + 201;
		static final int TRANSACTION_getVipAgreement = (IBinder.FIRST_CALL_TRANSACTION) + 202;
		static final int TRANSACTION_getVipSubscriptionAgreement = (IBinder.FIRST_CALL_TRANSACTION) + 203;
		static final int TRANSACTION_getUserAgreementSigned = (IBinder.FIRST_CALL_TRANSACTION) + 204;
		static final int TRANSACTION_signUserAgreement = (IBinder.FIRST_CALL_TRANSACTION) + 205;

		/**
		 * Signing and order calls use 400 to 405; getTrackPuchasePlans keeps its spelling in the
		 * constant name, and the name is only a Java identifier that never crosses the wire.
		 */
		static final int TRANSACTION_getVipSignStatus = (IBinder.FIRST_CALL_TRANSACTION) + 400;
		static final int TRANSACTION_unSignVip = (IBinder.FIRST_CALL_TRANSACTION) + 401;
		static final int TRANSACTION_getOrders = (IBinder.FIRST_CALL_TRANSACTION) + 402;
		static final int TRANSACTION_gotoSign = (IBinder.FIRST_CALL_TRANSACTION) + 403;
		static final int TRANSACTION_getTrackPuchasePlans = (IBinder.FIRST_CALL_TRANSACTION) + 404;
		static final int TRANSACTION_getKidVipSignStatus = (IBinder.FIRST_CALL_TRANSACTION) + 405;

		/**
		 * The switch and answer-sheet calls occupy 310 to 317; their listing order differs from
		 * their numeric order, but all eight values are distinct.
		 */
		static final int TRANSACTION_getUserSwitch = (IBinder.FIRST_CALL_TRANSACTION) + 310;
		static final int TRANSACTION_resetUserSwitch = (IBinder.FIRST_CALL_TRANSACTION) + 312;
		static final int TRANSACTION_updateUserSwitch = (IBinder.FIRST_CALL_TRANSACTION) + 311;
		static final int TRANSACTION_getPersonalRadioQuestionnaire = (IBinder.FIRST_CALL_TRANSACTION) + 313;
		static final int TRANSACTION_addPersonalRadioAnswerSheet = (IBinder.FIRST_CALL_TRANSACTION) + 314;
		static final int TRANSACTION_updatePersonalRadioAnswerSheet = (IBinder.FIRST_CALL_TRANSACTION) + 316;
		static final int TRANSACTION_deletePersonalRadioAnswerSheet = (IBinder.FIRST_CALL_TRANSACTION) + 315;
		static final int TRANSACTION_getPersonalRadioAnswerSheet = (IBinder.FIRST_CALL_TRANSACTION) + 317;

		/**
		 * The generic calls use 500 to 503; three of them carry a raw Map argument and
		 * setCommonParams carries only a map.
		 */
		static final int TRANSACTION_smartDeviceApi = (IBinder.FIRST_CALL_TRANSACTION) + 500;
		static final int TRANSACTION_smartDevicePayApi = (IBinder.FIRST_CALL_TRANSACTION) + 501;
		static final int TRANSACTION_ximaApi = (IBinder.FIRST_CALL_TRANSACTION) + 502;
		static final int TRANSACTION_setCommonParams = (IBinder.FIRST_CALL_TRANSACTION) + 503;
		/**
		 * The 600 block runs 600 to 619 with one code per method, following declaration order.
		 */
		static final int TRANSACTION_queryItems = (IBinder.FIRST_CALL_TRANSACTION) + 600;
		static final int TRANSACTION_prefetch = (IBinder.FIRST_CALL_TRANSACTION) + 601;
		static final int TRANSACTION_authorize = (IBinder.FIRST_CALL_TRANSACTION) + 602;
		static final int TRANSACTION_queryOrder = (IBinder.FIRST_CALL_TRANSACTION) + 603;
		static final int TRANSACTION_requestAuth = (IBinder.FIRST_CALL_TRANSACTION) + 604;
		static final int TRANSACTION_refreshSession = (IBinder.FIRST_CALL_TRANSACTION) + 605;
		static final int TRANSACTION_validateParams = (IBinder.FIRST_CALL_TRANSACTION) + 606;
		static final int TRANSACTION_getUserInfo = (IBinder.FIRST_CALL_TRANSACTION) + 607;
		static final int TRANSACTION_isVip = (IBinder.FIRST_CALL_TRANSACTION) + 608;
		static final int TRANSACTION_getPlayList = (IBinder.FIRST_CALL_TRANSACTION) + 609;
		static final int TRANSACTION_getAlbumDetail = (IBinder.FIRST_CALL_TRANSACTION) + 610;
		static final int TRANSACTION_getConfig = (IBinder.FIRST_CALL_TRANSACTION) + 611;
		static final int TRANSACTION_setAutoRenew = (IBinder.FIRST_CALL_TRANSACTION) + 612;
		static final int TRANSACTION_setFavorite = (IBinder.FIRST_CALL_TRANSACTION) + 613;
		static final int TRANSACTION_setRange = (IBinder.FIRST_CALL_TRANSACTION) + 614;
		static final int TRANSACTION_setDebugMode = (IBinder.FIRST_CALL_TRANSACTION) + 615;
		static final int TRANSACTION_setAutoPlay = (IBinder.FIRST_CALL_TRANSACTION) + 616;
		static final int TRANSACTION_setNotification = (IBinder.FIRST_CALL_TRANSACTION) + 617;
		static final int TRANSACTION_queryProfile = (IBinder.FIRST_CALL_TRANSACTION) + 618;
		static final int TRANSACTION_getToken = (IBinder.FIRST_CALL_TRANSACTION) + 619;

		/**
		 * attachInterface stores this object together with DESCRIPTOR in the Binder, which is what
		 * queryLocalInterface later returns to callers in the same process.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder; otherwise the local Stub when queryLocalInterface finds
		 * one registered under DESCRIPTOR, or a new Proxy that marshals each call. In-process
		 * callers therefore call the implementation directly, with no Parcel copies, and its
		 * exceptions reach them unwrapped.
		 */
		public static IXmCarAdvanceAPI asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			// The instanceof test covers a local object registered under this descriptor but of
			// another type; that case also falls back to a Proxy.
			if (queryLocalInterface == null || !(queryLocalInterface instanceof IXmCarAdvanceAPI)) {
				return new Proxy(iBinder);
			}
			return (IXmCarAdvanceAPI) queryLocalInterface;
		}

		/**
		 * Returns the fallback every Proxy consults when transact reports an unhandled code; it
		 * stays null until setDefaultImpl succeeds.
		 */
		public static IXmCarAdvanceAPI getDefaultImpl() {
			return Proxy.sDefaultImpl;
		}

		/**
		 * Allows a single registration: once the slot is filled, any further call throws
		 * IllegalStateException, even one passing null. A null impl while the slot is empty
		 * returns false and leaves it empty, so a later call can still fill it.
		 */
		public static boolean setDefaultImpl(IXmCarAdvanceAPI impl) {
			if (Proxy.sDefaultImpl != null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			}
			if (impl != null) {
				Proxy.sDefaultImpl = impl;
				return true;
			}
			return false;
		}

		/**
		 * The Stub is itself the Binder, so it hands back this.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Handles one incoming call: code is the transaction code, parcel the request, parcel2 the
		 * reply and flags the call flags. Each case checks the token, reads the arguments in the
		 * proxy's write order, calls the implementation, then writes the no-exception header
		 * followed by any return value. Returning true marks the code as handled. If the
		 * implementation throws, writeNoException and the result are never written.
		 */
		public boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
			// INTERFACE_TRANSACTION only asks for the descriptor and skips the switch; every other
			// code is dispatched below.
			if (code != IBinder.INTERFACE_TRANSACTION) {
				switch (code) {
					case TRANSACTION_isLogin: {
						// enforceInterface reads the token written by writeInterfaceToken and
						// throws SecurityException if it differs from DESCRIPTOR, so a call meant
						// for another interface is rejected before any argument is read.
						parcel.enforceInterface(DESCRIPTOR);
						boolean isLogin = isLogin();
						// The header must come before the value because the Proxy calls
						// readException first and reads the result only afterwards.
						parcel2.writeNoException();
						// The boolean goes back as 1 or 0; Proxy.isLogin treats any nonzero int as
						// true.
						parcel2.writeInt(isLogin ? 1 : 0);
						return true;
					}
					case TRANSACTION_loginByToken: {
						parcel.enforceInterface(DESCRIPTOR);
						// Arguments are read inline; Java evaluates call arguments left to right,
						// so uid, token and the callback flag are consumed in exactly the order
						// Proxy.loginByToken wrote them. A flag of 0 yields a null callback
						// without reading further.
						loginByToken(parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_logout: {
						parcel.enforceInterface(DESCRIPTOR);
						// Only the flag and the optional receiver follow the token, and the reply
						// holds just the no-exception header.
						logout(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getUidAndToken: {
						parcel.enforceInterface(DESCRIPTOR);
						// Parcel has no direct slot for a typed String map here, so the result is
						// flattened by hand below.
						Map<String, String> uidAndToken = getUidAndToken();
						parcel2.writeNoException();
						if (uidAndToken == null) {
							// -1 marks a null map so the Proxy can return null instead of an empty
							// map.
							parcel2.writeInt(-1);
						} else {
							// Example: a map {uid=42, token=abc} is written as 2, then uid, 42,
							// token, abc in the map's iteration order; the Proxy reads two pairs
							// back into a HashMap.
							parcel2.writeInt(uidAndToken.size());
							// The cast selects Map.forEach with a BiConsumer; each pair is written
							// inside the lambda, so the count written above must match the number
							// of pairs produced here.
							uidAndToken.forEach((BiConsumer<String, String>) (key, value) -> {
								parcel2.writeString(key);
								parcel2.writeString(value);
							});
						}
						return true;
					}
					case TRANSACTION_generateQRCode: {
						parcel.enforceInterface(DESCRIPTOR);
						generateQRCode(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getQRCodeLoginState: {
						parcel.enforceInterface(DESCRIPTOR);
						// checkUrl is read before the callback flag, mirroring the Proxy's write
						// order.
						getQRCodeLoginState(parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getUserProfile: {
						parcel.enforceInterface(DESCRIPTOR);
						getUserProfile(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_loginByMainToken: {
						parcel.enforceInterface(DESCRIPTOR);
						// The main-token, third-party login, bind and unbind cases share one
						// layout, two strings then the callback flag; they differ only in code and
						// target method.
						loginByMainToken(parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_loginByThird: {
						parcel.enforceInterface(DESCRIPTOR);
						loginByThird(parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_bindThirdAccount: {
						parcel.enforceInterface(DESCRIPTOR);
						bindThirdAccount(parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_unbindThirdAccount: {
						parcel.enforceInterface(DESCRIPTOR);
						// For unbind the second string is openID rather than an authorization
						// code, but it is read the same way.
						unbindThirdAccount(parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getVipProducts: {
						parcel.enforceInterface(DESCRIPTOR);
						// Two ints in a row: the first is querySold, nonzero meaning true, the
						// second is the callback presence flag. Swapping the reads would
						// misinterpret both.
						getVipProducts((parcel.readInt() != 0), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_gotoMakePayment: {
						parcel.enforceInterface(DESCRIPTOR);
						// The String result is written after the header; a null String is carried
						// as null and comes back as null.
						String gotoMakePayment = gotoMakePayment(parcel.readString());
						parcel2.writeNoException();
						// The reply for this code is the header followed by exactly one String,
						// which is all Proxy.gotoMakePayment reads.
						parcel2.writeString(gotoMakePayment);
						return true;
					}
					case TRANSACTION_xidianPay: {
						parcel.enforceInterface(DESCRIPTOR);
						xidianPay(parcel.readString(),
								parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_preOrderAlbum: {
						parcel.enforceInterface(DESCRIPTOR);
						preOrderAlbum(parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_preOrderTracks: {
						parcel.enforceInterface(DESCRIPTOR);
						// createStringArray reads a length and then that many strings; the -1
						// length written for a null array gives null.
						preOrderTracks(parcel.createStringArray(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_preOrderVipItem: {
						parcel.enforceInterface(DESCRIPTOR);
						preOrderVipItem(parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_preOrderChildVipItem: {
						parcel.enforceInterface(DESCRIPTOR);
						preOrderChildVipItem(parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getOrderDetail: {
						parcel.enforceInterface(DESCRIPTOR);
						getOrderDetail(parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getAlbumPresaleInfo: {
						parcel.enforceInterface(DESCRIPTOR);
						getAlbumPresaleInfo(parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getVipEquityInfos: {
						parcel.enforceInterface(DESCRIPTOR);
						// currentPage is read as an int before the productList string, matching
						// Proxy.getVipEquityInfos.
						getVipEquityInfos(parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getValidCoupons: {
						parcel.enforceInterface(DESCRIPTOR);
						// productType and couponType are two ints read before the callback flag,
						// making three ints in a row whose order must match Proxy.getValidCoupons
						// exactly.
						getValidCoupons(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_deletePlayRecord: {
						parcel.enforceInterface(DESCRIPTOR);
						// createTypedArrayList rebuilds each MediaItem through its CREATOR; the -1
						// count written for a null list gives null.
						deletePlayRecord(parcel.createTypedArrayList(MediaBrowserCompat.MediaItem.CREATOR),
								parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_setSubscribe: {
						parcel.enforceInterface(DESCRIPTOR);
						// subKey first, then the subscribe flag as an int, then the callback flag.
						setSubscribe(parcel.readString(), parcel.readInt() != 0,parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_resetSubscribe: {
						parcel.enforceInterface(DESCRIPTOR);
						resetSubscribe(parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getUserAgreement: {
						parcel.enforceInterface(DESCRIPTOR);
						getUserAgreement(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getPrivacyAgreement: {
						parcel.enforceInterface(DESCRIPTOR);
						getPrivacyAgreement(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getVipAgreement: {
						parcel.enforceInterface(DESCRIPTOR);
						// The local holds the result of getVipAgreement and is written as a String
						// after the header.
						String gotoMakePayment = getVipAgreement();
						parcel2.writeNoException();
						parcel2.writeString(gotoMakePayment);
						return true;
					}
					case TRANSACTION_getVipSubscriptionAgreement: {
						parcel.enforceInterface(DESCRIPTOR);
						String gotoMakePayment = getVipSubscriptionAgreement();
						parcel2.writeNoException();
						parcel2.writeString(gotoMakePayment);
						return true;
					}
					case TRANSACTION_getUserAgreementSigned: {
						parcel.enforceInterface(DESCRIPTOR);
						boolean res = getUserAgreementSigned();
						parcel2.writeNoException();
						// Same 1/0 boolean encoding as isLogin.
						parcel2.writeInt(res ? 1 : 0);
						return true;
					}
					case TRANSACTION_signUserAgreement: {
						parcel.enforceInterface(DESCRIPTOR);
						boolean res = signUserAgreement();
						parcel2.writeNoException();
						parcel2.writeInt(res ? 1 : 0);
						return true;
					}
					case TRANSACTION_getVipSignStatus: {
						parcel.enforceInterface(DESCRIPTOR);
						getVipSignStatus(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_unSignVip: {
						parcel.enforceInterface(DESCRIPTOR);
						// appId and productId are read as ints before productParam, giving the
						// int, int, String, flag layout that Proxy.unSignVip writes.
						unSignVip(parcel.readInt(),parcel.readInt(),parcel.readString(),
								parcel.readInt() != 0 ?ResultReceiver.CREATOR.createFromParcel(parcel):null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getOrders: {
						parcel.enforceInterface(DESCRIPTOR);
						// Four ints in fixed order, type, status, orderType and platformCode, then
						// the callback flag; ints carry no names, so a caller that swapped two
						// would still be accepted with the values exchanged.
						getOrders(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
								parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_gotoSign: {
						parcel.enforceInterface(DESCRIPTOR);
						// readDouble follows readString, matching Proxy.gotoSign; the String
						// result is written after the header.
						String gotoSign = gotoSign(parcel.readString(),parcel.readDouble());
						parcel2.writeNoException();
						parcel2.writeString(gotoSign);
						return true;
					}
					case TRANSACTION_getTrackPuchasePlans: {
						parcel.enforceInterface(DESCRIPTOR);
						getTrackPuchasePlans(parcel.readString(),
								parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getKidVipSignStatus: {
						parcel.enforceInterface(DESCRIPTOR);
						getKidVipSignStatus(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getUserSwitch: {
						parcel.enforceInterface(DESCRIPTOR);
						getUserSwitch(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel): null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_resetUserSwitch: {
						parcel.enforceInterface(DESCRIPTOR);
						resetUserSwitch(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel): null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getPersonalRadioQuestionnaire: {
						parcel.enforceInterface(DESCRIPTOR);
						getPersonalRadioQuestionnaire(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel): null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_addPersonalRadioAnswerSheet: {
						parcel.enforceInterface(DESCRIPTOR);
						// The answer sheet uses the same presence-flag pattern as the receiver:
						// flag 1 followed by the sheet's fields read through
						// PersonalRadioAnswerSheet.CREATOR, or flag 0 for null. Two flags are
						// read, one for each nullable argument.
						addPersonalRadioAnswerSheet(parcel.readInt() != 0 ? PersonalRadioAnswerSheet.CREATOR.createFromParcel(parcel): null,
								parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel): null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_deletePersonalRadioAnswerSheet: {
						parcel.enforceInterface(DESCRIPTOR);
						// readLong consumes all eight bytes of questionnaireId; reading it with
						// readInt would misalign every later field.
						deletePersonalRadioAnswerSheet(parcel.readLong(),
								parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel): null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_updatePersonalRadioAnswerSheet: {
						parcel.enforceInterface(DESCRIPTOR);
						updatePersonalRadioAnswerSheet(parcel.readInt() != 0 ? PersonalRadioAnswerSheet.CREATOR.createFromParcel(parcel): null,
								parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel): null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getPersonalRadioAnswerSheet: {
						parcel.enforceInterface(DESCRIPTOR);
						getPersonalRadioAnswerSheet(parcel.readLong(),
								parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel): null);
						parcel2.writeNoException();
						return true;
					}
					// This case sits after the 317 case in the switch although its code is 311;
					// the position of a case has no effect.
					case TRANSACTION_updateUserSwitch: {
						parcel.enforceInterface(DESCRIPTOR);
						updateUserSwitch(parcel.readInt() != 0,
								parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel): null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_smartDeviceApi: {
						parcel.enforceInterface(DESCRIPTOR);
						// readHashMap rebuilds the map written by writeMap, using this class's
						// loader to resolve any Parcelable or Serializable values. The boolean
						// before it is isAsync and sits between the params string and the map.
						smartDeviceApi(parcel.readString(), parcel.readString(), parcel.readInt() != 0,
								parcel.readHashMap(this.getClass().getClassLoader()),
								parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel): null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_smartDevicePayApi: {
						parcel.enforceInterface(DESCRIPTOR);
						smartDevicePayApi(parcel.readString(), parcel.readString(), parcel.readInt() != 0,
								parcel.readHashMap(this.getClass().getClassLoader()),
								parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel): null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_ximaApi: {
						parcel.enforceInterface(DESCRIPTOR);
						ximaApi(parcel.readString(), parcel.readString(), parcel.readInt() != 0,
								parcel.readHashMap(this.getClass().getClassLoader()),
								parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel): null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_setCommonParams: {
						parcel.enforceInterface(DESCRIPTOR);
						// The implementation receives the map as a raw HashMap, and its boolean
						// answer is written back as 1 or 0.
						boolean res = setCommonParams(parcel.readHashMap(getClass().getClassLoader()));
						parcel2.writeNoException();
						parcel2.writeInt(res?1:0);
						return true;
					}
					case TRANSACTION_queryItems: {
						parcel.enforceInterface(DESCRIPTOR);
						// itemId arrives as a string array, null if the Proxy sent null.
						queryItems(parcel.createStringArray(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_prefetch: {
						parcel.enforceInterface(DESCRIPTOR);
						prefetch(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_authorize: {
						parcel.enforceInterface(DESCRIPTOR);
						authorize(parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_queryOrder: {
						parcel.enforceInterface(DESCRIPTOR);
						// The payType int precedes the albumId string in this case.
						queryOrder(parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_requestAuth: {
						parcel.enforceInterface(DESCRIPTOR);
						requestAuth(parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_refreshSession: {
						parcel.enforceInterface(DESCRIPTOR);
						refreshSession(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_validateParams: {
						parcel.enforceInterface(DESCRIPTOR);
						// The map is read untyped, so validateParams receives a HashMap whose
						// entries were not checked to be strings.
						boolean res = validateParams(parcel.readHashMap(getClass().getClassLoader()));
						parcel2.writeNoException();
						parcel2.writeInt(res ? 1 : 0);
						return true;
					}
					case TRANSACTION_getUserInfo: {
						parcel.enforceInterface(DESCRIPTOR);
						getUserInfo(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_isVip: {
						parcel.enforceInterface(DESCRIPTOR);
						boolean res = isVip();
						parcel2.writeNoException();
						parcel2.writeInt(res ? 1 : 0);
						return true;
					}
					case TRANSACTION_getPlayList: {
						parcel.enforceInterface(DESCRIPTOR);
						getPlayList(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getAlbumDetail: {
						parcel.enforceInterface(DESCRIPTOR);
						getAlbumDetail(parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getConfig: {
						parcel.enforceInterface(DESCRIPTOR);
						Map<String, String> res = getConfig();
						parcel2.writeNoException();
						// Same hand-built map encoding as getUidAndToken: -1 for null, otherwise a
						// count followed by key/value strings.
						if (res == null) {
							parcel2.writeInt(-1);
						} else {
							parcel2.writeInt(res.size());
							res.forEach((BiConsumer<String, String>) (key, value) -> {
								parcel2.writeString(key);
								parcel2.writeString(value);
							});
						}
						return true;
					}
					case TRANSACTION_setAutoRenew: {
						parcel.enforceInterface(DESCRIPTOR);
						// Layout is the itemId string, the subscribe flag int, then the callback
						// flag int.
						setAutoRenew(parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_setFavorite: {
						parcel.enforceInterface(DESCRIPTOR);
						setFavorite(parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_setRange: {
						parcel.enforceInterface(DESCRIPTOR);
						// offset and limit are read in that order and passed on unchecked, so
						// negative values reach the implementation as they are.
						setRange(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_setDebugMode: {
						parcel.enforceInterface(DESCRIPTOR);
						setDebugMode(parcel.readInt() != 0, parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_setAutoPlay: {
						parcel.enforceInterface(DESCRIPTOR);
						setAutoPlay(parcel.readInt() != 0, parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_setNotification: {
						parcel.enforceInterface(DESCRIPTOR);
						setNotification(parcel.readInt() != 0, parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_queryProfile: {
						parcel.enforceInterface(DESCRIPTOR);
						queryProfile(parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
					case TRANSACTION_getToken: {
						parcel.enforceInterface(DESCRIPTOR);
						getToken(parcel.readString(), parcel.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(parcel) : null);
						parcel2.writeNoException();
						return true;
					}
				}
				// Codes not matched above go to Binder.onTransact, which handles the system codes
				// it knows and returns false for the rest, so the caller's transact learns that
				// nothing handled the call.
				return super.onTransact(code, parcel, parcel2, flags);
			}
			// The reply to INTERFACE_TRANSACTION is the descriptor alone, with no exception
			// header.
			parcel2.writeString(DESCRIPTOR);
			return true;
		}

		/**
		 * Client-side implementation wrapping a remote IBinder. Every method follows one sequence:
		 * obtain two pooled parcels, write the token and arguments, call transact with flags 0 so
		 * the caller blocks until the service replies, read the exception header and any result,
		 * and recycle both parcels in finally.
		 */
		public static class Proxy implements IXmCarAdvanceAPI {
			/**
			 * Public and static, so a single fallback is shared by every Proxy in the process;
			 * Stub.setDefaultImpl and Stub.getDefaultImpl are the accessors the methods below use.
			 */
			public static IXmCarAdvanceAPI sDefaultImpl;
			/**
			 * The remote binder all calls go through; assigned once in the constructor and never
			 * replaced.
			 */
			private IBinder mRemote;

			/**
			 * No check is made here; Stub.asInterface is the path that returns null for a null
			 * binder instead of building a Proxy around it.
			 */
			public Proxy(IBinder iBinder) {
				this.mRemote = iBinder;
			}

			@Override
			public IBinder asBinder() {
				// Returns the wrapped remote binder rather than this, so passing the interface on
				// to another process sends the original binder reference.
				return this.mRemote;
			}

			/**
			 * Exposes the token this Proxy writes, so it can be compared with what a service
			 * expects.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}


			/**
			 * One blocking round trip that returns the service's boolean.
			 */
			public boolean isLogin() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				// Both parcels are obtained before the try so the finally block can always recycle
				// them.
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					boolean result = false;
					// transact returns false when the service did not handle the code; the call is
					// then repeated on the registered default implementation, if one exists. With
					// no default set, execution goes on to read whatever the reply contains.
					if (!this.mRemote.transact(Stub.TRANSACTION_isLogin, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							return Stub.getDefaultImpl().isLogin();
						}
					}
					// readException rethrows any exception the service reported before the result
					// is read, which is why the service writes its header first.
					parcel2.readException();
					if (parcel2.readInt() != 0) {
						result = true;
					}
					return result;
				} finally {
					// The finally block runs on every path, including the early return through the
					// default implementation and a thrown RemoteException, so both parcels always
					// go back to the pool and must not be touched afterwards.
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * Writes uid, then token, then the receiver, the exact order the stub reads.
			 */
			public void loginByToken(String uid, String token, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(uid);
					parcel.writeString(token);
					// A 1/0 presence flag precedes the receiver so the stub knows whether to
					// unparcel one; writeToParcel sends the receiver's binder, so results the
					// service sends to it are delivered back in this process.
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// The fallback gets the original argument objects, not the parcel, so it runs
					// in-process with the caller's own values.
					if (!this.mRemote.transact(Stub.TRANSACTION_loginByToken, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().loginByToken(uid, token, callback);
							return;
						}
					}
					// No value is read after the header; the reply for this code carries nothing
					// else.
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void logout(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_logout, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().logout(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * Decodes the hand-built map encoding the stub writes for this code.
			 */
			public Map<String,String> getUidAndToken() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (!this.mRemote.transact(Stub.TRANSACTION_getUidAndToken, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							return Stub.getDefaultImpl().getUidAndToken();
						}
					}
					parcel2.readException();
					// size is -1 for a null map or otherwise the entry count; the
					// default-implementation path above has already returned, so this only decodes
					// a real reply.
					int size = parcel2.readInt();
					// For size < 0 res is null, and IntStream.range(0, size) is then empty, so the
					// loop never touches res and null is returned. Example: a reply of 2, a, 1, b,
					// 2 yields {a=1, b=2}.
					Map<String,String> res = size < 0 ? null : new HashMap<>();
					IntStream.range(0,size).forEach(i -> {
						// The key is read in its own statement before put reads the value,
						// preserving the key-then-value order the stub wrote.
						String key = parcel2.readString();
						res.put(key,parcel2.readString());
					});
					// Returns null only for a -1 prefix; a zero count yields an empty HashMap.
					return res;
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void generateQRCode(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_generateQRCode, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().generateQRCode(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * Same flow as the other single-string calls: token, checkUrl, flag, optional
			 * receiver.
			 */
			public void getQRCodeLoginState(String checkUrl, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// checkUrl is written before the callback flag, the order Stub.onTransact
					// reads them in.
					parcel.writeString(checkUrl);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getQRCodeLoginState, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getQRCodeLoginState(checkUrl, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void getUserProfile(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getUserProfile, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getUserProfile(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * Same two-string layout as loginByToken, sent under its own transaction code so the
			 * service can tell the two apart.
			 */
			public void loginByMainToken(String uid, String token, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(uid);
					parcel.writeString(token);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_loginByMainToken, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().loginByMainToken(uid, token, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void loginByThird(String thirdName, String authorizationCode, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(thirdName);
					parcel.writeString(authorizationCode);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_loginByThird, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().loginByThird(thirdName, authorizationCode, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void bindThirdAccount(String thirdName, String authorizationCode, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(thirdName);
					parcel.writeString(authorizationCode);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_bindThirdAccount, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().bindThirdAccount(thirdName, authorizationCode, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * The two-string wire layout matches the bind and third-party login calls even though
			 * the second string here is openID.
			 */
			public void unbindThirdAccount(String thirdName, String openID, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(thirdName);
					parcel.writeString(openID);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_unbindThirdAccount, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().unbindThirdAccount(thirdName, openID, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * The only argument besides the receiver is a boolean sent as an int.
			 */
			public void getVipProducts(boolean querySold, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// querySold is encoded as 1 or 0 before the callback presence flag.
					parcel.writeInt(querySold ? 1 : 0);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getVipProducts, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getVipProducts(querySold, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * Returns the service's String directly; no receiver is involved.
			 */
			public String gotoMakePayment(String productId) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(productId);
					// Only the token and productId are written; there is no callback flag in this
					// layout.
					if (!this.mRemote.transact(Stub.TRANSACTION_gotoMakePayment, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							return Stub.getDefaultImpl().gotoMakePayment(productId);
						}
					}
					parcel2.readException();
					// Read after readException; a null String written by the service comes back as
					// null.
					return parcel2.readString();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

            /**
             * Uses the same layout as the other single-string calls; only the transaction code
             * differs.
             */
            @Override
            public void xidianPay(String orderParam, ResultReceiver callback) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // orderParam is the single string the stub hands to xidianPay as its first
                    // argument.
                    parcel.writeString(orderParam);
                    if (callback != null) {
                        parcel.writeInt(1);
                        callback.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_xidianPay, parcel, parcel2, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().xidianPay(orderParam, callback);
                            return;
                        }
                    }
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }


			public void preOrderAlbum(String bodyJson,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(bodyJson);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_preOrderAlbum, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().preOrderAlbum(bodyJson,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * The array is forwarded as is; a null array is encoded, not rejected.
			 */
			public void preOrderTracks(String[] array,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// writeStringArray writes a length, or -1 for null, then each string; the stub
					// reads it back with createStringArray.
					parcel.writeStringArray(array);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_preOrderTracks, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().preOrderTracks(array,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void preOrderVipItem(String bodyJson,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(bodyJson);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_preOrderVipItem, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().preOrderVipItem(bodyJson,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void preOrderChildVipItem(String bodyJson,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(bodyJson);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_preOrderChildVipItem, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().preOrderChildVipItem(bodyJson,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void getOrderDetail(String orderId,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(orderId);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getOrderDetail, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getOrderDetail(orderId,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void getAlbumPresaleInfo(String albumId,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(albumId);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getAlbumPresaleInfo, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getAlbumPresaleInfo(albumId,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * Int page number, then the product string, then the callback flag and receiver.
			 */
			public void getVipEquityInfos(int currentPage,String productList,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// The int page number is written before the productList string.
					parcel.writeInt(currentPage);
					parcel.writeString(productList);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getVipEquityInfos, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getVipEquityInfos(currentPage,productList,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * Both filters are plain ints with no range checking on this side.
			 */
			public void getValidCoupons(int productType,int couponType,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeInt(productType);
					// productType is written before couponType; the stub reads them by position,
					// not by name.
					parcel.writeInt(couponType);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getValidCoupons, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getValidCoupons(productType,couponType,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * Sends a list of MediaItem parcelables plus the receiver.
			 */
			public void deletePlayRecord(List<MediaBrowserCompat.MediaItem> list,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// writeTypedList writes the count, or -1 for null, then for each MediaItem a
					// presence marker and its fields; the stub rebuilds the list with
					// MediaItem.CREATOR.
					parcel.writeTypedList(list);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_deletePlayRecord, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().deletePlayRecord(list,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * subscribe is declared final here, which does not change what is sent.
			 */
			public void setSubscribe(String subKey,final boolean subscribe,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(subKey);
					// The boolean goes as 1 or 0 right after subKey and before the callback flag.
					parcel.writeInt(subscribe?1:0);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_setSubscribe, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().setSubscribe(subKey,subscribe,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void resetSubscribe(String bodyJson,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(bodyJson);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_resetSubscribe, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().resetSubscribe(bodyJson,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void getUserAgreement(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getUserAgreement, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getUserAgreement(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void getPrivacyAgreement(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getPrivacyAgreement, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getPrivacyAgreement(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * Sends only the token; the reply holds the header and one String.
			 */
			public String getVipAgreement() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// There are no arguments, so the code alone tells the service which agreement
					// is wanted.
					if (!this.mRemote.transact(Stub.TRANSACTION_getVipAgreement, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							return Stub.getDefaultImpl().getVipAgreement();
						}
					}
					parcel2.readException();
					// The String is read only after readException, so a service-side exception
					// surfaces instead of a value.
					return parcel2.readString();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public String getVipSubscriptionAgreement() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (!this.mRemote.transact(Stub.TRANSACTION_getVipSubscriptionAgreement, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							return Stub.getDefaultImpl().getVipSubscriptionAgreement();
						}
					}
					parcel2.readException();
					return parcel2.readString();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * Same decoding as isLogin, under a different code.
			 */
			public boolean getUserAgreementSigned() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// result starts false and becomes true only when the reply int is nonzero.
					boolean result = false;
					if (!this.mRemote.transact(Stub.TRANSACTION_getUserAgreementSigned, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							return Stub.getDefaultImpl().getUserAgreementSigned();
						}
					}
					parcel2.readException();
					if (parcel2.readInt() != 0) {
						result = true;
					}
					return result;
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public boolean signUserAgreement() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					boolean result = false;
					if (!this.mRemote.transact(Stub.TRANSACTION_signUserAgreement, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							return Stub.getDefaultImpl().signUserAgreement();
						}
					}
					parcel2.readException();
					if (parcel2.readInt() != 0) {
						result = true;
					}
					return result;
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * The parameter is named resultReceiver here, but the encoding is the usual
			 * flag-then-receiver layout.
			 */
			public void getVipSignStatus(ResultReceiver resultReceiver) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// A null receiver is sent as flag 0, and the stub passes null to
					// getVipSignStatus.
					if (resultReceiver != null) {
						parcel.writeInt(1);
						resultReceiver.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getVipSignStatus, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getVipSignStatus(resultReceiver);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * Three data arguments precede the receiver, two ints and a string.
			 */
			public void unSignVip(int appId, int productId, String productParam, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Layout: appId int, productId int, productParam String, flag, receiver;
					// Stub.onTransact reads exactly this sequence.
					parcel.writeInt(appId);
					parcel.writeInt(productId);
					parcel.writeString(productParam);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_unSignVip, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().unSignVip(appId, productId, productParam, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * Four int filters and a receiver make up the request.
			 */
			public void getOrders(int type, int status, int orderType, int platformCode, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// The four ints go in fixed order; reordering them here without changing the
					// stub would silently swap their meanings on the service side.
					parcel.writeInt(type);
					parcel.writeInt(status);
					parcel.writeInt(orderType);
					parcel.writeInt(platformCode);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getOrders, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getOrders(type, status, orderType,platformCode,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * Returns a String directly and takes no receiver.
			 */
			public String gotoSign(String productId, double autoPayRatio) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(productId);
					// writeDouble keeps autoPayRatio as a 64-bit double, so a value such as 0.5
					// arrives as exactly 0.5.
					parcel.writeDouble(autoPayRatio);
					if (!this.mRemote.transact(Stub.TRANSACTION_gotoSign, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							return Stub.getDefaultImpl().gotoSign(productId,autoPayRatio);
						}
					}
					parcel2.readException();
					return parcel2.readString();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void getTrackPuchasePlans(String trackId, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(trackId);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getTrackPuchasePlans, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getTrackPuchasePlans(trackId,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void getKidVipSignStatus(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getKidVipSignStatus, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getKidVipSignStatus(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * Receiver-only request under code 310.
			 */
			public void getUserSwitch(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getUserSwitch, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getUserSwitch(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void getPersonalRadioQuestionnaire(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getPersonalRadioQuestionnaire, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getPersonalRadioQuestionnaire(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * The only data argument is one boolean.
			 */
			public void updateUserSwitch(boolean userCustomAdvertising,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// The setting is encoded as 1 or 0 ahead of the callback flag.
					parcel.writeInt(userCustomAdvertising?1:0);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_updateUserSwitch, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().updateUserSwitch(userCustomAdvertising,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void resetUserSwitch(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_resetUserSwitch, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().resetUserSwitch(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * Two nullable parcelable arguments, each preceded by its own presence flag.
			 */
			public void addPersonalRadioAnswerSheet(PersonalRadioAnswerSheet body,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// body uses its own flag: 0 makes the stub pass null, while 1 means the
					// sheet's writeToParcel output follows and must match what
					// PersonalRadioAnswerSheet.CREATOR reads.
					if(body != null){
						parcel.writeInt(1);
						body.writeToParcel(parcel,0);
					}else{
						parcel.writeInt(0);
					}
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_addPersonalRadioAnswerSheet, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().addPersonalRadioAnswerSheet(body,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * The id is a long, unlike the int arguments elsewhere in this interface.
			 */
			public void deletePersonalRadioAnswerSheet(long questionnaireId,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// writeLong keeps the full 64-bit id, for example 5000000000, which would not
					// fit in an int.
					parcel.writeLong(questionnaireId);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_deletePersonalRadioAnswerSheet, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().deletePersonalRadioAnswerSheet(questionnaireId,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			/**
			 * Same layout as addPersonalRadioAnswerSheet, but sent under code 316.
			 */
			public void updatePersonalRadioAnswerSheet(PersonalRadioAnswerSheet body,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// The body flag comes before the receiver flag, so the stub reads two flags in
					// this order.
					if(body != null){
						parcel.writeInt(1);
						body.writeToParcel(parcel,0);
					}else{
						parcel.writeInt(0);
					}
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_updatePersonalRadioAnswerSheet, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().updatePersonalRadioAnswerSheet(body,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}


			public void getPersonalRadioAnswerSheet(long questionnaireId,ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeLong(questionnaireId);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getPersonalRadioAnswerSheet, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getPersonalRadioAnswerSheet(questionnaireId,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * Two strings, a boolean, a raw map and the receiver, written in that order.
			 */
			public void smartDeviceApi(String smartCmd, String params, boolean isAsync, Map smartParams, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(smartCmd);
					parcel.writeString(params);
					// isAsync goes as an int between the params string and the map, matching the
					// stub's read order.
					parcel.writeInt(isAsync?1:0);
					// writeMap writes the entry count, or -1 for null, then each key and value
					// with writeValue; an unsupported value type makes this write throw before
					// transact is ever called.
					parcel.writeMap(smartParams);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_smartDeviceApi, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().smartDeviceApi(smartCmd, params,isAsync,smartParams,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * Identical layout to smartDeviceApi; only the transaction code, 501 instead of 500,
			 * differs.
			 */
			public void smartDevicePayApi(String smartCmd, String params, boolean isAsync, Map smartParams, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(smartCmd);
					parcel.writeString(params);
					parcel.writeInt(isAsync?1:0);
					parcel.writeMap(smartParams);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_smartDevicePayApi, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().smartDevicePayApi(smartCmd, params,isAsync,smartParams,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * Same five-argument layout as the smart-device calls, with url in the first string
			 * slot.
			 */
			public void ximaApi(String url, String params, boolean isAsync, Map xmContainer, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(url);
					parcel.writeString(params);
					parcel.writeInt(isAsync?1:0);
					// The xmContainer map is written with writeMap, so the stub reads it back as a
					// HashMap.
					parcel.writeMap(xmContainer);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_ximaApi, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().ximaApi(url, params,isAsync,xmContainer,callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * A map in and a boolean out, with no receiver.
			 */
			public boolean setCommonParams(Map commonParams) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// The map is the only argument, and the reply holds the header plus one int.
					parcel.writeMap(commonParams);
					boolean result = false;
					if (!this.mRemote.transact(Stub.TRANSACTION_setCommonParams, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							return Stub.getDefaultImpl().setCommonParams(commonParams);
						}
					}
					parcel2.readException();
					// Any nonzero reply int means true.
					if (parcel2.readInt() != 0) {
						result = true;
					}
					return result;
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * A string array and a receiver, encoded like preOrderTracks under code 600.
			 */
			public void queryItems(String[] itemId, ResultReceiver receiver) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// A null itemId array is encoded with length -1 and arrives as null.
					parcel.writeStringArray(itemId);
					if (receiver != null) {
						parcel.writeInt(1);
						receiver.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_queryItems, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().queryItems(itemId, receiver);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void prefetch(ResultReceiver receiver) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (receiver != null) {
						parcel.writeInt(1);
						receiver.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_prefetch, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().prefetch(receiver);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * uid then sig, both strings, before the receiver flag.
			 */
			public void authorize(String uid, String sig, ResultReceiver receiver) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(uid);
					parcel.writeString(sig);
					if (receiver != null) {
						parcel.writeInt(1);
						receiver.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_authorize, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().authorize(uid, sig, receiver);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * An int followed by a string and the receiver.
			 */
			public void queryOrder(int payType, String albumId, ResultReceiver receiver) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// payType is written as an int before albumId, the order the stub reads them
					// in.
					parcel.writeInt(payType);
					parcel.writeString(albumId);
					if (receiver != null) {
						parcel.writeInt(1);
						receiver.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_queryOrder, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().queryOrder(payType, albumId, receiver);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void requestAuth(String refreshToken, String uid, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(refreshToken);
					parcel.writeString(uid);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_requestAuth, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().requestAuth(refreshToken, uid, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void refreshSession(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_refreshSession, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().refreshSession(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * The typed map is written and a boolean read back.
			 */
			public boolean validateParams(Map<String,String> params) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// writeMap records only runtime types, so the Map<String,String> typing is
					// lost and the stub sees a raw HashMap.
					parcel.writeMap(params);
					if (!this.mRemote.transact(Stub.TRANSACTION_validateParams, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							return Stub.getDefaultImpl().validateParams(params);
						}
					}
					parcel2.readException();
					// Turns the reply int straight into a boolean, nonzero meaning true.
					return parcel2.readInt() != 0;
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void getUserInfo(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getUserInfo, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getUserInfo(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * Same round trip as isLogin, under code 608.
			 */
			public boolean isVip() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (!this.mRemote.transact(Stub.TRANSACTION_isVip, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							return Stub.getDefaultImpl().isVip();
						}
					}
					parcel2.readException();
					// The nonzero test is written inline here; the decoding matches isLogin.
					return parcel2.readInt() != 0;
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void getPlayList(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getPlayList, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getPlayList(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void getAlbumDetail(String itemId, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(itemId);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getAlbumDetail, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getAlbumDetail(itemId, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * Decodes the same -1-or-count map encoding as getUidAndToken.
			 */
			public Map<String,String> getConfig() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (!this.mRemote.transact(Stub.TRANSACTION_getConfig, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							return Stub.getDefaultImpl().getConfig();
						}
					}
					parcel2.readException();
					// size is -1 for null or the number of pairs that follow.
					int size = parcel2.readInt();
					Map<String,String> res = size < 0 ? null : new HashMap<>();
					// A plain loop: for size -1 the test 0 < -1 fails at once, so res stays null
					// and is never dereferenced.
					for (int i = 0; i < size; i++) {
						String key = parcel2.readString();
						// The key is read first in its own statement, so the value read inside put
						// comes second, as the stub wrote it.
						res.put(key, parcel2.readString());
					}
					// An empty map comes back for a zero count and null for -1.
					return res;
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * String, boolean as int, then the receiver flag.
			 */
			public void setAutoRenew(String itemId, boolean subscribe, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(itemId);
					parcel.writeInt(subscribe ? 1 : 0);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_setAutoRenew, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().setAutoRenew(itemId, subscribe, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void setFavorite(String itemId, boolean like, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(itemId);
					parcel.writeInt(like ? 1 : 0);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_setFavorite, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().setFavorite(itemId, like, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * Two ints then the receiver.
			 */
			public void setRange(int offset, int limit, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// offset is written before limit; neither is validated on this side.
					parcel.writeInt(offset);
					parcel.writeInt(limit);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_setRange, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().setRange(offset, limit, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * A boolean sent as 1 or 0 ahead of the receiver flag; setAutoPlay and setNotification
			 * below use the same layout under their own codes.
			 */
			public void setDebugMode(boolean debug, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeInt(debug ? 1 : 0);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_setDebugMode, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().setDebugMode(debug, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void setAutoPlay(boolean isAuto, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeInt(isAuto ? 1 : 0);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_setAutoPlay, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().setAutoPlay(isAuto, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void setNotification(boolean isOn, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeInt(isOn ? 1 : 0);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_setNotification, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().setNotification(isOn, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			public void queryProfile(ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_queryProfile, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().queryProfile(callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}

			/**
			 * The last call in the 600 block, code 619.
			 */
			public void getToken(String qrID, ResultReceiver callback) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// qrID is the only argument ahead of the callback flag.
					parcel.writeString(qrID);
					if (callback != null) {
						parcel.writeInt(1);
						callback.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					if (!this.mRemote.transact(Stub.TRANSACTION_getToken, parcel, parcel2, 0)) {
						if (Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().getToken(qrID, callback);
							return;
						}
					}
					parcel2.readException();
				} finally {
					parcel2.recycle();
					parcel.recycle();
				}
			}
		}
	}

	/**
	 * Inert implementation: void methods do nothing and so never call the receiver, boolean
	 * methods return false, and String and Map methods return null. It can be registered through
	 * Stub.setDefaultImpl so that proxies whose transact is not handled receive these answers.
	 */
	class Default implements IXmCarAdvanceAPI {

		public IBinder asBinder() {
			// No binder backs this object, so asBinder returns null and it cannot be sent to
			// another process.
			return null;
		}

		public boolean isLogin() throws RemoteException {
			// Reports not logged in, the same value a zero reply int would decode to.
			return false;
		}

		public void loginByToken(String uid, String token, ResultReceiver callback) throws RemoteException {
		}

		public void logout(ResultReceiver callback) throws RemoteException {
		}

		public Map<String,String> getUidAndToken() throws RemoteException {
			// Returns null, which callers must handle just as they handle a -1 count from the
			// remote side.
			return null;
		}

		public void generateQRCode(ResultReceiver callback) throws RemoteException {
		}

		public void getQRCodeLoginState(String checkUrl, ResultReceiver callback) throws RemoteException {
		}

		public void getUserProfile(ResultReceiver callback) throws RemoteException {
		}

		public void loginByMainToken(String uid, String token, ResultReceiver callback) throws RemoteException {
		}

		public void loginByThird(String thirdName, String authorizationCode, ResultReceiver callback) throws RemoteException {
		}

		public void bindThirdAccount(String thirdName, String authorizationCode, ResultReceiver callback) throws RemoteException {
		}

		public void unbindThirdAccount(String thirdName, String openID, ResultReceiver callback) throws RemoteException {
		}

		public void getVipProducts(boolean querySold, ResultReceiver callback) throws RemoteException {
		}

		public String gotoMakePayment(String productId) throws RemoteException {
			// No payment string is produced; callers get null.
			return null;
		}

		public void xidianPay(String orderId, ResultReceiver callback) throws RemoteException {
		}

		public void preOrderAlbum(String bodyJson,ResultReceiver callback) throws RemoteException {
		}

		public void preOrderTracks(String[] array,ResultReceiver callback) throws RemoteException {
		}

		public void preOrderVipItem(String bodyJson,ResultReceiver callback) throws RemoteException {
		}

		public void preOrderChildVipItem(String bodyJson,ResultReceiver callback) throws RemoteException {
		}

		public void getOrderDetail(String orderId,ResultReceiver callback) throws RemoteException {
		}

		public void getAlbumPresaleInfo(String albumId,ResultReceiver callback) throws RemoteException {
		}

		public void getVipEquityInfos(int currentPage,String productList,ResultReceiver callback) throws RemoteException {
		}

		public void getValidCoupons(int productType,int couponType,ResultReceiver callback) throws RemoteException {
		}

		public void deletePlayRecord(List<MediaBrowserCompat.MediaItem> list,ResultReceiver callback) throws RemoteException {
		}

		public void setSubscribe(String subKey,boolean subscribe,ResultReceiver callback) throws RemoteException {
		}

		public void resetSubscribe(String bodyJson,ResultReceiver callback) throws RemoteException {
		}

		public void getUserAgreement(ResultReceiver callback) throws RemoteException {
		}

		public void getPrivacyAgreement(ResultReceiver callback) throws RemoteException {
		}

		public String getVipAgreement() throws RemoteException {
			return null;
		}

		public String getVipSubscriptionAgreement() throws RemoteException {
			return null;
		}

		public boolean getUserAgreementSigned() throws RemoteException {
			// Reports the agreement as not signed.
			return false;
		}

		public boolean signUserAgreement() throws RemoteException {
			return false;
		}

		public void getVipSignStatus(ResultReceiver resultReceiver) throws RemoteException {
		}

		public void unSignVip(int appId, int productId, String productParam, ResultReceiver callback) throws RemoteException {
		}

		public void getOrders(int type, int status, int orderType, int platformCode, ResultReceiver callback) throws RemoteException {
		}

		public String gotoSign(String productId, double autoPayRatio) throws RemoteException {
			return null;
		}

		public void getTrackPuchasePlans(String trackId, ResultReceiver callback) throws RemoteException {
		}

		public void getKidVipSignStatus(ResultReceiver callback) throws RemoteException {
		}

		public void getUserSwitch(ResultReceiver callback) throws RemoteException {
		}

		public void getPersonalRadioQuestionnaire(ResultReceiver callback) throws RemoteException {
		}

		public void updateUserSwitch(boolean userCustomAdvertising,ResultReceiver callback) throws RemoteException {
		}

		public void resetUserSwitch(ResultReceiver callback) throws RemoteException {
		}

		public void addPersonalRadioAnswerSheet(PersonalRadioAnswerSheet body,ResultReceiver callback) throws RemoteException {
		}

		public void deletePersonalRadioAnswerSheet(long questionnaireId,ResultReceiver callback) throws RemoteException {
		}

		public void updatePersonalRadioAnswerSheet(PersonalRadioAnswerSheet body,ResultReceiver callback) throws RemoteException {
		}

		public void getPersonalRadioAnswerSheet(long questionnaireId,ResultReceiver callback) throws RemoteException {
		}

		public void smartDeviceApi(String smartCmd, String params, boolean isAsync, Map smartParams, ResultReceiver callback) throws RemoteException {
		}

		public void smartDevicePayApi(String smartCmd, String params, boolean isAsync, Map smartParams, ResultReceiver callback) throws RemoteException {
		}

		public void ximaApi(String url, String params, boolean isAsync, Map xmContainer, ResultReceiver callback) throws RemoteException {
		}

		public boolean setCommonParams(Map commonParams) throws RemoteException {
			// Reports that the common parameters were not accepted.
			return false;
		}

		public void queryItems(String[] itemId, ResultReceiver receiver) throws RemoteException {
		}

		public void prefetch(ResultReceiver receiver) throws RemoteException {
		}

		public void authorize(String uid, String sig, ResultReceiver receiver) throws RemoteException {
		}

		public void queryOrder(int payType, String albumId, ResultReceiver receiver) throws RemoteException {
		}

		public void requestAuth(String refreshToken, String uid, ResultReceiver callback) throws RemoteException {
		}

		public void refreshSession(ResultReceiver callback) throws RemoteException {
		}

		public boolean validateParams(Map<String,String> params) throws RemoteException {
			// Every parameter map is reported as invalid.
			return false;
		}

		public void getUserInfo(ResultReceiver callback) throws RemoteException {
		}

		public boolean isVip() throws RemoteException {
			return false;
		}

		public void getPlayList(ResultReceiver callback) throws RemoteException {
		}

		public void getAlbumDetail(String itemId, ResultReceiver callback) throws RemoteException {
		}

		public Map<String,String> getConfig() throws RemoteException {
			// No configuration is available, so the result is null rather than an empty map.
			return null;
		}

		public void setAutoRenew(String itemId, boolean subscribe, ResultReceiver callback) throws RemoteException {
		}

		public void setFavorite(String itemId, boolean like, ResultReceiver callback) throws RemoteException {
		}

		public void setRange(int offset, int limit, ResultReceiver callback) throws RemoteException {
		}

		public void setDebugMode(boolean debug, ResultReceiver callback) throws RemoteException {
		}

		public void setAutoPlay(boolean isAuto, ResultReceiver callback) throws RemoteException {
		}

		public void setNotification(boolean isOn, ResultReceiver callback) throws RemoteException {
		}

		public void queryProfile(ResultReceiver callback) throws RemoteException {
		}

		public void getToken(String qrID, ResultReceiver callback) throws RemoteException {
		}
	}
}
