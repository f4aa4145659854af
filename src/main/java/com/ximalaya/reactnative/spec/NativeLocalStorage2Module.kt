/*
 * Backs a JavaScript key-value store with the SharedPreferences file my_prefs, opened in private
 * mode on every call. Writes, removals and clears go through an editor saved with apply. getItem
 * reads the same file and turns a missing key into an empty string. NativeLocalStorageModule uses
 * the same file name, so both modules share and clear the same entries.
 */
package com.ximalaya.reactnative.spec

import android.content.Context
import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext

class NativeLocalStorage2Module(reactContext: ReactApplicationContext) :
  NativeLocalStorage2Spec(reactContext) {
  override fun getName(): String {
    return NAME
  }

  /**
   * The value comes before the key, so callers must pass the arguments in that order.
   */
  override fun setItem(value: String, key: String) {
    val sharedPreferences = reactApplicationContext.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    editor.putString(key, value)
    editor.apply()
  }

  override fun getItem(key: String): String? {
    // The logged lookup uses its own default, so for a missing key the log shows that default,
    // while the returned value comes from the separate read below.
    Log.i(
      "[_dev]",
      "getItem " + key + " " + reactApplicationContext + " " + reactApplicationContext.getSharedPreferences(
        "my_prefs",
        Context.MODE_PRIVATE
      ) + " " + reactApplicationContext.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        .getString(key, "111111111111")
    )
    val result = reactApplicationContext.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString(key, null)
    // A missing key gives "" instead of null, so JavaScript cannot tell an absent key from one
    // stored as an empty string.
    return if (result != null) {
      result.toString()
    } else {
      ""
    }
  }

  override fun removeItem(key: String) {
    val sharedPreferences = reactApplicationContext.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    editor.remove(key)
    editor.apply()
  }

  override fun clear() {
    val sharedPreferences = reactApplicationContext.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    // Removes every key in my_prefs, including those written through NativeLocalStorageModule.
    editor.clear()
    editor.apply()
  }

  companion object {
    const val NAME: String = "NativeLocalStorage2"
  }
}
