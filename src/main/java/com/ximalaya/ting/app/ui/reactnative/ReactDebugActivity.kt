/*
 * Shows a React Native debug settings screen: it fills the host and module fields from the default
 * shared preferences and sets the log checkbox from the stored flag. It also shows which version
 * of the "rn_car" bundle is active in the cache, stored locally and listed by the server. Tapping
 * the test button checks that both fields are non-empty and saves them. It then starts
 * ReactActivity in debug mode in a fresh task. initData reads the lateinit views, so it only works
 * after initView has bound them.
 */
package com.ximalaya.ting.app.ui.reactnative

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import app.bundle.BundleManager
import com.ximalaya.ting.app.R
import com.ximalaya.reactnative.bundle.RNBundle
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.view.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ReactDebugActivity : Hilt_ReactDebugActivity(), View.OnClickListener {
    /**
     * Default shared preferences, assigned in initView; the KEY_ constants below are the keys read
     * from and written to it.
     */
    private lateinit var mPreferences: SharedPreferences
    private lateinit var ipText: EditText
    private lateinit var bundleText: EditText
    private lateinit var scrollView: ScrollView
    private lateinit var logToggleBox: CheckBox
    private lateinit var versionText: TextView

    private var mDialog : Dialog ? = null

    /**
     * 是否显示RN log
     */
    val KEY_LOG_TOGGLE: String = "debug_log_toggle"
    val KEY_OPEN_TYPE_FULL_SCREEN: String = "debug_open_type_full_screen"
    /**
     * RN http host设置
     */
    val KEY_HTTP_HOST: String = "debug_http_host"
    /**
     * RN Module Name
     */
    val KEY_MODULE_NAME: String = "debug_module_name"
    /**
     * 记录获取过的ip地址
     */
    val KEY_IP_HISTORY: String = "debug_ip_history"
    val NAME_FILE_LOG: String = "rn/debug/log.txt"

    /**
     * Each of the three sources falls back to the text "null" when it has no bundle. For example,
     * cached 1.2, nothing local and server 1.3 gives "ActiveBundle: 1.2\nLocalBundle:
     * null\nServerBundle: 1.3".
     */
    private fun getBundleVersionInfo(): String {
        val bundleManager = BundleManager.InstanceHolder.INSTANCE
        val module = "rn_car"
        val activeVersion = bundleManager.getCachedBundle(module)?.version ?: "null"
        val localVersion = bundleManager.queryLocalBundle(module)?.version ?: "null"
        var serverVersion = "null"
        val server = bundleManager.serverRepo
        server.bundles?.let { serverBundles ->
            if (!TextUtils.isEmpty(module)){
                // filterIsInstance skips server entries that are not RNBundle, and the break keeps
                // the first name match, so later duplicates are ignored.
                for (serverBundle in serverBundles.filterIsInstance<RNBundle>()){
                    if (module == serverBundle.name){
                        serverVersion = serverBundle.version ?: "null"
                        break
                    }
                }
            }
        }
        return "ActiveBundle: $activeVersion\nLocalBundle: $localVersion\nServerBundle: $serverVersion"
    }

    /**
     * All lateinit views are bound here; reading them before this call throws
     * UninitializedPropertyAccessException.
     */
    override fun initView() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        scrollView = findViewById(R.id.scrollview);
        ipText = findViewById(R.id.rn_debug_ip)
        bundleText = findViewById(R.id.rn_debug_bundle)
        logToggleBox = findViewById(R.id.rn_debug_log_toggle)
        versionText = findViewById(R.id.tv_version_debug)
        findViewById<View>(R.id.rn_debug_to_test).setOnClickListener(this);
        findViewById<View>(R.id.rn_debug_back).setOnClickListener(this);
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_rn_debug_settings
    }

    override fun initData() {
        // Background and text colour are switched together so the version text stays readable in
        // both themes.
        if(ThemePreference.isNightMode()){
            scrollView.setBackgroundColor(Color.BLACK)
            versionText.setTextColor(Color.WHITE)
        } else {
            scrollView.setBackgroundColor(Color.WHITE)
            versionText.setTextColor(Color.BLACK)
        }

        // The checkbox starts unchecked when no flag has been stored.
        logToggleBox.isChecked = mPreferences.getBoolean(KEY_LOG_TOGGLE, false)

        var ip = mPreferences.getString(KEY_HTTP_HOST, null)
        var module = mPreferences.getString(KEY_MODULE_NAME, null)

        // A null or empty stored value becomes "", so each field is given a plain empty string.
        if (TextUtils.isEmpty(ip)){
            ip = ""
        }

        if (TextUtils.isEmpty(module)){
            module = ""
        }

        ipText.setText(ip)
        bundleText.setText(module)
        versionText.text = getBundleVersionInfo()
    }

    override fun onClick(v: View?) {
        // A null view makes the !! throw.
        when (v!!.id) {
            R.id.rn_debug_to_test -> {
                var ip = ipText.text.toString()
                var module = bundleText.text.toString()
                // The field text is passed untrimmed, so input made only of spaces counts as
                // non-empty.
                toRNTestFragment(ip, module)
            }
            R.id.rn_debug_back -> {
                finish()
            }
        }
    }

    private fun toRNTestFragment(ip : String, bundle : String) {
        // If either value is empty, a toast is shown and nothing is saved or started.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(bundle)){
            Toast.makeText(this, "参数不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        val editor = mPreferences.edit()
        editor.putString(KEY_HTTP_HOST, ip)
        editor.putString(KEY_MODULE_NAME, bundle)
        // commit writes synchronously, so both values are on disk before the next activity is
        // launched.
        editor.commit()

        val intent = Intent(this, ReactActivity::class.java)
        intent.putExtra("isDebug", true)
        // NEW_TASK with CLEAR_TASK removes the current task, so Back from ReactActivity does not
        // return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)

    }
}
