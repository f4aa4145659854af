/*
 * Tracks whether the user has signed the user agreement and privacy policy, and stores that flag
 * and the signed versions in MMKV. It also holds the latest agreement versions fetched from the
 * car SDK. When the SDK reports it is available, both agreements are fetched in parallel on IO
 * threads. The shared Agreement objects are then updated on the main thread and published through
 * LiveData. Version comparison and saving both read those shared objects, so they reflect whatever
 * the last completed fetch filled in. Fetching on availability only happens once init has
 * registered the listener.
 */
package com.ximalaya.ting.common.manager

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.model.Agreement
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.manager.CarSDKStatusManager
import com.ximalaya.ting.sdk.manager.ICarSDKStatusListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object AgreementManager : ICarSDKStatusListener {
    private const val TAG = "AgreementManager"
    private const val KEY_FIRST_INSTALL_PRIVACY_SIGNED = "key_first_install_privacy_signed"
    private const val KEY_USER_AGREEMENT_SIGNED_VERSION = "key_user_agreement_signed_version"
    private const val KEY_PRIVACY_POLICY_SIGNED_VERSION = "key_privacy_policy_signed_version"

    /**
     * Invoked only from setFirstInstallPrivacySigned, after the flag and the versions have been
     * saved.
     */
    var onPrivacySigned: (() -> Unit)? = null

    /**
     * A single instance that each fetch mutates in place, so the LiveData always emits this same
     * object.
     */
    private val mUserAgreement = Agreement()

    private val mUserAgreementLiveData = MutableLiveData<Agreement>()

    private val mPrivacyPolicy = Agreement()

    private val mPrivacyPolicyLiveData = MutableLiveData<Agreement>()

    /**
     * 首次安装时是否已签署隐私协议
     */
    fun checkFirstInstallPrivacySigned(): Boolean {
        return MMKVUtils.getBoolean(KEY_FIRST_INSTALL_PRIVACY_SIGNED, false)
    }

    /**
     * 本地已签署的用户协议或隐私政策版本与最新版本不一致时返回 true（两者都非空时才比较）
     */
    fun checkPrivacyVersionChanged(): Boolean {
        val savedUserAgreementVersion = MMKVUtils.getString(KEY_USER_AGREEMENT_SIGNED_VERSION, "")
        val savedPrivacyPolicyVersion =
            MMKVUtils.getString(KEY_PRIVACY_POLICY_SIGNED_VERSION, "")
        // Example: saved "1.0" with latest "1.1" gives true. A blank saved version (never signed)
        // or a blank latest version (nothing fetched yet) gives false, so a missing fetch never
        // forces re-signing.
        val isUserAgreementChanged =
            !mUserAgreement.version.isNullOrBlank() && !savedUserAgreementVersion.isNullOrBlank() && savedUserAgreementVersion != mUserAgreement.version
        val isPrivacyPolicyChanged =
            !mPrivacyPolicy.version.isNullOrBlank() && !savedPrivacyPolicyVersion.isNullOrBlank() && savedPrivacyPolicyVersion != mPrivacyPolicy.version
        return isUserAgreementChanged || isPrivacyPolicyChanged
    }

    fun setFirstInstallPrivacySigned() {
        MMKVUtils.putBoolean(KEY_FIRST_INSTALL_PRIVACY_SIGNED, true)
        // Saves the versions currently held in memory. If no fetch has completed yet, empty
        // strings are stored, and checkPrivacyVersionChanged later treats those as not comparable.
        savePrivacySignedVersion()
        onPrivacySigned?.invoke()
    }

    /**
     * Only records the versions, leaving the first-install flag and the callback untouched.
     */
    fun setPrivacyChangeSigned() {
        savePrivacySignedVersion()
    }

    private fun savePrivacySignedVersion() {
        MMKVUtils.putString(
            KEY_USER_AGREEMENT_SIGNED_VERSION,
            mUserAgreement.version ?: ""
        )
        MMKVUtils.putString(
            KEY_PRIVACY_POLICY_SIGNED_VERSION,
            mPrivacyPolicy.version ?: ""
        )
    }

    fun fetchLatestAgreementInfo(context: Context) {
        CoroutineScope(Dispatchers.Main).launch {
            // Both requests are started before either is awaited, so they run concurrently.
            val userAgreement = async(Dispatchers.IO) {
                CarSDK.getInstance().getUserAgreement(context)
            }

            val privacyPolicy = async(Dispatchers.IO) {
                CarSDK.getInstance().getPrivacyPolicy(context)
            }

            // Awaits both results on Main so that LiveData.value is set on the main thread. A null
            // response keeps the previous version and URL and posts nothing for that agreement.
            async(Dispatchers.Main) {
                val userAgreementRsp = userAgreement.await()
                val privacyPolicyRsp = privacyPolicy.await()
                if (userAgreementRsp != null) {
                    mUserAgreement.version = userAgreementRsp.first
                    mUserAgreement.url = userAgreementRsp.second
                    mUserAgreementLiveData.value = mUserAgreement
                }
                if (privacyPolicyRsp != null) {
                    mPrivacyPolicy.version = privacyPolicyRsp.first
                    mPrivacyPolicy.url = privacyPolicyRsp.second
                    mPrivacyPolicyLiveData.value = mPrivacyPolicy
                }
            }.await()
        }
    }

    val userAgreementLiveData: LiveData<Agreement>
        get() = mUserAgreementLiveData

    fun getPrivacyPolicyLiveData(): LiveData<Agreement> {
        return mPrivacyPolicyLiveData
    }

    fun init() {
        CarSDKStatusManager.registerStatusListener(this)
    }

    override fun onAvailable() {
        // The fetch is asynchronous, so the signed check below does not wait for the new versions.
        fetchLatestAgreementInfo(BaseApplication.getContext())
        val privacyAgree = checkFirstInstallPrivacySigned()
        XMLog.i(TAG, "privacyAgree:$privacyAgree")
        if (privacyAgree) {
            // 已签署隐私协议
            CarSDK.getInstance().mediaAdvanceApi?.isVip
        }
    }

    override fun onUnavailable() {
        // Delegates to the interface's default implementation.
        super<ICarSDKStatusListener>.onUnavailable()
    }
}
