/*
 * Serves the same my_prefs SharedPreferences file as NativeLocalStorage2Module, under the name
 * NativeLocalStorage. Each call opens the file in private mode. Edits are saved with apply.
 * Because the file is shared, a clear here also empties the other module's entries.
 */
package com.ximalaya.reactnative.spec

import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext

class NativeLocalStorageModule(reactContext: ReactApplicationContext) :
  NativeLocalStorageSpec(reactContext) {
    override fun getName(): String {
      return NAME
    }

    override fun setItem(value: String, key: String) {
      val sharedPreferences = reactApplicationContext.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
      val editor = sharedPreferences.edit()
      editor.putString(key, value)
      // apply returns at once and writes to disk later, but a following getItem already sees the
      // new value in memory.
      editor.apply()
    }

    override fun getItem(key: String): String? {
      val sharedPreferences = reactApplicationContext.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
      // Returns null for an absent key, where NativeLocalStorage2Module returns an empty string.
      return sharedPreferences.getString(key, null)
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
      // Removes every key in the shared file, not only the keys this module wrote.
      editor.clear()
      editor.apply()
    }

    companion object {
      const val NAME: String = "NativeLocalStorage"
    }
}
