/*
 * Supplies a 16-character key for encrypted MMKV storage and keeps it across runs by wrapping it
 * with an AES-GCM key held in the Android Keystore. getMMKVEncryptKey looks for the wrapped bytes
 * in a separate MMKV instance, unwrapping them if present, or else generating, wrapping and
 * storing a new string. Both cipher helpers get the Keystore key through getCipherKey, which
 * creates it only when asked. Wrapped data is a 12-byte IV followed by ciphertext and tag.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.tencent.mmkv.MMKV
import java.security.Key
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import kotlin.random.asKotlinRandom

object MMKVEncryptUtil {

    const val KEYS_MMKV_ID = "xmsdk_keys"
    const val KEYS_MMKV_SECRET = "YOUR_MMKV_SECRET"

    const val KEY_STORE_ALIAS = "xmsdk_mmkv"
    const val KEY_MMKV_AES_KEY = "mmkv_aes_key"

    fun getMMKVEncryptKey(context: Context): String? {
        val keysMMKV = MMKV.mmkvWithID(KEYS_MMKV_ID, MMKV.SINGLE_PROCESS_MODE, KEYS_MMKV_SECRET)

        // The returns inside the lambdas leave the function directly; the error strings only reach
        // eLog before null is returned. Undecryptable stored bytes give null without generating a
        // replacement.
        return (keysMMKV.getBytes(KEY_MMKV_AES_KEY, null)?.let { aesKey ->
            iLog("aes key exist")
            decryptByAndroidKeyStore(context, KEY_STORE_ALIAS, aesKey)?.also {
                iLog("aes decrypt success")
                return it
            } ?: "decrypt failed"
        } ?: run {
            iLog("aes key does not exist, generating")
            // The new key is saved only when wrapping yields non-empty bytes; otherwise nothing is
            // written and a later call tries again.
            val newKey = generateRandomString(16).also {
                encryptByAndroidKeyStore(context, KEY_STORE_ALIAS, it)?.also { aesKey ->
                    if (aesKey.isNotEmpty()) {
                        keysMMKV.putBytes(KEY_MMKV_AES_KEY, aesKey)
                        return it
                    }
                }
            }
            "encrypt aes key failed"
        }).let { err ->
            eLog(err)
            return null
        }
    }
}

/**
 * Each character comes uniformly from printable ASCII codes 33 to 126, excluding space; length 0
 * or below gives an empty string.
 */
fun generateRandomString(length: Int): String {
    val random = SecureRandom().asKotlinRandom()
    return (1..length).map {
        (33..126).random(random).toChar()
    }.joinToString("")
}

fun decryptByAndroidKeyStore(context: Context, keyAlias: String, cipherText: ByteArray): String? {
    try {
        val cipherKey = getCipherKey(context, keyAlias, false)
        if (null == cipherKey) {
            return null
        }
        // Input shorter than 12 bytes makes sliceArray throw, which the catch turns into null.
        val iv = cipherText.sliceArray(0 until 12)
        val bytes = cipherText.sliceArray(12 until cipherText.size)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A 128-bit tag is checked by doFinal, so altered bytes or a different key end in null
        // too.
        cipher.init(Cipher.DECRYPT_MODE, cipherKey, GCMParameterSpec(128, iv))
        return cipher.doFinal(bytes).toString(Charsets.UTF_8).also {
            iLog("get aes key from keystore success")
        }
    } catch (_: Throwable) {
        return null
    }
}

fun encryptByAndroidKeyStore(context: Context, keyAlias: String, plainText: String): ByteArray? {
    try {
        val cipherKey = getCipherKey(context, keyAlias, true)
        if (null == cipherKey) {
            eLog("cipher key not found")
        }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed, so the provider picks one, read back from cipher.iv afterwards.
        cipher.init(Cipher.ENCRYPT_MODE, cipherKey)
        val bytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        // the iv is prepended, it is needed for decrypting
        return with(cipher.iv) {
            // A 12-byte IV is required to match decryption; 16 plaintext bytes give 32 bytes with
            // tag, 44 in total.
            if (bytes.isNotEmpty() && this != null && this.size == 12) {
                this + bytes
            } else {
                eLog("encrypt failed")
                null
            }
        }
    } catch (_: Throwable) {
        return null
    }
}

/**
 * When the alias is missing, returns null unless autoCreate, otherwise generates a 256-bit AES key
 * limited to GCM without padding; the key stays in the Keystore and is fetched by alias.
 */
private fun getCipherKey(context: Context, keyStoreAlias: String, autoCreate: Boolean): Key? {
    iLog("getting cipher key")
    val keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
    keyStore.load(null)
    if (!keyStore.containsAlias(keyStoreAlias)) {
        if (!autoCreate) {
            eLog("cipher key does not exist")
            return null
        }
        iLog("cipher key does not exist, generating")
        val builder = KeyGenParameterSpec.Builder(
            keyStoreAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
        // StrongBox backing is requested only on API 28 or later when the device reports the
        // feature.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context.packageManager.hasSystemFeature(
                PackageManager.FEATURE_STRONGBOX_KEYSTORE
            )
        ) {
            iLog("using strong box")
            builder.setIsStrongBoxBacked(true)
        }
        val keySpec = builder.build()
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
        keyGenerator.init(keySpec)
        keyGenerator.generateKey()
    } else {
        iLog("cipher key exist")
    }
    return keyStore.getKey(keyStoreAlias, null)
}

private fun iLog(msg: String) {
    XSDKLog.i("MMKVEncryptUtil", msg)
}

private fun eLog(msg: String) {
    XSDKLog.e("MMKVEncryptUtil", msg)
}

const val ANDROID_KEYSTORE = "AndroidKeyStore"
